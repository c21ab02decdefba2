/*
 * Read-only set that answers contains by open-addressed probing of table, and iterates and copies
 * from elements in their stored order. Both arrays, the hash code, the mask and the size come from
 * the constructor as they are. The list view over elements is built lazily and cached in the
 * inherited asList field.
 */
package app.immutable;

import java.util.Iterator;

import app.hashing.Hashing;

/**
 * Immutable collection kept twice: `elements` holds the order for iteration and copying, while
 * `table` is an open-addressed hash set used only by `contains`.
 */
public final class ImmutableHashSet<E> extends ImmutableCollection<E> {

    /**
     * Shared by EMPTY as both its elements and its table.
     */
    public static final Object[] EMPTY_ARRAY = new Object[0];

    /**
     * Both arrays are zero-length, so `contains` returns false before it probes anything.
     */
    public static final ImmutableHashSet<Object> EMPTY = new ImmutableHashSet<Object>(EMPTY_ARRAY, 0, EMPTY_ARRAY, 0, 0);

    /**
     * Iteration order; read only up to size, and exposed as is through internalArray and the list
     * view.
     */
    public final transient Object[] elements;

    /**
     * Probe table; its null slots end a miss.
     */
    public final transient Object[] table;

    /**
     * Returned by hashCode() as given; nothing here computes it from the elements.
     */
    public final transient int hashCode;

    public final transient int size;

    /**
     * Applied with & to every probe index, so a nonnegative mask also turns a negative mixed hash
     * into a valid slot.
     */
    public final transient int mask;

    @Override
    public final int hashCode() {
        return this.hashCode;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public UnmodifiableIterator<E> listIterator() {
        // The list view is built on first iteration and cached in `asList`, so later iterations
        // reuse it.
        ImmutableList<E> result = this.asList;

        if (result == null) {
            result = this.asImmutableList();
            this.asList = result;
        }
        // Each call returns a fresh iterator at position 0 over the same cached list.
        return result.listIterator();
    }

    @Override
    public Iterator<E> iterator() {
        // Plain iteration goes through the same cached list view.
        return listIterator();
    }

    @Override
    public boolean contains(final Object o) {
        Object[] table = this.table;

        // A null argument or an empty table answers false without hashing.
        if (o != null && table.length != 0) {

            // open addressing: probe from the mixed hash until a match or an empty slot
            int index = Hashing.mix(o.hashCode());
            // This loop ends only on a match or a null slot, so `table` must always keep at least
            // one empty slot.
            while (true) {
                // Masking on every step wraps the probe from the last slot back to slot 0.
                index &= this.mask;
                Object candidate = table[index];
                if (candidate == null) {
                    return false;
                }
                // Elements are matched with equals, so each slot's equals decides membership
                // against the probed object.
                if (candidate.equals(o)) {
                    return true;
                }
                index++;
            }
        } else {
            return false;
        }
    }

    /**
     * The arrays are stored as given, not copied. Only the first `size` slots of `elements` are
     * read. `mask` must keep every probe index inside `table`; for example, an 8-slot table uses
     * mask 7.
     */
    public ImmutableHashSet(Object[] elements, int hashCode, Object[] table, int mask, int size) {
        this.elements = elements;
        this.hashCode = hashCode;
        this.table = table;
        this.mask = mask;
        this.size = size;
    }

    @Override
    public int copyIntoArray(Object[] dst, int offset) {
        // `dst` needs `size` free slots from `offset`. The return value is the next free index;
        // for example, offset 3 and size 4 return 7.
        System.arraycopy(this.elements, 0, dst, offset, this.size);
        return offset + this.size;
    }

    @Override
    public int internalArrayLength() {
        return this.size;
    }

    @Override
    public int internalArrayStart() {
        return 0;
    }

    @Override
    public Object[] internalArray() {
        // The live array itself, so a caller that writes to it changes what this set iterates and
        // copies.
        return this.elements;
    }

    /**
     * The list shares the elements array without copying it, and only exposes its first size
     * slots.
     */
    public ImmutableList<E> asImmutableList() {
        Object[] elements = this.elements;
        int length = this.size;
        // An empty list reuses the shared empty instance. The double cast is needed because that
        // instance is not typed by E.
        return length == 0
                ? (ImmutableList<E>) (ImmutableList<?>) ArrayBackedImmutableList.EMPTY
                : new ArrayBackedImmutableList<E>(elements, length);
    }
}
