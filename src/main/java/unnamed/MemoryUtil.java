package unnamed;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The device's memory.
 */
public class MemoryUtil {

    /** Total memory of the system in bytes, 0 when it cannot be read. */
    public static long getTotalMemory() {
        Context context = ResourceUtils.getAppContext();
        if (context == null) {
            return 0;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }
}
