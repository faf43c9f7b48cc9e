package unnamed;

/**
 * Switches of a release build. forceDebug turns on debug-only entries in a published build.
 */
public final class ReleaseFlags {

    public static boolean forceDebug = false;

    private ReleaseFlags() {
    }
}
