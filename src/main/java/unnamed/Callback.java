package unnamed;

/** Hears the end of an action on an item: the item and the outcome. */
public interface Callback<T, R> {
    void call(T item, R result);
}
