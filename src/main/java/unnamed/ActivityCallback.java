package unnamed;

import android.app.Activity;

/** Receives what a started screen hands back: the screen and its results. */
public interface ActivityCallback {

    void onCallback(Activity activity, Object... args);
}
