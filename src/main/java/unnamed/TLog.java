package unnamed;

/**
 * Log lines of the report helpers: a tag and the values, written through Logger2.
 */
public final class TLog {
    private TLog() {
    }

    public static void log(String tag, Object... msgs) {
        Logger2.log(tag, msgs);
    }
}
