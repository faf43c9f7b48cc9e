/*
 * Captures the screen width and an estimated full screen height when constructed, optionally
 * refined by an activity's decor view height.
 */
package unnamed;

import android.app.Activity;

public class ScreenMetrics {
    /**
     * Set only by the Activity constructor, even if that activity is null.
     */
    public boolean hasActivity = false;
    public final int screenHeight;
    public final int screenWidth;

    public ScreenMetrics() {
        this.screenWidth = computeScreenWidth();
        this.screenHeight = computeScreenHeight(null);
    }

    public ScreenMetrics(Activity activity) {
        this.hasActivity = true;
        this.screenWidth = computeScreenWidth();
        this.screenHeight = computeScreenHeight(activity);
    }

    private int computeScreenHeight(Activity activity) {
        // Adds the status bar height, but keeps the sum only when it is a multiple of 10: 2340 +
        // 80 = 2420 is kept, while 2340 + 81 = 2421 falls back to 2340.
        int statusHeight = ResourceUtils.getScreenHeight() + ResourceUtils.toPixels(ResourceUtils.statusBarHeight);
        if (statusHeight % 10 != 0) {
            statusHeight = ResourceUtils.getScreenHeight();
        }
        // A decor view taller than the reported screen wins outright (2400 against 2340 gives
        // 2400); otherwise the larger of it and the estimate is used, so 2000 against 2420 gives
        // 2420.
        if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
            int windowHeight = activity.getWindow().getDecorView().getHeight();
            if (windowHeight > ResourceUtils.getScreenHeight()) {
                statusHeight = windowHeight;
            } else {
                statusHeight = Math.max(windowHeight, statusHeight);
            }
        }
        return statusHeight;
    }

    private int computeScreenWidth() {
        return ResourceUtils.getScreenWidth();
    }
}
