package unnamed;

import android.app.Notification;
import android.os.Bundle;

import java.lang.reflect.Field;

/**
 * API 16 to 18 keep a notification's extras in a hidden field; it is read once through
 * reflection. Null when the field cannot be read.
 */
public class NotificationCompatJellybean {

    private static Field extrasField;
    private static boolean extrasFieldFailed;

    public static Bundle getExtras(Notification notif) {
        synchronized (NotificationCompatJellybean.class) {
            if (extrasFieldFailed) {
                return null;
            }
            try {
                if (extrasField == null) {
                    Field field = Notification.class.getDeclaredField("extras");
                    if (!Bundle.class.isAssignableFrom(field.getType())) {
                        extrasFieldFailed = true;
                        return null;
                    }
                    field.setAccessible(true);
                    extrasField = field;
                }
                Bundle extras = (Bundle) extrasField.get(notif);
                if (extras == null) {
                    extras = new Bundle();
                    extrasField.set(notif, extras);
                }
                return extras;
            } catch (IllegalAccessException | NoSuchFieldException e) {
                extrasFieldFailed = true;
                return null;
            }
        }
    }
}
