package unnamed;

import android.app.ActivityManager;
import android.content.Context;

/** What the device can do. */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * A device with four cores or more that is not a low-memory one: it can zoom large pictures
     * smoothly.
     */
    public static boolean isHighPerformance() {
        ActivityManager am = ResourceUtils.appContext == null ? null
                : (ActivityManager) ResourceUtils.appContext.getSystemService(Context.ACTIVITY_SERVICE);
        boolean lowRam = am == null || am.isLowRamDevice() || am.getMemoryClass() < 128;
        return !lowRam && Runtime.getRuntime().availableProcessors() >= 4;
    }
}
