/*
 * Callback interface that receives the Activity when it is created, paused or resumed.
 */
package unnamed;

import android.app.Activity;

public interface BackgroundEventListener {
    void onActivityCreated(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityResumed(Activity activity);
}
