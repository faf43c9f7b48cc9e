package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter over items of type T, on the rows of {@link BaseAdapter}: setItems or updateData
 * replaces the items and shows them.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    private final List<T> mItemList = new ArrayList<>();
    private final java.util.Set<T> mSelectedItems = new java.util.LinkedHashSet<>();

    /** The name the adapter logs under. */
    protected final String TAG = logTag();

    public BaseListAdapter(Context context) {
        super(context);
    }

    public Context getContext() {
        return mContext;
    }

    public void setItems(Collection<? extends T> items) {
        mItemList.clear();
        if (items != null) {
            mItemList.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void updateData(Collection<? extends T> items) {
        setItems(items);
    }

    /** The same as updateData: the list's items replace the items. */
    public void updateData(List<T> items) {
        setItems(items);
    }

    /** The item at the position, or null outside the list. */
    public T getItemAt(int position) {
        return getItem(position);
    }

    /** Whether the item is among the selected ones. */
    public boolean isItemSelected(T item) {
        return mSelectedItems.contains(item);
    }

    /** Selects the item or takes it out of the selection. */
    public void setItemSelected(T item, boolean selected) {
        if (selected) {
            mSelectedItems.add(item);
        } else {
            mSelectedItems.remove(item);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    /** Whether the row at position is the first of the list. */
    public boolean isFirst(int position) {
        return position == 0;
    }

    /** The item at the position, or null outside the list. */
    @Override
    public T getItem(int position) {
        return position >= 0 && position < mItemList.size() ? mItemList.get(position) : null;
    }

    public T getListItem(int position) {
        return getItemAt(position);
    }

    public T getItemData(int position) {
        return getItem(position);
    }

    public T getDataItem(int position) {
        return getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
