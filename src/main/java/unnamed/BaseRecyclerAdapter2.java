package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items of type T; its holders are plain
 * {@link ItemViewHolder}s around the row views the subclass makes.
 */
public abstract class BaseRecyclerAdapter2<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** A holder of one row view. */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(BaseRecyclerAdapter2<?> adapter, View itemView) {
            super(itemView);
        }
    }

    /** Told of a click on a row, with its position. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context mContext;
    protected final List<T> mDataList = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

    public BaseRecyclerAdapter2(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /** The item at the position, or null outside the list. */
    public T getItemAt(int position) {
        return position >= 0 && position < mDataList.size() ? mDataList.get(position) : null;
    }

    public T getDataItem(int position) {
        return getItemAt(position);
    }

    /** Shows these items instead. */
    public void setData(List<T> items) {
        mDataList.clear();
        if (items != null) {
            mDataList.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /** Tells the item-click listener of a click on the row at the position. */
    public void performItemClick(View view, int position) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(view, position);
        }
    }
}
