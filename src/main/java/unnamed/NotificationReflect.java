/*
 * Tries, through reflection, to switch notifications on for a fixed package, with 0 as the int
 * argument. It fetches the service object behind NotificationManager through its declared
 * getService method and calls setNotificationsEnabledForPackage on it. Any failure, such as a
 * missing method or a refused call, is only logged.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

public class NotificationReflect {

    public static void enableNotifications(Context context) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Method getService = NotificationManager.class.getDeclaredMethod("getService");
            getService.setAccessible(true);

            Object inManager = getService.invoke(notificationManager);

            Class<?> inManagerClass = inManager.getClass();
            Method method = inManagerClass.getMethod("setNotificationsEnabledForPackage", String.class, int.class, boolean.class);
            method.invoke(inManager, "com.tencent.wework", 0, true);
        } catch (Throwable e) {
            Log.d("ActivityThreadReflect", "error: " + e);
        }
    }
}
