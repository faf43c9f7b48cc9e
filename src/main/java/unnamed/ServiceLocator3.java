/*
 * Static registry mapping a class to one service instance, plus a stored application context;
 * register replaces any earlier instance for the same class.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;

public final class ServiceLocator3 {
    private static final LinkedHashMap<Class, Object> sServices = new LinkedHashMap<>();
    private static Context sAppContext;

    public static <T> void register(Class<T> clz, T instance) {
        sServices.put(clz, instance);
    }

    public static Context getApplicationContext() {
        return sAppContext;
    }

    /**
     * A missing entry, or any exception during lookup, comes back as a RuntimeException; the cast
     * is unchecked, so a mismatched registration is not caught here.
     */
    public static <T> T service(Class<T> clz) {
        try {
            T ret = (T) sServices.get(clz);

            if (ret != null) {
                return ret;
            } else {
                throw new NullPointerException("service not found with type:" + clz.getCanonicalName());
            }
        } catch (Exception e) {
            throw new RuntimeException("service error, caused by " + e.getCause());
        }
    }

    /**
     * Keeps the argument's application-wide context, so an Activity passed here is not retained.
     */
    public static void setApplicationContext(Context applicationContext) {
        sAppContext = applicationContext.getApplicationContext();
    }
}
