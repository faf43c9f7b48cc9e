package unnamed;

import com.tencent.wework.pushsdk.api.IPushSdk;

/**
 * The push service as the first commit's NotificationBuilder carries out the notifications.
 * No device maker's push service is part of this app: messages come through the app's own link,
 * so registering only records that the account wants pushes.
 */
public class PushSdkImpl implements IPushSdk {

    private volatile boolean registered;

    @Override
    public boolean checkNoficationActive() {
        return NotificationBuilder.checkNoficationActive();
    }

    @Override
    public void clearAllNotification() {
        NotificationBuilder.clearAllNotification();
    }

    @Override
    public void clearNotifications() {
        NotificationBuilder.clearNotifications();
    }

    @Override
    public boolean isUsePushSdk() {
        return false;
    }

    @Override
    public void registerPush() {
        registered = true;
    }

    @Override
    public void unregisterPush() {
        registered = false;
    }
}
