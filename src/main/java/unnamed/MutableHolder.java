package unnamed;

/** A value that an inner class can set and its outer code read afterwards. */
public class MutableHolder<T> {
    public T value;
}
