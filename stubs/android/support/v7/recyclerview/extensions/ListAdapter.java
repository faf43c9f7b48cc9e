// Stands in for android.support.v7.recyclerview.extensions.ListAdapter (support library v7
// recyclerview), which no registry serves: a RecyclerView adapter over a list that is handed in
// whole; the item callback tells which rows of a new list changed.
package android.support.v7.recyclerview.extensions;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final DiffUtil.ItemCallback<T> diffCallback;
    private List<T> items = Collections.emptyList();

    protected ListAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        this.diffCallback = diffCallback;
    }

    /**
     * Shows a new list. A list of the same items in the same places rebinds only the rows whose
     * content changed; any other list rebinds every row.
     */
    public void submitList(List<T> list) {
        List<T> old = items;
        items = list == null ? Collections.<T>emptyList() : new ArrayList<>(list);
        if (old.size() != items.size()) {
            notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (!diffCallback.areItemsTheSame(old.get(i), items.get(i))) {
                notifyDataSetChanged();
                return;
            }
        }
        for (int i = 0; i < items.size(); i++) {
            if (!diffCallback.areContentsTheSame(old.get(i), items.get(i))) {
                notifyItemChanged(i);
            }
        }
    }

    protected T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
