package unnamed;

/** The flags of an enterprise app's detail. */
public final class AppFlags {

    /** An app installed into the enterprise from outside (a third-party app). */
    private static final long INSTALLED = 32L;

    private AppFlags() {
    }

    /** Whether the app flags mark an installed (third-party) app. */
    public static boolean isFlagSet(int appFlag) {
        return ResourceUtils.hasFlag(appFlag, INSTALLED);
    }
}
