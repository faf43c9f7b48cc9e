package unnamed;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;

/**
 * A pager adapter that reuses the views of pages that left the screen: getView gets a recycled
 * view (or null) to fill for a position, and getViewAt gives the view that shows a position now.
 */
public abstract class ReusablePagerAdapter extends PagerAdapter {
    private final List<View> recycled = new ArrayList<>();
    private final SparseArray<View> attached = new SparseArray<>();

    /**
     * Fills view (a recycled page view, or null to make a new one) with the page at pos.
     */
    protected abstract View getView(View view, int pos, ViewGroup container);

    /** The view showing page pos, or null when that page is not on the pager now. */
    public View getViewAt(int pos) {
        return attached.get(pos);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View recycledView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
        View view = getView(recycledView, position, container);
        container.addView(view);
        attached.put(position, view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        if (attached.get(position) == view) {
            attached.remove(position);
        }
        recycled.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Pages are rebound on a data change, so no page keeps its old place. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
