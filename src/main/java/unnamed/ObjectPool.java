package unnamed;

/** Pools of objects kept for reuse instead of being made again. */
public class ObjectPool {

    /** A pool: acquire hands out a kept object (null when none is kept), release keeps one. */
    public interface Pool<T> {
        T acquire();

        boolean release(T object);
    }
}
