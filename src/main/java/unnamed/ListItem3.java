package unnamed;

/**
 * One row of a {@link ListAdapter2}: its view type and the data it shows.
 */
public class ListItem3<T> extends CustomerItem {

    /** The row's view type; the adapter creates its holder by it. */
    public int type;

    protected T data;

    /** Whether the row is the chosen one; the holder shows its check mark by it. */
    private boolean selected;

    public ListItem3() {
        this(0);
    }

    public ListItem3(int type) {
        this.type = type;
    }

    public ListItem3(T data) {
        this(0);
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
