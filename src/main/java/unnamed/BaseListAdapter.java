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
