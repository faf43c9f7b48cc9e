/*
 * Item holder that caches child view lookups by id in a SparseArray and passes recycle on to the
 * item it currently shows.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

/**
 * 缓存子 View 的列表项 ViewHolder
 */
final class ItemViewHolder2 extends BaseItemViewHolder implements Recyclable{

    MeetingItem2 currentItem;

    /** The vid of the member the holder shows, set with its item. */
    long vid;

    private SparseArray<View> viewCache;

    public ItemViewHolder2(View itemView) {
        super(itemView);
        viewCache = new SparseArray<>();
    }

    @Override
    public void recycle() {
        if (currentItem != null) {
            // A holder with no item bound does nothing on recycle.
            currentItem.recycle();
        }
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T findViewById(int viewId) {
        View view = null;
        try {
            view = viewCache.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                // A miss stores null, which get returns the same way as an absent key, so missing
                // ids are searched again on every call.
                viewCache.put(viewId, view);
            }
        } catch (Throwable ignored) {
            // If cache access throws, the lookup goes straight to itemView and the result is
            // stored again.
            view = itemView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        //noinspection unchecked
        return (T) view;
    }
}
