package unnamed;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Builds a proxy of T whose calls go to an InvocationHandler. Interfaces are proxied with
 * java.lang.reflect.Proxy; a class would need generated code in cacheDir, which this build has no
 * generator for, so build() refuses it.
 */
public final class DexProxyBuilder<T> {
    private final Class<T> baseClass;
    private File cacheDir;
    private InvocationHandler handler;

    private DexProxyBuilder(Class<T> clazz) {
        this.baseClass = clazz;
    }

    public static <T> DexProxyBuilder<T> forClass(Class<T> clazz) {
        return new DexProxyBuilder<T>(clazz);
    }

    public DexProxyBuilder<T> cacheDir(File cacheDir) {
        this.cacheDir = cacheDir;
        return this;
    }

    public DexProxyBuilder<T> handler(InvocationHandler handler) {
        this.handler = handler;
        return this;
    }

    public T build() {
        if (handler == null) {
            throw new IllegalArgumentException("handler == null");
        }
        if (!baseClass.isInterface()) {
            throw new UnsupportedOperationException("cannot generate a proxy class of " + baseClass + " in " + cacheDir);
        }
        return baseClass.cast(Proxy.newProxyInstance(baseClass.getClassLoader(), new Class<?>[]{baseClass}, handler));
    }

    /**
     * The proxied type's own implementation of method. An interface proxy has none except for the
     * Object methods, which answer for the proxy itself.
     */
    public static Object invokeSuper(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                case "toString":
                    return proxy.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                default:
                    break;
            }
        }
        throw new AbstractMethodError(method.toString());
    }
}
