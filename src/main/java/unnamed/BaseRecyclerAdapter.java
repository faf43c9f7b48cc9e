package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over items of type T with one selected item: a tap on a row selects its
 * item and tells the listener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Hears taps on rows (or on their clickable installed views). */
    public interface ItemListener {
        void onItemClick(View view, int position);
    }

    private final Context mContext;
    private final ItemListener mItemListener;
    protected final List<T> mDataList = new ArrayList<>();
    private T mSelected;

    public BaseRecyclerAdapter() {
        this(null, null);
    }

    public BaseRecyclerAdapter(Context context, ItemListener itemListener) {
        mContext = context;
        mItemListener = itemListener;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /** The item at the position, or null outside the list. */
    public T getItemData(int position) {
        return position >= 0 && position < mDataList.size() ? mDataList.get(position) : null;
    }

    /** Shows the items, in their order. */
    public void setDataList(List<T> items) {
        mDataList.clear();
        mDataList.addAll(items);
        notifyDataSetChanged();
    }

    public boolean isItemSelected(T item) {
        return item != null && item.equals(mSelected);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((BaseViewHolder<?>) holder, position);
    }

    /** Binds a row of this adapter's own holders; by default through bindItem. */
    public void onBindViewHolder(BaseViewHolder<?> holder, int position) {
        bindItem(holder, position);
    }

    /** Binds the row's tap: it selects the row's item. Subclasses bind the rest. */
    public void bindItem(BaseViewHolder<?> holder, int position) {
        holder.itemView.setOnClickListener(v -> onItemViewClick(v, holder.getAdapterPosition()));
    }

    void onItemViewClick(View view, int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        T item = getItemData(position);
        if (item != null && !item.equals(mSelected)) {
            mSelected = item;
            notifyDataSetChanged();
        }
        if (mItemListener != null) {
            mItemListener.onItemClick(view, position);
        }
    }
}
