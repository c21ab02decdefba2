/*
 * Iterator over one fixed element, which a single flag ends after the first next().
 */
package app.immutable;

import java.util.NoSuchElementException;

/**
 * Iterates over exactly one element.
 */
public class SingletonIterator<E> extends UnmodifiableIterator<E> {
    public final E element;
    /**
     * False until next() returns the element once; afterwards every next() throws.
     */
    public boolean done;

    public SingletonIterator(E element) {
        this.element = element;
    }

    @Override
    public boolean hasNext() {
        return !done;
    }

    @Override
    public E next() {
        if (done) {
            throw new NoSuchElementException();
        }
        done = true;
        return element;
    }
}
