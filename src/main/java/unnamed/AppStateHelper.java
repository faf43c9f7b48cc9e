package unnamed;

/**
 * The state of one use of the app, from coming to the foreground until the user goes back to the
 * desktop: reset then, so that the next return starts a new use.
 */
public class AppStateHelper {

    private static long sessionStart = 0L;

    public static void resetState() {
        Logger2.d("AppStateHelper", "resetState, use began at", sessionStart);
        sessionStart = System.currentTimeMillis();
    }
}
