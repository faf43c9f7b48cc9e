package unnamed;

/** The app's context for code that has none at hand. */
public final class AppContext {

    private AppContext() {
    }

    /** The app's text of the resource id. */
    public static String getString(int resId) {
        return ResourceUtils.appContext.getString(resId);
    }
}
