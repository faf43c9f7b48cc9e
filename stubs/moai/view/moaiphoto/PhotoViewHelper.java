// Stands in for moai.view.moaiphoto.PhotoViewHelper of the photo-view library (not served): only
// the listeners of scale and picture-place changes that PhotoView reports to.
package moai.view.moaiphoto;

import android.graphics.RectF;

public class PhotoViewHelper {

    public interface OnScaleChangeListener {
        /** standard: the new scale over the one before, around the focus point. */
        void onScaleChange(float standard, float focusX, float focusY);
    }

    public interface OnMatrixChangeListener {
        /** rect: where the picture is drawn in the view now. */
        void onMatrixChanged(RectF rect);
    }
}
