package com.tencent.wecomponent;

/** The service locator under its other name: hands out what MK registered. */
public final class ServiceLocator {

    private ServiceLocator() {
    }

    public static <T> T service(Class<T> api) {
        return MK.service(api);
    }
}
