/*
 * Marks whether a pooled object currently sits in its pool.
 */
package app.pool;

/**
 * Whether a pooled object is in its pool; PoolFactory sets it on release and clears it on acquire.
 */
public abstract class PoolState {
    public static final class Builder extends PoolState {
        /**
         * Volatile, so a change made on one thread is seen by readers on others.
         */
        public volatile boolean recycled;
    }
}
