package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list row that holds its data and, once it has made one, the view holder that shows it: a
 * row of a {@link ListAdapter2} by its type, and a cell that binds itself (onBindViewHolder) and
 * binds again when its data changes (updateData). areItemsTheSame and areContentsTheSame answer
 * the list's diff: a subclass tells by its own keys, the base by identity and equal data.
 */
public class ListItem<T> extends ListItem3<T> {

    private ItemViewHolder viewHolder;

    public ListItem(int type) {
        super(type);
    }

    public ListItem(T data) {
        super(data);
    }

    public void setData(T data) {
        this.data = data;
    }

    /** The holder this row made in inflateLayout, or null before that. */
    public ItemViewHolder getViewHolder() {
        return viewHolder;
    }

    /** Takes the data and shows it again in the row's holder, if it has one. */
    public void updateData(T data) {
        setData(data);
        if (viewHolder != null) {
            onBindViewHolder(viewHolder);
        }
    }

    /** Shows the data in the holder; the base shows nothing. */
    protected void onBindViewHolder(ItemViewHolder viewHolder) {
    }

    /** Inflates the layout into parent's context and keeps the holder made for it. */
    protected ItemViewHolder inflateLayout(int layoutId, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    public boolean areItemsTheSame(ListItem<?> newItem) {
        return this == newItem;
    }

    public boolean areContentsTheSame(ListItem<?> newItem) {
        return newItem != null && type == newItem.type
                && (data == null ? newItem.data == null : data.equals(newItem.data));
    }

    /** The holder of a row's view. */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
