package unnamed;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/** Helpers for the layout of small views. */
public final class ViewLayoutUtils {

    private ViewLayoutUtils() {
    }

    /**
     * Lets the view take touches up to extra pixels beyond each of its edges, through a touch
     * delegate on its parent (set once the view is laid out).
     */
    public static void expandTouchArea(final View view, final int extra) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.left -= extra;
                bounds.top -= extra;
                bounds.right += extra;
                bounds.bottom += extra;
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }
}
