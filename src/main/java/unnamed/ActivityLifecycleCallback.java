package unnamed;

import android.app.Activity;

/**
 * Follows the life of the activity it is added to; a subclass overrides the steps it needs.
 */
public class ActivityLifecycleCallback {

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }
}
