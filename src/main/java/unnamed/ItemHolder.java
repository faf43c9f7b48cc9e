package unnamed;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * The view holder of a {@link ListAdapter2} row. A subclass installs the views it binds (by id)
 * when it is made, then reads them with getView in setData. A clickable installed view reports
 * its clicks to the adapter's listener.
 */
public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected final ListAdapter2 mAdapter;
    private final int mViewType;
    private final SparseArray<View> mViews = new SparseArray<>();

    public ItemHolder(View itemView, ListAdapter2 adapter, int viewType) {
        super(itemView);
        mAdapter = adapter;
        mViewType = viewType;
    }

    public ItemHolder(View itemView, ListAdapter2 adapter) {
        this(itemView, adapter, 0);
    }

    /** Finds the view by id in the row and keeps it; a clickable one reports its clicks. */
    protected View installView(int id, boolean clickable) {
        View view = itemView.getId() == id ? itemView : itemView.findViewById(id);
        if (view != null) {
            mViews.put(id, view);
            if (clickable) {
                view.setOnClickListener(this);
            }
        }
        return view;
    }

    protected View installView(int id) {
        return installView(id, true);
    }

    /** Runs what the view carries as its tag, when that is a Runnable. */
    protected void tryExecRunnableInViewTag(View view) {
        Object tag = view.getTag();
        if (tag instanceof Runnable) {
            ((Runnable) tag).run();
        }
    }

    public View getView(int id) {
        return mViews.get(id);
    }

    public int getViewType() {
        return mViewType;
    }

    /** Binds the row; prev and next are the neighbouring rows, null at either end. */
    protected void setData(ListItem3<?> prev, ListItem3<?> item, ListItem3<?> next) {
    }

    @Override
    public void onClick(View v) {
        ListAdapter2.ItemListener listener = mAdapter == null ? null : mAdapter.getListener2();
        if (listener != null) {
            listener.onItemClick(getAdapterPosition(), mViewType, v, itemView, this);
        }
    }
}
