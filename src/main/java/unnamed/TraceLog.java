package unnamed;

/**
 * Trace log lines, written as {@link Logger2} writes them.
 */
public final class TraceLog {

    private TraceLog() {
    }

    public static void log(String tag, Object... msgs) {
        Logger2.log(tag, msgs);
    }
}
