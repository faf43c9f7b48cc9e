package unnamed;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * The holder of a {@link BaseRecyclerAdapter} row, whose item view is a V. A subclass installs the
 * views it binds (by id) when it is made and reads them with getView; a clickable installed view
 * reports its clicks to the adapter's listener.
 */
public class BaseViewHolder<V extends View> extends RecyclerView.ViewHolder {

    protected final BaseRecyclerAdapter<?> mAdapter;
    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        this(itemView, null);
    }

    public BaseViewHolder(View itemView, BaseRecyclerAdapter<?> adapter) {
        super(itemView);
        mAdapter = adapter;
    }

    @SuppressWarnings("unchecked")
    public V getItemView() {
        return (V) itemView;
    }

    protected View installView(int id, boolean clickable) {
        View view = itemView.getId() == id ? itemView : itemView.findViewById(id);
        if (view != null) {
            mViews.put(id, view);
            if (clickable && mAdapter != null) {
                view.setOnClickListener(v -> mAdapter.onItemViewClick(v, getAdapterPosition()));
            }
        }
        return view;
    }

    protected View installView(int id) {
        return installView(id, true);
    }

    public View getView(int id) {
        return mViews.get(id);
    }
}
