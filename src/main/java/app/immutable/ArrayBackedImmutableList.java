/*
 * Fixed-size read-only list that reads a shared array directly, bounded by a separate size rather
 * than the array length.
 */
package app.immutable;

/**
 * An immutable list over the first size slots of an array, which is kept as given.
 */
public class ArrayBackedImmutableList<E> extends ImmutableList<E> {
    /**
     * The one shared empty list, of size 0, so every get on it throws.
     */
    public static final ImmutableList<Object> EMPTY = new ArrayBackedImmutableList<Object>(new Object[0], 0);

    public final transient Object[] array;
    public final transient int size;

    public ArrayBackedImmutableList(Object[] array, int size) {
        this.array = array;
        this.size = size;
    }

    @Override
    public E get(int index) {
        // The bound is size, not array.length: with an 8-slot array and size 3, get(5) throws even
        // though the slot exists.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + " of size " + size);
        }
        // Unchecked cast, so it relies on the array holding only E values in its first size slots.
        return (E) array[index];
    }

    @Override
    public int size() {
        return size;
    }
}
