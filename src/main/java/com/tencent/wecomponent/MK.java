package com.tencent.wecomponent;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Service locator: each component's interface is handed out to callers as the implementation
 * registered for it at start.
 */
public final class MK {

    private static final ConcurrentHashMap<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private MK() {
    }

    public static <T> void register(Class<T> api, T implementation) {
        SERVICES.put(api, implementation);
    }

    public static <T> T service(Class<T> api) {
        Object implementation = SERVICES.get(api);
        if (implementation == null) {
            throw new IllegalStateException("no service registered for " + api.getName());
        }
        return api.cast(implementation);
    }
}
