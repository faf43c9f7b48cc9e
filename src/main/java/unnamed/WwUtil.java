package unnamed;

import android.content.Context;

/**
 * The application's context and strings, flags and comparisons.
 */
public final class WwUtil {

    public static Context appContext = ResourceUtils.getAppContext();
    public static Context APPLICATION_CONTEXT = appContext;

    private WwUtil() {
    }

    public static String getString(int resId) {
        return ResourceUtils.getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return ResourceUtils.getString(resId, args);
    }

    /** Starts the activity; from a context that is no activity, in a new task. */
    public static void startActivity(Context context, android.content.Intent intent) {
        AppUtils.startActivityWithIntent(context, intent);
    }

    /** Starts the activity from the application's context, in a new task. */
    public static void startActivity(android.content.Intent intent) {
        AppUtils.startActivityWithIntent(ResourceUtils.getAppContext(), intent);
    }

    public static boolean isEmpty(java.util.Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean hasFlag(long value, long flag) {
        return (value & flag) == flag;
    }

    public static int compare(long a, long b) {
        return Long.compare(a, b);
    }
}
