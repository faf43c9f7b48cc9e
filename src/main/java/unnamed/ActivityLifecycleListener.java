package unnamed;

import android.app.Activity;

/**
 * Told when an activity of the app is created, started and destroyed.
 */
public interface ActivityLifecycleListener {
    void onActivityCreated(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityDestroyed(Activity activity);
}
