package unnamed;

/**
 * Decodes the remote video of a call with the outside user, one frame every frame interval
 * (40 ms), and hands each frame that decoded (a result of 0 or more) to the callback, until
 * forceStop().
 */
public class VideoDecodeThread extends Thread {
    private static final long FRAME_INTERVAL_MS = 40;

    private final VideoDecodeCallback callback;
    private volatile boolean stopped;

    public VideoDecodeThread(String name, VideoDecodeCallback callback) {
        super(name == null ? "VideoDecodeThread" : name);
        this.callback = callback;
    }

    @Override
    public void run() {
        while (!stopped) {
            WwPop.AvatarInfo frame = new WwPop.AvatarInfo();
            if (WxVoipService.getInstance().getDecodeVideo(frame) >= 0 && !stopped && callback != null) {
                callback.onFrame(frame);
            }
            try {
                Thread.sleep(FRAME_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public void forceStop() {
        stopped = true;
        interrupt();
    }
}
