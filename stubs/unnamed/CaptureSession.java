// Stands in for the call's camera capture session (the device camera feeding the media engine),
// which is not rebuilt here: it keeps its size, view, camera side and state, and gives no frames.
package unnamed;

import com.tencent.wecall.voip.video.CaptureView;

/**
 * A camera capture at one size. state: 0 not started, 1 the start failed, 2 capturing.
 */
public class CaptureSession {
    public int state = 0;
    private int width;
    private int height;
    private CaptureView view;
    private Object frameListener;
    private boolean frontCamera = true;

    public CaptureSession(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void attachView(CaptureView view) {
        this.view = view;
    }

    /** Who would hear the frames (none come here) and which camera to open. */
    public void setFrameListener(Object listener, boolean frontCamera) {
        this.frameListener = listener;
        this.frontCamera = frontCamera;
    }

    public boolean isStarted() {
        return state == 2;
    }

    public void start() {
        state = 2;
    }

    public void resume() {
        start();
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void stopCapture() {
        state = 0;
    }

    public void release() {
        stopCapture();
        view = null;
        frameListener = null;
    }
}
