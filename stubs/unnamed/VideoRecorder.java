// Stands in for the video encoder of the media engine (frames to MP4), which is not rebuilt here.
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Makes a video of recorded camera frames, on its own worker thread. Without the native encoder no
 * video comes out: recording the frames ends with no file, which the listener is told.
 */
public final class VideoRecorder {

    public static final VideoRecorder instance = new VideoRecorder();

    private Handler mWorker;
    private RecordListener mListener;

    private VideoRecorder() {
    }

    public synchronized void postToWorker(Runnable task) {
        if (mWorker == null) {
            HandlerThread thread = new HandlerThread("VideoRecorder");
            thread.start();
            mWorker = new Handler(thread.getLooper());
        }
        mWorker.post(task);
    }

    public void init(String path, float frameRate, int rotateDegree, int width, int height) {
    }

    public void setListener(RecordListener listener) {
        mListener = listener;
    }

    public void recordAllPostDetectFrames(byte[][] frames, int width, int height) {
        if (mListener != null) {
            mListener.onError();
            mListener.onUploadFinish("", "no video encoder", "");
        }
    }

    public interface RecordListener {
        void onError();

        void onUploadFinish(String fileName, String errorMsg, String debugMsg);
    }
}
