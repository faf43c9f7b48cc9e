// Stands in for moai.ocr.view.camera.BasicCameraPreview (an outside camera/OCR library): the camera
// preview's listener of a focus made at a touch.
package moai.ocr.view.camera;

import android.graphics.Point;

public class BasicCameraPreview {

    /** Told where a touch focus starts and how it ended, with the focus area's edge in pixels. */
    public interface FocusCallback {
        void onFocusStart(Point touchPoint, int focusAreaSize);

        void onFocusFinish(boolean success, Point focusPoint, int focusAreaSize);
    }
}
