package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when the app comes to the foreground (its first activity starts) and goes to
 * the background (its last started activity stops). with(application) hooks it to the
 * application's activity callbacks once.
 */
public class AppForegroundWatcher implements Application.ActivityLifecycleCallbacks {
    private static final AppForegroundWatcher INSTANCE = new AppForegroundWatcher();

    private final CopyOnWriteArrayList<AppVisibilityListener> listeners = new CopyOnWriteArrayList<>();
    private Application application;
    private int startedCount;

    public interface AppVisibilityListener {
        void onAppForeground();

        void onAppBackground();
    }

    public static AppForegroundWatcher getInstance() {
        return INSTANCE;
    }

    public static AppForegroundWatcher with(Application application) {
        synchronized (INSTANCE) {
            if (INSTANCE.application == null) {
                INSTANCE.application = application;
                application.registerActivityLifecycleCallbacks(INSTANCE);
            }
        }
        return INSTANCE;
    }

    public void register(AppVisibilityListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(AppVisibilityListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            for (AppVisibilityListener l : listeners) {
                l.onAppForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0 && --startedCount == 0) {
            for (AppVisibilityListener l : listeners) {
                l.onAppBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
