/*
 * Builds a runtime-generated subclass of a given class whose calls all go to one ProxyHandler,
 * then lets callers attach a delegate and a target to that handler. The order of use is create,
 * then setDelegate, then setTarget, which hands back the proxy. For each call the handler uses the
 * delegate if the delegate's own class declares a method with the same name, return type and
 * parameter types. Otherwise it uses the target, and with neither it runs the generated class's
 * superclass implementation.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;

public class DelegateProxy<T> {
  private final ProxyHandler handler;
  private final T proxy;

  private DelegateProxy(T proxy, ProxyHandler handler) {
    this.proxy = proxy;
    this.handler = handler;
  }

  /**
   * Returns null if generating the proxy class fails for any reason. The generated code is cached
   * in the app's private "dx" directory.
   */
  public static <T> DelegateProxy<T> create(Context context, Class<T> clazz) {
    try {
      ProxyHandler handler = new ProxyHandler();
      T proxy = DexProxyBuilder.forClass(clazz)
              .cacheDir(context.getDir("dx", 0))
              .handler(handler)
              .build();

      return new DelegateProxy(proxy, handler);
    } catch (Throwable e) {
    }
    return null;
  }

  public DelegateProxy<T> setDelegate(T delegate) {
    this.handler.delegate = delegate;
    // Only methods declared directly on the delegate's class are captured, so inherited methods
    // are never routed to the delegate.
    this.handler.delegateMethods = delegate.getClass().getDeclaredMethods();
    return this;
  }

  public T setTarget(T target) {
    this.handler.target = target;
    return proxy;
  }

  static class ProxyHandler implements InvocationHandler {
    /**
     * Remembers, for each proxied Method, whether the delegate handles it, so the declared-method
     * scan runs once per Method.
     */
    private final LinkedHashMap<Method, Boolean> methodCache = new LinkedHashMap();
    Method[] delegateMethods;
    Object delegate;
    Object target;

    private ProxyHandler() {}

    private static boolean sameSignature(Method a, Method b) {
      if (a.getName().equals(b.getName())) {
        if (a.getReturnType().equals(b.getReturnType())) {
          Class<?>[] ap = a.getParameterTypes();
          Class<?>[] bp = b.getParameterTypes();
          return sameParameterTypes(ap, bp);
        }
        return false;
      }
      return false;
    }

    private static boolean sameParameterTypes(Class<?>[] a, Class<?>[] b) {
      if (a.length == b.length) {
        for (int i = 0; i < a.length; i++) {
          if (a[i] != b[i]) {
            return false;
          }
        }
        return true;
      }
      return false;
    }

    private static Object invokeMethod(Object receiver, Method method, Object[] args)
            throws Throwable {
      // Exceptions thrown inside the receiver's method reach the caller wrapped by reflection
      // rather than as thrown.
      return method.invoke(receiver, args);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
      if (this.delegate == null) {
        if (this.target == null) {
          return DexProxyBuilder.invokeSuper(proxy, method, args);
        }
        return invokeMethod(this.target, method, args);
      }

      // Example: with a delegate declaring a void onClick(View), the first onClick call scans,
      // stores true and calls the delegate; later onClick calls skip the scan.
      Boolean shouldInvoke = this.methodCache.get(method);
      if (shouldInvoke == null) {
        Method[] dms = this.delegateMethods;
        int length = dms.length;
        int i = 0;
        while (i < length) {
          if (sameSignature(dms[i], method)) {
            shouldInvoke = Boolean.valueOf(true);
            break;
          }
          i++;
        }
        if (shouldInvoke == null) {
          shouldInvoke = Boolean.valueOf(false);
        }
        this.methodCache.put(method, shouldInvoke);
      }
      if (shouldInvoke.booleanValue()) {
        return invokeMethod(this.delegate, method, args);
      }
      if (this.target == null) {
        return DexProxyBuilder.invokeSuper(proxy, method, args);
      }
      return invokeMethod(this.target, method, args);
    }
  }
}
