/*
 * Generic RecyclerView adapter that lays out an optional single header slot, then the registered
 * header views, then the data rows, and maps adapter positions to data indexes. getItemViewType
 * decides what kind each position is. createItemHolder builds a matching holder from the header
 * layout, a header view, a layout id or a binder from the ViewTypeProvider. bindItemHolder binds
 * only data rows: it passes them to the subclass's bindItem and wires click callbacks that report
 * the data index.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderFooterListAdapter<T> extends RecyclerView.Adapter<ListItemViewHolder> {

    private static final String TAG = "grz";

    /**
     * May be the very list passed to the constructor, in which case setDataList clears and refills
     * the caller's list in place.
     */
    protected List<T> mDataList;

    protected Context mContext;

    private int mLayoutResId;

    private int lastViewType = -1;

    protected ItemClickListener itemListener;

    /**
     * When true, position 0 is the header slot with view type Integer.MIN_VALUE, and every later
     * position shifts by one.
     */
    private boolean hasHeader = false;

    private RelativeLayout headerLayout;

    private ViewTypeProvider<T> viewTypeProvider;

    public HeaderFooterListAdapter(Context context, List<T> list, ViewTypeProvider<T> viewTypeProvider) {
        mContext = context;
        mDataList = list;
        this.viewTypeProvider = viewTypeProvider;
    }

    /**
     * With the header slot, header views occupy positions 1 through the header view count; without
     * it, they occupy 0 through that count minus 1. With a header slot and 2 header views,
     * positions 1 and 2 are header views.
     */
    private boolean isHeaderPosition(int pos) {
        if (this.hasHeader) {
            return pos > 0 && pos <= this.getHeaderViewsCount();
        } else {
            return pos < getHeaderViewsCount();
        }
    }

    /**
     * Keys are used directly as view types, so they must not collide with the data view types or
     * with Integer.MIN_VALUE.
     */
    private android.util.SparseArray<View> headerViews = new android.util.SparseArray<>();

    @Override
    public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createItemHolder(parent, viewType);
    }

    /**
     * Checks in this order: the header slot type, a registered header view type, then the
     * provider's layout or binder types. With no provider it falls back to the single layout id.
     */
    public ListItemViewHolder createItemHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == Integer.MIN_VALUE) {
            return new ListItemViewHolder(mContext, headerLayout);
        }

        if (headerViews.get(viewType) != null) {
            return ListItemViewHolder.fromView(mContext, headerViews.get(viewType));
        }

        if (this.viewTypeProvider != null) {
            if (this.viewTypeProvider.isLayoutViewType(viewType)) {
                return ListItemViewHolder.inflate(mContext, viewGroup, this.viewTypeProvider.getLayoutId(viewType));
            } else {
                return ListItemViewHolder.fromBinder(mContext, this.viewTypeProvider.getItemBinder(viewType));
            }
        } else {
            return ListItemViewHolder.inflate(mContext, viewGroup, this.mLayoutResId);
        }
    }

    @Override
    public void onBindViewHolder(ListItemViewHolder holder, int position) {
        this.bindItemHolder(holder, position);
    }

    /**
     * pos is a data index. The first item has no predecessor and gets null, and an out-of-range
     * pos throws from List.get.
     */
    public T getPreviousItem(int pos) {
        if (this.mDataList == null) {
            return null;
        }

        return pos == 0 ? null : this.mDataList.get(pos - 1);
    }

    public T getItem(int pos) {
        return this.mDataList == null ? null : this.mDataList.get(pos);
    }

    /**
     * Positions inside the header range are left untouched. With a header slot and 2 header views,
     * position 5 maps to data index 2. The binder receives the adapter position, while bindItem
     * and the click callbacks receive the data index.
     */
    public void bindItemHolder(ListItemViewHolder myHolder, int position) {
        if (position < 0 || position >= this.getHeaderFlagCount() + this.getHeaderViewsCount()) {
            int flag = this.getItemViewType(position);
            final int dataPosition = position - this.getHeaderFlagCount() - this.getHeaderViewsCount();
            if (this.viewTypeProvider != null && !this.viewTypeProvider.isLayoutViewType(flag)) {
                myHolder.getBinder().bind(myHolder,this.mDataList.get(dataPosition), position);
            }
            bindItem(myHolder, this.mDataList.get(dataPosition), dataPosition, flag);



            // The listeners are set on every bind so they capture the current data index.
            // itemListener is read at click time, so it can be set after binding.
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (HeaderFooterListAdapter.this.itemListener != null) {
                        HeaderFooterListAdapter.this.itemListener.onItemClick(view, dataPosition);
                    }
                }
            });
            myHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    if (HeaderFooterListAdapter.this.itemListener != null) {
                        HeaderFooterListAdapter.this.itemListener.onItemLongClick(view, dataPosition);
                    }
                    // Long clicks are consumed even when no listener is set and whatever the
                    // listener returns.
                    return true;
                }
            });
        }
    }

    public abstract void bindItem(ListItemViewHolder holder, T item, int position, int viewType);

    public void setData(List<T> list) {
        this.setDataList(list, true);
    }

    public int getHeaderFlagCount() {
        return this.hasHeader ? 1 : 0;
    }

    public int getDataCount() {
        return this.mDataList == null ? 0 : this.mDataList.size();
    }

    public int getHeaderViewsCount() {
        return this.headerViews.size();
    }

    @Override
    public int getItemCount() {
        // For example, a header slot, 2 header views and 10 items give 13.
        return this.getHeaderFlagCount() + this.getHeaderViewsCount() + this.getDataCount();
    }

    public int getItemViewType(int pos) {
        if (pos == 0 && this.hasHeader) {
            return Integer.MIN_VALUE;
        }

        if (this.isHeaderPosition(pos)) {
            int index = pos - this.getHeaderFlagCount();
            return this.headerViews.keyAt(index);
        }
        if (this.viewTypeProvider != null) {
            // The provider receives the adapter position together with the item at the matching
            // data index.
            return this.viewTypeProvider.getItemType(pos, this.mDataList.get(pos - this.getHeaderFlagCount() - this.getHeaderViewsCount()));
        }
        // Without a provider, every data row's type is the layout id, which createItemHolder then
        // inflates.
        return this.mLayoutResId;
    }


    /**
     * Copies the given entries into the adapter's own list, and a null list leaves it empty.
     * Passing false skips the refresh, so the caller must notify the RecyclerView later.
     */
    public void setDataList(List<T> list, boolean isNotify) {
        if (this.mDataList == null) {
            this.mDataList = new ArrayList<>();
        }

        this.mDataList.clear();

        if (list != null) {
            this.mDataList.addAll(list);
        }

        if (isNotify) {
            this.notifyDataSetChanged();
        }

    }


    public interface ItemClickListener {
        void onItemClick(View view, int position);

        boolean onItemLongClick(View view, int position);
    }

    /**
     * Used for view types the provider does not mark as layout types; bind runs before bindItem
     * for those rows.
     */
    public interface ItemBinder<M> {
        void bind(ListItemViewHolder holder, M item, int position);

        View getView();
    }
}
