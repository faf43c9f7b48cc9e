package unnamed;

/**
 * Log of the voip screens.
 */
public class VoipLogger {
    public static void w(String tag, Object... msgs) {
        Logger2.w(tag, msgs);
    }

    public static void e(String tag, Object... msgs) {
        Logger2.e(tag, msgs);
    }
}
