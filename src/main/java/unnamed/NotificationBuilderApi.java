/*
 * Declares the chainable notification contract that NotificationBuilder implements and IPushSdk
 * hands out from createWwNotification; each setter returns the builder so calls chain, and show or
 * notifyWithTag ends the chain by posting.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;

public interface NotificationBuilderApi {

    NotificationBuilderApi addAction(int icon, CharSequence title, PendingIntent intent);

    NotificationBuilderApi setAutoCancel(boolean autoCancel);

    NotificationBuilderApi setContentText(CharSequence content);

    NotificationBuilderApi setIntent(Intent intent);

    NotificationBuilderApi setLargeIcon(Bitmap largeIcon);

    NotificationBuilderApi setLights(boolean lightsOn);

    NotificationBuilderApi setSoundOn(boolean isSoundOn);

    NotificationBuilderApi setTicker(CharSequence content);

    NotificationBuilderApi setTitle(CharSequence title);

    NotificationBuilderApi setTone(String tone);

    NotificationBuilderApi setVibrateOn(boolean vibrate);

    NotificationBuilderApi setWhen(long when);

    /**
     * In NotificationBuilder, the untagged notification with this id is cancelled before the
     * tagged one is posted.
     */
    void notifyWithTag(String tag, int notificationId);

    void show(int notificationId);
}
