/*
 * Posts and cancels notifications by tag and id, choosing the route by platform level: above
 * Android 9 the notification goes to the foreground service registered under its id, otherwise
 * straight to the system notification manager.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.tencent.wework.common.controller.ForegroundService;

public class NotificationHelper {

    /**
     * True from API 29 upward, since the test is strictly greater than P (28).
     */
    private static boolean useForegroundService() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
    }

    public static void notify(final String tag, final int id, final Notification notification) {
        if (useForegroundService()) {
            ForegroundService.of(id)
                    .edit()
                    .setNotification(notification)
                    .commit();
        } else {
            ResourceUtils.getNotificationManager().notify(tag, id, notification);
        }
    }

    public static void cancel(final String tag, final int id) {
        if (useForegroundService()) {
            ForegroundService.of(id)
                    .edit()
                    .cancel();
        }
        // Runs on every level, so on newer platforms the id is cancelled both in the foreground
        // service and in the notification manager.
        ResourceUtils.getNotificationManager().cancel(tag, id);
    }

    /** The system's notification manager, through the context given. */
    public static NotificationManager getManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
