/*
 * RecyclerView holder that keeps its item view, an optional ItemBinder and a per-holder cache of
 * child views by id. It can be made from a layout resource, from a binder's view or from a ready
 * view. The owning RecyclerView is read by reflection from the support library ViewHolder's
 * private mOwnerRecyclerView field, and its adapter is looked up once, in the constructor.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.LinkedHashSet;

public class ListItemViewHolder extends RecyclerView.ViewHolder {
    private View mItemView;
    private HeaderFooterListAdapter.ItemBinder binder;
    private HeaderFooterListAdapter adapter;
    private SparseArray<View> views;
    private final LinkedHashSet<Integer> firstIds;
    private final LinkedHashSet<Integer> secondIds;
    private final HashSet<Integer> integerSet;
    private Context mContext;

    public ListItemViewHolder(Context context, View itemView) {
        this(context, itemView, null);
    }

    public ListItemViewHolder(Context context, View itemView, HeaderFooterListAdapter.ItemBinder binder) {
        super(itemView);
        this.mContext = context;
        this.mItemView = itemView;
        // Null for holders built from a layout or a plain view, so getBinder returns null for
        // them.
        this.binder = binder;
        views = new SparseArray<>();
        firstIds = new LinkedHashSet<>();
        secondIds = new LinkedHashSet<>();
        integerSet = new HashSet<>();

        adapter = getAdapter();
    }

    public static ListItemViewHolder inflate(Context context, ViewGroup parent, int resId) {
        // attachToRoot is false, so the parent only supplies layout params.
        View itemView = LayoutInflater.from(context).inflate(resId, parent, false);
        return new ListItemViewHolder(context, itemView);
    }

    public static ListItemViewHolder fromBinder(Context context, HeaderFooterListAdapter.ItemBinder binder) {
        return new ListItemViewHolder(context, binder.getView(), binder);
    }

    public static ListItemViewHolder fromView(Context context, View itemView) {
        return new ListItemViewHolder(context, itemView);
    }

    protected <T extends HeaderFooterListAdapter.ItemBinder> T getBinder() {
        return (T) binder;
    }

    protected <T extends RecyclerView.Adapter> T getAdapter() {
        RecyclerView rv = getOwnerRecyclerView();
        return rv == null ? null : (T) rv.getAdapter();
    }

    protected RecyclerView getOwnerRecyclerView() {
        // Only the two checked reflection failures are turned into null; the cast assumes the
        // field holds a RecyclerView.
        try {
            Class<?> clazz = RecyclerView.ViewHolder.class;
            Field field = clazz.getDeclaredField("mOwnerRecyclerView");
            field.setAccessible(true);
            return (RecyclerView) field.get(this);
        } catch (NoSuchFieldException | IllegalAccessException x) {
            return null;
        }
    }

    public <T extends View> T findViewById(int viewId) {
        // Lookups are memoized per id. A null result is stored too but reads back as null, so a
        // missing id is searched again on each call. The unchecked cast means a wrong T fails at
        // the caller.
        View v = views.get(viewId);
        if (v == null) {
            v = mItemView.findViewById(viewId);
            views.put(viewId, v);
        }
        return (T) v;
    }
}
