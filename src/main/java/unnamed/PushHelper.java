package unnamed;

/**
 * The device maker's push service. None is part of this app: messages come through the app's own
 * link, so the push service is never in use and has posted no notification of its own to clear.
 */
public class PushHelper {

    public static boolean isUsePushSdk() {
        return false;
    }

    public static void clearNotification() {
    }
}
