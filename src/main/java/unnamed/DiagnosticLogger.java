package unnamed;

/**
 * Diagnostic log lines, written as {@link Logger2} writes them.
 */
public final class DiagnosticLogger {

    private DiagnosticLogger() {
    }

    public static void log(String tag, Object... msgs) {
        Logger2.log(tag, msgs);
    }

    public static void m(String tag, Object... msgs) {
        Logger2.log(tag, msgs);
    }

    public static void e(String tag, Object... msgs) {
        Logger2.e(tag, msgs);
    }
}
