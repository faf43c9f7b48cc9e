/*
 * Holds a list of IntPair items and leaves making and filling each row to an ItemBinder, falling
 * back to a CommonItemView when none is set. Item ids are each pair's first value.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.common.views.CommonItemView;

import java.util.List;

public class OptionListAdapter2 extends BaseListAdapter {
    private List<IntPair> mItems = null;
    private ItemBinder mItemBinder = null;

    public OptionListAdapter2(Context context) {
        super(context);
    }

    protected View createView(int position, ViewGroup parent, int itemViewType) {
        IntPair item = (IntPair) getItem(position);

        // Without a binder rows are plain CommonItemViews, and bindView leaves them unfilled.
        if (this.mItemBinder != null) {
            return this.mItemBinder.createItemView(item);
        }
        return new CommonItemView(this.mContext);
    }

    public void setItemBinder(ItemBinder binder) {
        this.mItemBinder = binder;
    }

    public void setItems(List<IntPair> items) {
        this.mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.mItems == null ? 0 : this.mItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end yield null rather than throwing, which getItemId and
        // callers such as onItemClick rely on.
        if (position >= this.mItems.size()) {
            return null;
        }
        return this.mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        IntPair item = (IntPair) getItem(position);
        // Past the end the id is 0; otherwise it is the pair's first value.
        return item == null ? 0 : item.first;
    }

    protected void bindView(View view, int position, int itemViewType) {
        IntPair item = (IntPair) getItem(position);
        if (this.mItemBinder != null)
            this.mItemBinder.bindItemView(item, view);
    }

    /**
     * createItemView builds a row for a pair; bindItemView fills a row, possibly recycled, with a
     * pair that may be null.
     */
    public static abstract interface ItemBinder {
        public abstract View createItemView(IntPair intPair);

        public abstract void bindItemView(IntPair intPair, View view);
    }
}
