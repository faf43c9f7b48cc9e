package unnamed;

import android.app.Notification;

/**
 * What a NotificationCompat.Style sees while a notification is built: the platform builder that
 * it may add its own content to.
 */
public interface NotificationBuilderAccessor {
    Notification.Builder getBuilder();
}
