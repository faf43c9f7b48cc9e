/*
 * Double-tap and single-tap handler for a PhotoView. A double tap steps the zoom through 1, the
 * medium scale and the maximum scale around the tap point, then wraps back to 1. A single tap that
 * lands inside the displayed image's rectangle goes to the photo tap listener as fractions of the
 * image size. Other single taps reach the view tap listener.
 */
package unnamed;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 双击事件监听
 */
public class ImageDoubleTapListener implements GestureDetector.OnDoubleTapListener {

    private PhotoView photoView;

    public ImageDoubleTapListener(PhotoView imageView) {
        this.setPhotoView(imageView);
    }

    public void setPhotoView(PhotoView imageView) {
        this.photoView = imageView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        PhotoView imageView = photoView;
        if (null == imageView) {
            return false;
        }

        try {
            float scale = imageView.getScale();
            float x = event.getX();
            float y = event.getY();

            // Example with medium 1.75 and maximum 3: scale 0.8 goes to 1, 1.0 goes to 1.75, 1.75
            // goes to 3, and 3 or more goes back to 1.
            if (scale < 1) {
                imageView.setScale(1, x, y, true);
            } else if (scale < photoView.getMediumScale()) {
                imageView.setScale(photoView.getMediumScale(), x, y, true);
            } else if (scale >= photoView.getMediumScale() && scale < photoView.getMaximumScale()) {
                imageView.setScale(photoView.getMaximumScale(), x, y, true);
            } else {
                imageView.setScale(1, x, y, true);
            }
        } catch (ArrayIndexOutOfBoundsException e) {

        }
        // The double tap counts as consumed even when an ArrayIndexOutOfBoundsException was caught
        // above.
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        PhotoView photoView = this.photoView;
        if (photoView == null) {
            return false;
        }
        ImageView imageView = photoView.getImageView();

        if (null != photoView.getOnPhotoTapListener()) {
            RectF displayRect = photoView.getDisplayRect();
            if (null != displayRect) {
                float x = event.getX(), y = event.getY();
                if (displayRect.contains(x, y)) {
                    // Normalised to 0..1 across the image, e.g. a rect with left 100 and width 400
                    // and a tap at x 300 gives (300 - 100) / 400 = 0.5.
                    float xResult = (x - displayRect.left)
                            / displayRect.width();
                    float yResult = (y - displayRect.top)
                            / displayRect.height();
                    photoView.getOnPhotoTapListener().onPhotoTap(imageView, xResult, yResult);
                    // Returning here means the view tap listener is not called for taps inside the
                    // image; outside taps fall through to it after onOutsidePhotoTap.
                    return true;
                } else {
                    photoView.getOnPhotoTapListener().onOutsidePhotoTap();
                }
            }
        }

        if (null != photoView.getOnViewTapListener()) {
            photoView.getOnViewTapListener().onViewTap(imageView, event.getX(), event.getY());
        }
        return false;
    }

}
