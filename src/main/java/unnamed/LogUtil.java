package unnamed;

/**
 * Log lines by tag; the message is the arguments joined, as {@link Logger2} writes them.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void v(String tag, Object... msgs) {
        Logger2.v(tag, msgs);
    }

    public static void d(String tag, Object... msgs) {
        Logger2.d(tag, msgs);
    }

    public static void debug(String tag, Object... msgs) {
        Logger2.debug(tag, msgs);
    }

    public static void i(String tag, Object... msgs) {
        Logger2.i(tag, msgs);
    }

    public static void info(String tag, Object... msgs) {
        Logger2.info(tag, msgs);
    }

    public static void log(String tag, Object... msgs) {
        Logger2.log(tag, msgs);
    }

    public static void t(String tag, Object... msgs) {
        Logger2.t(tag, msgs);
    }

    public static void w(String tag, Object... msgs) {
        Logger2.w(tag, msgs);
    }

    public static void e(String tag, Object... msgs) {
        Logger2.e(tag, msgs);
    }
}
