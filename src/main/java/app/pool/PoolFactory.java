package app.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

/** Utility classes for constructing and using {@link androidx.core.util.Pools.Pool}s. */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class PoolFactory {
  // Shared by every pool for any T. It leaves released objects unchanged, so their fields keep
  // their last values until the caller overwrites them.
  public static final Resetter<Object> noOpResetter =
      new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
          // Do nothing.
        }
      };

  /**
   * Interface for a poolable object.
   *
   * <p>If a pooled object implements this interface, the {@link PoolState} returned here is marked
   * as recycled when the object is released and as not recycled when it is acquired.
   */
  public interface Poolable {
    /** Returns a {@link PoolState} to track the state of this poolable. */
    @NonNull
    PoolState getState();
  }

  /** Interface for factories used to create new objects to be pooled. */
  public interface Factory<T> {
    /** Returns a new instance of T. */
    T newInstance();
  }

  /** Interface used to reset an object after it is returned to a pool. */
  public interface Resetter<T> {
    /** Reset the given object before adding it to the pool. */
    void reset(@NonNull T object);
  }

  /** Returns a new Pool of a given size backed by the given factory. */
  @NonNull
  @SuppressWarnings("unchecked")
  public static <T extends Poolable> Pools.Pool<T> create(int size, @NonNull Factory<T> factory) {
    // Holds at most size idle instances. A release beyond that returns false and the instance is
    // not kept.
    Pools.Pool<T> pool = new Pools.SynchronizedPool<>(size);
    // The cast is unchecked. It holds for any T only because this resetter never reads its
    // argument.
    Resetter<T> resettable = (Resetter<T>) (Resetter<?>) noOpResetter;
    return new ResettablePool<>(pool, factory, resettable);
  }

  public static final class ResettablePool<T> implements Pools.Pool<T> {
    public final Resetter<T> resetter;
    public final Factory<T> factory;
    public final Pools.Pool<T> pool;

    public ResettablePool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      // An empty pool returns null and a new instance is made. Acquire therefore never waits, and
      // size limits only idle objects, not live ones.
      T result = pool.acquire();
      if (result == null) {
        result = factory.newInstance();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }

      // getState() must return a PoolState.Builder, or this cast throws ClassCastException.
      if (result instanceof Poolable) {
        ((PoolState.Builder) ((Poolable) result).getState()).recycled = false;
      }
      return result;
    }

    @Override
    public boolean release(@NonNull T instance) {
      // The object is marked recycled and reset before it is offered to the pool, even if the pool
      // is full and returns false.
      if (instance instanceof Poolable) {
        ((PoolState.Builder) ((Poolable) instance).getState()).recycled = true;
      }
      resetter.reset(instance);
      return pool.release(instance);
    }
  }
}
