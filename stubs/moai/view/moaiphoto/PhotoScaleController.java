// Stands in for moai.view.moaiphoto.PhotoScaleController of the photo-view library (not served):
// only the listener of scale changes that PhotoView reports to.
package moai.view.moaiphoto;

public class PhotoScaleController {

    public interface ScaleChangeListener {
        /** scaleFactor: the new scale over the one before, around the focus point. */
        void onScaleChanged(float scaleFactor, float focusX, float focusY);
    }
}
