package unnamed;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Told of touches on a page photo: the page position and url, the photo's size, where it is shown
 * and the touch; also says how the photo is to be scaled.
 */
public interface PhotoActionListener {
    ImageView.ScaleType getScaleType();

    void onPhotoTouched(int position, String url, int imageWidth, int imageHeight, RectF displayRect, MotionEvent event);
}
