/*
 * Lazy singleton badge manager for the "samsung" name that shows the count by sending a
 * BADGE_COUNT_UPDATE broadcast. The broadcast names this app's package and a fixed activity class,
 * and setBadge ignores the id and notification.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

public class SamsungBadgeManager extends BadgeManager {

    private SamsungBadgeManager() {

    }

    /**
     * Logs the count first, then sends it with extras for the count, the package name and the
     * activity class. Nothing here catches exceptions, so a failing sendBroadcast propagates to
     * the caller of setBadge.
     */
    private void sendSamsungBroadcast(Context context, int count) {
        LogUtil.debug("SamsungMfr", new Object[]{"setBadge: " + count});

        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        // The class name is a fixed string and is not taken from the context.
        intent.putExtra("badge_count_class_name", "com.tencent.wework.launch.LaunchSplashActivity");

        context.sendBroadcast(intent);
    }

    private static SamsungBadgeManager instance;

    public static SamsungBadgeManager getInstance() {
        synchronized (SamsungBadgeManager.class) {
            if (instance == null) {
                instance = new SamsungBadgeManager();
            }
            return instance;
        }
    }

    @Override
    public void setBadge(Context context, int count, int id, Notification notification) {
        sendSamsungBroadcast(context, count);
    }

    @Override
    public String getManufacturerName() {
        return "samsung";
    }
}
