package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * A list cell that makes and binds its own holder. It remembers the RecyclerView it was inflated
 * into and the holder it was last bound to, so that updateData can rebind it in place.
 */
public abstract class BaseItem {

    private ItemInfo data;
    private RecyclerView recyclerView;
    private ItemViewHolder viewHolder;

    public BaseItem(ItemInfo info) {
        this.data = info;
    }

    public ItemInfo getData() {
        return data;
    }

    /** The list the cell was inflated into, or null when its parent is not a RecyclerView. */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public abstract ItemViewHolder createViewHolder(ViewGroup parent);

    public void onBindViewHolder(ItemViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /** A holder of the layout inflated into parent. */
    protected ItemViewHolder inflateLayout(int layoutId, ViewGroup parent) {
        if (parent instanceof RecyclerView) {
            recyclerView = (RecyclerView) parent;
        }
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    /** Takes the data and binds the cell's holder again, when it has one. */
    public void updateData(ItemInfo data) {
        this.data = data;
        if (viewHolder != null) {
            onBindViewHolder(viewHolder);
        }
    }
}
