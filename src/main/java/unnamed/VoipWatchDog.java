package unnamed;

import android.app.Activity;

/**
 * Watches the app's foreground while a call goes on, so that the call's floating window shows
 * when the call screen is left and hides when it is back.
 */
public interface VoipWatchDog {

    void onEnterForeground(Activity activity);

    void onForegroundActivityChanged(Activity activity);

    void onEnterBackground(Activity activity);
}
