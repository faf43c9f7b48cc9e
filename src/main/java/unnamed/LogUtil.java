package unnamed;

/**
 * Log lines by tag under another name: {@link Logger}'s calls, and warn as {@link Logger2} writes it.
 */
public final class LogUtil extends Logger {

    private LogUtil() {
    }

    public static void w(String tag, Object... msgs) {
        Logger2.w(tag, msgs);
    }
}
