package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter of rows of several view types: a row's view is made by createItemView for its
 * type (unless the offered view can be reused) and then filled by bindItemView.
 */
public abstract class MultiTypeListAdapter extends BaseAdapter {
    protected final Context mContext;

    public MultiTypeListAdapter(Context context) {
        this.mContext = context;
    }

    protected abstract View createItemView(int position, ViewGroup parent, int viewType);

    protected abstract void bindItemView(View view, int position, int viewType);

    /** Whether the view offered by the list may show the row of this type. */
    protected boolean canReuseView(int position, View view, int viewType) {
        return view != null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        View view = convertView != null && canReuseView(position, convertView, viewType)
                ? convertView : createItemView(position, parent, viewType);
        bindItemView(view, position, viewType);
        return view;
    }
}
