/*
 * Holds exactly one non-null element as a read-only collection. The constructor rejects null, so
 * hashCode, contains and toString can call the element directly. The hash is the element's own,
 * and contains is true only when the element equals the argument.
 */
package app.immutable;

import java.util.Iterator;
import java.util.Objects;

public final class SingletonImmutableCollection<E> extends ImmutableCollection<E> {
    public final transient E singleElement;

    @Override
    public final int hashCode() {
        return this.singleElement.hashCode();
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public UnmodifiableIterator<E> listIterator() {
        return new SingletonIterator<E>(this.singleElement);
    }

    @Override
    public Iterator<E> iterator() {
        return listIterator();
    }

    public SingletonImmutableCollection(E element) {
        Objects.requireNonNull(element);
        this.singleElement = element;
    }

    @Override
    public int copyIntoArray(Object[] dst, int offset) {
        dst[offset] = this.singleElement;
        return offset + 1;
    }

    @Override
    public boolean contains(final Object o) {
        return this.singleElement.equals(o);
    }

    @Override
    public final String toString() {
        String elementToString = this.singleElement.toString();

        return new StringBuilder(2 + elementToString.length())
                .append('[')
                .append(elementToString)
                .append(']')
                .toString();
    }
}
