package unnamed;

/** An entry of a list that can be reordered, holding the data it shows. */
public abstract class ListEntry<T> {
    protected final T data;

    public ListEntry(T data) {
        this.data = data;
    }
}
