package unnamed;

/** The main-thread helpers of {@link ThreadUtil} under the names some callers use. */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        ThreadUtil.postDelayed(runnable, delayMillis);
    }

    public static boolean isMainThread() {
        return ThreadUtil.isMainThread();
    }
}
