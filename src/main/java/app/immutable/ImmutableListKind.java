/*
 * Index cursor over an ImmutableList that moves both ways and rejects every change. It reads the
 * list live through get and size.
 */
package app.immutable;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * A read-only list iterator that walks an ImmutableList by index.
 */
public class ImmutableListKind<E> extends UnmodifiableIterator<E> implements ListIterator<E> {
    public final ImmutableList<E> list;
    /**
     * Index of the element next() returns; previous() returns the one at position - 1.
     */
    public int position;

    public ImmutableListKind(ImmutableList<E> list) {
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        return position < list.size();
    }

    @Override
    public E next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Post-increment: on a 2-element list, two next() calls return indexes 0 and 1 and leave
        // position 2, so hasNext() is false.
        return list.get(position++);
    }

    @Override
    public boolean hasPrevious() {
        return position > 0;
    }

    @Override
    public E previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // Pre-decrement, so previous() right after next() returns that same element again.
        return list.get(--position);
    }

    @Override
    public int nextIndex() {
        return position;
    }

    @Override
    public int previousIndex() {
        return position - 1;
    }

    @Override
    public void set(E element) {
        // set and add always throw; removal follows the UnmodifiableIterator base.
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(E element) {
        throw new UnsupportedOperationException();
    }
}
