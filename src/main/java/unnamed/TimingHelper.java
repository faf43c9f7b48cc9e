package unnamed;

import android.os.SystemClock;

/** How long the app has been in the foreground, summed over the times it was started and stopped. */
public class TimingHelper {

    private static long startTime = 0L;
    private static long foregroundTime = 0L;

    public static synchronized void startTiming() {
        if (startTime == 0L) {
            startTime = SystemClock.elapsedRealtime();
        }
    }

    public static synchronized void stopTiming() {
        if (startTime != 0L) {
            foregroundTime += SystemClock.elapsedRealtime() - startTime;
            startTime = 0L;
            Logger2.d("TimingHelper", "foreground time ms", foregroundTime);
        }
    }
}
