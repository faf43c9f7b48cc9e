package com.tencent.wework.foundation.common;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Observers held weakly: an observer that nobody else keeps drops out by itself. Notify calls a
 * method of each observer by its name.
 */
public class WeakObserverList<T> {

    private final List<WeakReference<T>> observers = new ArrayList<>();

    public synchronized void addObserver(T observer) {
        if (observer == null || indexOf(observer) >= 0) {
            return;
        }
        observers.add(new WeakReference<>(observer));
    }

    public synchronized void removeObserver(T observer) {
        int index = indexOf(observer);
        if (index >= 0) {
            observers.remove(index);
        }
    }

    /**
     * The weak references to the observers, in the order they were added (a copy, so observers may
     * be added or removed while it is walked); a collected observer's reference answers null.
     */
    public synchronized Iterator<WeakReference<T>> getIterator() {
        return new ArrayList<>(observers).iterator();
    }

    /** Calls the observers' public method of that name with the arguments. */
    public void Notify(String methodName, Object... args) {
        List<T> targets;
        synchronized (this) {
            targets = alive();
        }
        for (T observer : targets) {
            Method method = find(observer.getClass(), methodName, args.length);
            if (method == null) {
                continue;
            }
            try {
                method.invoke(observer, args);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(methodName, e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(methodName, cause);
            }
        }
    }

    private static Method find(Class<?> type, String name, int arity) {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == arity) {
                method.setAccessible(true);
                return method;
            }
        }
        return null;
    }

    private List<T> alive() {
        List<T> list = new ArrayList<>();
        for (Iterator<WeakReference<T>> it = observers.iterator(); it.hasNext(); ) {
            T observer = it.next().get();
            if (observer == null) {
                it.remove();
            } else {
                list.add(observer);
            }
        }
        return list;
    }

    private int indexOf(T observer) {
        for (int i = 0; i < observers.size(); i++) {
            if (observers.get(i).get() == observer) {
                return i;
            }
        }
        return -1;
    }
}
