/*
 * Lazy singleton badge manager for vivo devices that shows the count through a launcher broadcast
 * carrying the package name, a fixed activity class and the number. setBadge ignores the id and
 * the notification.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Vivo
 * Build.MANUFACTURER: bbk
 * Build.MANUFACTURER: vivo
 * Build.BRAND: vivo
 */
public class VivoBadgeManager extends BadgeManager {

    private VivoBadgeManager() {

    }

    /**
     * The whole body is inside a try that catches Throwable. Any failure, including one from
     * getPackageName or sendBroadcast, is logged at info level and swallowed, so this method does
     * not throw.
     */
    private void sendVivoBroadcast(Context context, int count) {
        try {
            Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
            intent.putExtra("packageName", context.getPackageName());
            intent.putExtra("className", "com.tencent.wework.launch.LaunchSplashActivity");
            intent.putExtra("notificationNum", count);
            context.sendBroadcast(intent);
        } catch (Throwable e) {
            LogUtil.info("VivoMfr", new Object[]{"internSetBadge " + e});
        }
    }

    private static VivoBadgeManager instance;

    public static VivoBadgeManager getInstance() {
        synchronized (VivoBadgeManager.class) {
            if (instance == null) {
                instance = new VivoBadgeManager();
            }
            return instance;
        }
    }

    @Override
    public boolean matchesManufacturer() {
        // Matches when the manufacturer is bbk or vivo, or when the brand is vivo, ignoring case.
        // For example, a manufacturer of "BBK" returns true whatever the brand is.
        return Build.MANUFACTURER.equalsIgnoreCase("bbk")
                || Build.MANUFACTURER.equalsIgnoreCase("vivo")
                || Build.BRAND.equalsIgnoreCase("vivo");
    }

    @Override
    public void setBadge(Context context, int count, int id, Notification notification) {
        sendVivoBroadcast(context, count);
    }

    @Override
    public String getManufacturerName() {
        return "vivo";
    }
}
