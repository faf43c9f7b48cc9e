package unnamed;

import android.app.Activity;

/**
 * Told when an activity of the app is created, started and destroyed; as a background event
 * listener, an activity resumed is one started and an activity paused one that leaves (destroyed).
 */
public interface ActivityLifecycleListener extends BackgroundEventListener {
    void onActivityCreated(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityDestroyed(Activity activity);

    @Override
    default void onActivityResumed(Activity activity) {
        onActivityStarted(activity);
    }

    @Override
    default void onActivityPaused(Activity activity) {
        onActivityDestroyed(activity);
    }
}
