/*
 * Read-only indexed list whose iterators walk it by position through get and size. The
 * single-element factory wraps the value in a new one-slot array.
 */
package app.immutable;

import java.util.Objects;

/**
 * A read-only list of non-null elements.
 */
public abstract class ImmutableList<E> extends ImmutableCollection<E> {

    public static <E> ImmutableList<E> of(E element) {
        // A null element fails here with NullPointerException before any list is built.
        Objects.requireNonNull(element);
        return new ArrayBackedImmutableList<E>(new Object[]{element}, 1);
    }

    public abstract E get(int index);

    @Override
    public ImmutableListKind<E> listIterator() {
        // Every call starts a new cursor at index 0.
        return new ImmutableListKind<E>(this);
    }

    @Override
    public ImmutableListKind<E> iterator() {
        return listIterator();
    }
}
