/*
 * Touch callbacks for shared document pages: reports a touch with the page position, scaled image
 * size and bounds, and gives the current page.
 */
package unnamed;

import android.graphics.RectF;
import android.view.MotionEvent;

import unnamed.PhotoTouchAttacher.PhotoListener;

public interface ShareDocTouchListener extends PhotoListener {
    void onDocTouch(int pos, String picUrl, int scaleWidth, int scaleHeight, RectF bounds, MotionEvent event);
    int getCurrentPage();
}
