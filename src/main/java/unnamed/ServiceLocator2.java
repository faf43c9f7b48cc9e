package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The services of one screen, kept per context so that the cells of a list share them. A service
 * is made on first ask (by its no-argument constructor) and kept.
 */
public final class ServiceLocator2 {

    private static final Map<Context, ServiceLocator2> LOCATORS = new WeakHashMap<>();

    private final Map<Class<?>, Object> services = new HashMap<>();

    private ServiceLocator2() {
    }

    public static synchronized ServiceLocator2 of(Context context) {
        ServiceLocator2 locator = LOCATORS.get(context);
        if (locator == null) {
            locator = new ServiceLocator2();
            LOCATORS.put(context, locator);
        }
        return locator;
    }

    public synchronized <T> T getService(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            try {
                service = type.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no service " + type.getName(), e);
            }
            services.put(type, service);
        }
        return type.cast(service);
    }
}
