/*
 * Contract for a camera wrapper: prepare from a CaptureRequest and a flag with an int result,
 * start and stop capture, attach a CaptureView, control zoom and torch, and report the camera, id,
 * orientation and preview size.
 */
package unnamed;

import android.graphics.Point;
import android.hardware.Camera;

import com.tencent.wework.camera.CaptureView;

public interface CameraController {
    int getCameraId();

    Camera getCamera();

    int getDisplayOrientation();

    Point getPreviewSize();

    int getZoomLevel();

    int prepare(CaptureRequest captureRequest, boolean z);

    void resetZoom();

    void setCaptureView(CaptureView captureView);

    void setTorchEnabled(boolean z);

    void startCapture();

    void stopCapture();
}
