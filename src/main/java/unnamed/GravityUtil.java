package unnamed;

import android.graphics.Rect;
import android.view.Gravity;

/**
 * Places a box of the given size inside a container by gravity.
 */
public class GravityUtil {

    public static void apply(int gravity, int w, int h, Rect container, Rect outRect, int layoutDirection) {
        Gravity.apply(gravity, w, h, container, outRect, layoutDirection);
    }
}
