package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A ListView adapter that makes a row's view once (newView, also reached as createView or
 * createItemView) and binds it on every show (bindView, also reached as bindItemView); a recycled
 * view is bound again without being made.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    protected final LayoutInflater mLayoutInflater;

    public BaseListAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        View view = convertView != null ? convertView : newView(position, parent, viewType);
        bindView(view, position, viewType);
        return view;
    }

    protected View newView(int position, ViewGroup parent, int viewType) {
        return createView(position, parent, viewType);
    }

    protected View createView(int position, ViewGroup parent, int viewType) {
        return createItemView(position, parent, viewType);
    }

    /** The default row: an empty view; a subclass makes its own. */
    protected View createItemView(int position, ViewGroup parent, int viewType) {
        return new View(mContext);
    }

    protected void bindView(View view, int position, int viewType) {
        bindItemView(view, position, viewType);
    }

    protected void bindItemView(View view, int position, int viewType) {
    }

    protected String logTag() {
        return getClass().getSimpleName();
    }
}
