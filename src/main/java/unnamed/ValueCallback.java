package unnamed;

/** Hands back a value and answers whether it was taken. */
public interface ValueCallback<T> {
    boolean call(T value);
}
