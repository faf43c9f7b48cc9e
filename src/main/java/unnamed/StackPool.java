/*
 * Reuses objects kept on a stack; acquire returns null when the stack is empty.
 */
package unnamed;

import java.util.Stack;

public class StackPool<T> implements ObjectPool.Pool<T> {
  private Stack<T> pool = new Stack<>();

  @Override
  public T acquire() {
    if (pool.size() > 0) {
      return pool.pop();
    }
    return null;
  }

  @Override
  public boolean release(T object) {
    // An object already in the pool (compared by equals) returns false, so it is not stored twice.
    if (pool.contains(object)) {
      return false;
    }
    pool.push(object);
    return true;
  }
}
