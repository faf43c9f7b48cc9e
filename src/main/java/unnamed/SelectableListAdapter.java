/*
 * Holds a sorted list of Comparable items for a list view and tracks which of them are selected,
 * in a hash set keyed by item equality rather than by position. Subclasses supply the row views.
 * setData replaces and sorts the list, and the selection calls update the set. Each mutating call
 * ends with notifyDataSetChanged so the list redraws. The selection survives setData, because the
 * set is not cleared there.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class SelectableListAdapter<T extends Comparable> extends BaseListAdapter {
    protected ListItemCallback callback = null;
    protected List<T> mDataList;
    protected Set<T> selectedItems;

    public SelectableListAdapter(Context context, ListItemCallback callback) {
        super(context);
        this.callback = callback;
        this.mDataList = new ArrayList();
        this.selectedItems = new HashSet();
    }

    /**
     * Selecting all copies every current list item into the set. Deselecting clears the whole set,
     * including items that are no longer in the list.
     */
    private void applySelectAll(boolean isSelected) {
        if (isSelected) {
            this.selectedItems.addAll(this.mDataList);
        } else {
            this.selectedItems.clear();
        }
        notifyDataSetChanged();
    }

    public void setSelected(int position, boolean isSelected) {
        // positions outside the data list are ignored
        if (ResourceUtils.inRange(0L, ResourceUtils.size(this.mDataList) - 1, position)) {
            T item = this.mDataList.get(position);
            if (isSelected) {
                // Equal items share one entry in the set, so equal duplicates in the list are
                // checked or unchecked together.
                this.selectedItems.add(item);
            } else {
                this.selectedItems.remove(item);
            }
        }
        notifyDataSetChanged();
    }

    public void setData(List<T> list) {
        this.mDataList.clear();
        this.mDataList.addAll(list);
        // The natural ordering of T decides the display order. Subclasses filter after this sort,
        // so their lists stay sorted.
        Collections.sort(this.mDataList);
        notifyDataSetChanged();
    }

    public void setAllSelected(boolean isSelected) {
        applySelectAll(isSelected);
    }

    public boolean isAllSelected() {
        // Compares counts only, not membership. An empty list is never reported as all-selected.
        return getCount() > 0 && ResourceUtils.size(this.mDataList) == ResourceUtils.size(this.selectedItems);
    }

    public Set<T> getSelectedItems() {
        // Read-only view: callers see later selection changes but cannot modify the set.
        return Collections.unmodifiableSet(this.selectedItems);
    }

    @Override
    public int getCount() {
        return ResourceUtils.size(this.mDataList);
    }

    @Override
    public Object getItem(int position) {
        return this.mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public int getSelectedCount() {
        return ResourceUtils.size(getSelectedItems());
    }

    public boolean isSelected(int position) {
        return this.selectedItems.contains(this.mDataList.get(position));
    }
}
