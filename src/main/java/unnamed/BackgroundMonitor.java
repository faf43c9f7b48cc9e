package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

/**
 * Whether the app's whole UI has left the screen: the system says so (its UI is hidden) and the
 * flag stays set until an activity of the app resumes and clears it.
 */
public class BackgroundMonitor implements ComponentCallbacks2 {

    private static volatile BackgroundMonitor instance;

    private volatile boolean appBackground;

    public static BackgroundMonitor getInstance() {
        if (instance == null) {
            synchronized (BackgroundMonitor.class) {
                if (instance == null) {
                    instance = new BackgroundMonitor();
                    if (AppUtils.appContext != null) {
                        AppUtils.appContext.registerComponentCallbacks(instance);
                    }
                }
            }
        }
        return instance;
    }

    public void setFlag(boolean background) {
        appBackground = background;
    }

    public boolean isAppBackground() {
        return appBackground;
    }

    @Override
    public void onTrimMemory(int level) {
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            setFlag(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }
}
