package unnamed;

import android.app.Activity;

/** Told when the app comes to the foreground, when its top activity changes and when it leaves. */
public interface LifecycleListener {

    void onEnterForeground(Activity activity);

    void onForegroundActivityChanged(Activity activity);

    void onEnterBackground(Activity activity);
}
