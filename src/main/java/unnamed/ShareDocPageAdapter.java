/*
 * Pager adapter that shows one document page image for each entry in pageNames, with annotation
 * shapes from a per-page map drawn over it. getView reuses or inflates the page view, wires a new
 * holder to the touch listener, and then binds the page image and its shapes. setShapes stores the
 * shapes and, when that page's view exists and is still bound to the page, applies them at once.
 * bindData replaces the page list and notifies the pager.
 */
package unnamed;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.wework.multitalk.view.ShareDocOverlayView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ShareDocPageAdapter extends ReusablePagerAdapter {
    private List<String> pageNames = new ArrayList<>();
    /**
     * Shapes for each page index, kept in key insertion order; a page with no entry shows no
     * shapes.
     */
    private SparseArray<LinkedHashMap<Integer, BaseShape>> shapesByPage = new SparseArray<>();
    private ShareDocTouchListener listener;

    /**
     * Creates and stores an empty map on first access, so callers can add shapes to the returned
     * map directly.
     */
    public LinkedHashMap<Integer, BaseShape> getShapes(int pos) {
        LinkedHashMap<Integer, BaseShape> pgShapes = this.shapesByPage.get(pos);
        if (pgShapes == null) {
            pgShapes = new LinkedHashMap<>();
            this.shapesByPage.put(pos, pgShapes);
        }
        return pgShapes;
    }

    protected View getView(View view, int pos, ViewGroup container) {
        // Inflation and holder setup happen only for a new view; a reused view already carries its
        // holder in the tag.
        if (view == null) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_share_doc_image, null);
            SharedDocPhotoHolder holder = new SharedDocPhotoHolder();
            holder.shapeOverlay = (ShareDocOverlayView) view.findViewById(R.id.annotation_overlay);
            holder.loadingView = view.findViewById(R.id.loading);
            holder.setErrorView(view.findViewById(R.id.error));
            ImageView photo = (ImageView) view.findViewById(R.id.photoView);
            // The listener is captured here, so setListener must be called before pages are
            // created.
            holder.attachPhotoView(photo, this.listener, this.listener);
            view.setTag(holder);
        }
        SharedDocPhotoHolder holder2 = (SharedDocPhotoHolder) view.getTag();
        holder2.bindPhoto(pos, this.pageNames.get(pos));
        // Reads without creating an entry, unlike getShapes.
        LinkedHashMap<Integer, BaseShape> shapes = (LinkedHashMap) this.shapesByPage.get(pos);
        if (shapes == null) {
            holder2.setShapeList(null);
        } else {
            holder2.setShapeList(shapes.values());
        }
        return view;
    }

    public void setShapes(int page, LinkedHashMap<Integer, BaseShape> shapes) {
        this.shapesByPage.put(page, shapes);
        // When no view exists for the page, the stored shapes are applied by the next getView for
        // it.
        View view = getViewAt(page);
        if (view != null) {
            SharedDocPhotoHolder holder = (SharedDocPhotoHolder) view.getTag();
            // A reused view may now show another page, so shapes go only to a holder still bound
            // to this page.
            if (holder.position == page) {
                if (shapes == null) {
                    holder.setShapeList(null);
                } else {
                    holder.setShapeList(shapes.values());
                }
            }
        }
    }

    public void setListener(ShareDocTouchListener listener) {
        this.listener = listener;
    }

    public void bindData(List<String> pgUrls) {
        // A null list is ignored and the current pages stay.
        if (pgUrls != null) {
            this.pageNames = pgUrls;
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return this.pageNames.size();
    }
}
