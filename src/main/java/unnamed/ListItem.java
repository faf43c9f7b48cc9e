package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.common.list.DiffMode;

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

    // A cell of a list of cells (MeetingCell, AttachCell): it makes its own row holder and shows
    // its data in it.

    private ItemViewHolder viewHolder;

    /** The holder the cell is bound to now; null before its first bind. */
    public ItemViewHolder getViewHolder() {
        return viewHolder;
    }

    /** The cell's row; a cell that shows itself makes its own (this one an empty view). */
    public ItemViewHolder createViewHolder(ViewGroup parent) {
        return new ItemViewHolder(new View(parent.getContext()));
    }

    /** Binds the cell to the holder and shows its data there. */
    public void bindViewHolder(ItemViewHolder holder) {
        viewHolder = holder;
        onBindViewHolder(holder);
    }

    protected void onBindViewHolder(ItemViewHolder viewHolder) {
    }

    /** The cell's data replaced and shown again in its holder, if it is bound. */
    public void updateData(T data) {
        setData(data);
        if (viewHolder != null) {
            onBindViewHolder(viewHolder);
        }
    }

    /** How a cell list tells this cell apart when it diffs; null: by areItemsTheSame alone. */
    public DiffMode getDiffMode() {
        return null;
    }

    /** A row holder of that layout, inflated for the parent. */
    protected ItemViewHolder inflateLayout(int layoutId, ViewGroup parent) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }
}
