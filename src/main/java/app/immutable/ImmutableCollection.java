/*
 * Read-only base collection whose subclasses give iteration and may expose a backing array for
 * bulk copies. By default internalArray answers null, and callers must check it before asking for
 * start or length, which otherwise throw.
 */
package app.immutable;

import java.util.AbstractCollection;
import java.util.Iterator;

/**
 * Base of the read-only collections. Subclasses that keep their elements in an array expose it
 * through the internalArray methods.
 */
public abstract class ImmutableCollection<E> extends AbstractCollection<E> {
    /**
     * Cached list view, left null until a subclass fills it.
     */
    public transient ImmutableList<E> asList;

    public abstract UnmodifiableIterator<E> listIterator();

    @Override
    public abstract Iterator<E> iterator();

    /**
     * Copies the elements into dst from offset and answers the next free index.
     */
    public int copyIntoArray(Object[] dst, int offset) {
        // The default walks the iterator; array-backed subclasses replace it with one block copy.
        // dst must have room, or the store throws ArrayIndexOutOfBoundsException.
        for (E element : this) {
            dst[offset++] = element;
        }
        return offset;
    }

    public Object[] internalArray() {
        return null;
    }

    public int internalArrayStart() {
        throw new UnsupportedOperationException();
    }

    public int internalArrayLength() {
        throw new UnsupportedOperationException();
    }
}
