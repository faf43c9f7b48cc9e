package unnamed;

/**
 * A list row that holds its data: a row of a {@link ListAdapter2} by its type, and a cell whose
 * data the list can replace. areItemsTheSame and areContentsTheSame answer the list's diff: a
 * subclass tells by its own keys, the base by identity and by type and equal data.
 */
public class ListItem<T> extends ListItem3<T> {

    public ListItem(int type) {
        super(type);
    }

    public ListItem(T data) {
        super(data);
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean areItemsTheSame(ListItem<?> newItem) {
        return this == newItem;
    }

    public boolean areContentsTheSame(ListItem<?> newItem) {
        return newItem != null && type == newItem.type
                && (data == null ? newItem.data == null : data.equals(newItem.data));
    }
}
