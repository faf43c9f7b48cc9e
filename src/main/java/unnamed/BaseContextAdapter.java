package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter that keeps its context: a row is created by onCreateView when there is none to
 * reuse, and bound by bindView every time it is shown.
 */
public abstract class BaseContextAdapter extends BaseAdapter {
    protected Context mContext;

    public BaseContextAdapter(Context context) {
        this.mContext = context;
    }

    protected abstract View onCreateView(int position, ViewGroup parent, int viewTypeId);

    protected abstract void bindView(View view, int position, int viewTypeId);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewTypeId = getItemViewType(position);
        View view = convertView != null ? convertView : onCreateView(position, parent, viewTypeId);
        bindView(view, position, viewTypeId);
        return view;
    }
}
