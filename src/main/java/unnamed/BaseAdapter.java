package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The base of the app's ListView and GridView adapters: it makes a row's view once (newView, also
 * reached as createView, createItemView, newItemView or inflateItemView) and binds it on every show (bindView, also reached as
 * bindItemView); a recycled view is bound again without being made. An adapter that makes its
 * rows itself overrides getView.
 */
public abstract class BaseAdapter extends android.widget.BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;

    public BaseAdapter() {
    }

    public BaseAdapter(Context context) {
        mContext = context;
        mLayoutInflater = context == null ? null : LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        View view = needsNewView(position, convertView, viewType) ? newView(position, parent, viewType) : convertView;
        bindView(view, position, viewType);
        return view;
    }

    /** Whether the row needs a view of its own rather than the recycled one: without one. */
    protected boolean needsNewView(int position, View convertView, int viewType) {
        return convertView == null;
    }

    protected View newView(int position, ViewGroup parent, int viewType) {
        return createView(position, parent, viewType);
    }

    protected View createView(int position, ViewGroup parent, int viewType) {
        return createItemView(position, parent, viewType);
    }

    protected View createItemView(int position, ViewGroup parent, int viewType) {
        return newItemView(position, parent, viewType);
    }

    protected View newItemView(int position, ViewGroup parent, int viewType) {
        return inflateItemView(position, parent, viewType);
    }

    /** The default row: an empty view; a subclass makes its own. */
    protected View inflateItemView(int position, ViewGroup parent, int viewType) {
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
