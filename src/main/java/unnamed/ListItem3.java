package unnamed;

/**
 * One row of a {@link ListAdapter2}: its view type and the data it shows.
 */
public class ListItem3<T> {

    /** The row's view type; the adapter creates its holder by it. */
    public final int type;

    protected T data;

    public ListItem3() {
        this(0);
    }

    public ListItem3(int type) {
        this.type = type;
    }

    public T getData() {
        return data;
    }
}
