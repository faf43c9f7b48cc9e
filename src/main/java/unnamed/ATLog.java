package unnamed;

/**
 * The log of the video tools, written to the app's log.
 */
public class ATLog {

    public static void v(String tag, Object... msgs) {
        Logger2.v(tag, msgs);
    }

    public static void d(String tag, Object... msgs) {
        Logger2.d(tag, msgs);
    }

    public static void t(String tag, Object... msgs) {
        Logger2.t(tag, msgs);
    }

    public static void e(String tag, Object... msgs) {
        Logger2.e(tag, msgs);
    }
}
