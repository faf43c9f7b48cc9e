package unnamed;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The video a call sends from this device: size, bit rate (bit/s) and frame rate, smaller on a
 * device with little memory.
 */
public class VideoProfile {
    /** Whether the hardware video encoder is used. */
    public static boolean useHwAccel = true;

    public int width;
    public int height;
    public int bitrate;
    public int frameRate;

    private VideoProfile(int width, int height, int bitrate, int frameRate) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.frameRate = frameRate;
    }

    public static VideoProfile fromContext(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean lowRam = am != null && (am.isLowRamDevice() || am.getMemoryClass() < 128);
        if (lowRam) {
            return new VideoProfile(320, 240, 400000, 15);
        }
        return new VideoProfile(640, 480, 800000, 15);
    }
}
