/*
 * Holds global mutable settings, state flags, timing values and three shared FpsCounter instances
 * as static fields. Any code in the program can read or change them, and nothing guards concurrent
 * access. In the code shown here, CameraUtils reads bytesPerPixel for its memory estimates.
 */
package unnamed;

public final class DebugConfig {
    public static boolean isDebugEnabled = false;
    /** Whether debug help (such as a toast on each location report) shows. */
    public static boolean isDebug = false;
    public static boolean isEnabled = true;

    /**
     * This is the multiplier in CameraUtils' memory estimate; raising it makes larger preview and
     * picture sizes fail the memory check.
     */
    public static int bytesPerPixel = 3;
    public static boolean isPreviewing = false;
    public static boolean isCapturing = false;
    public static boolean isFocusing = false;

    /**
     * The references are final, but each counter's state is shared and changed by every caller.
     */
    public static final FpsCounter previewFps = new FpsCounter();
    public static final FpsCounter captureFps = new FpsCounter();
    public static final FpsCounter processFps = new FpsCounter();

    public static boolean isPaused = false;
    public static long previewStartTime = 0;
    public static long captureStartTime = 0;
    public static long focusStartTime = 0;
    public static long focusEndTime = 0;
    public static boolean focusSuccess = false;
    public static long processStartTime = 0;
    public static long frameStartTime = 0;

    public static long lastFrameTime = 0;

    public static boolean isTorchOn = false;
    public static int retryCount = 0;

    public static long previewDuration = 0;
    public static long captureDuration = 0;
    public static long focusDuration = 0;
    public static long processDuration = 0;
    public static long frameDuration = 0;
    public static long lastFrameDuration = 0;

    public static long totalDuration = 0;
    public static long maxDuration = 0;
    public static long minDuration = 0;


    public static boolean on = false;
    public static boolean pictureCalibration = false;

}
