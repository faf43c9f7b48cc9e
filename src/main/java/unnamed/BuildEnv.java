package unnamed;

public final class BuildEnv {

    private BuildEnv() {
    }

    /** A release build: logs leave out message details. */
    public static final boolean IS_PUBLISH = AppConfig.IS_PUBLISH;
}
