/*
 * Lazy singleton badge manager for the "xiaomi" name that puts the count on a notification through
 * MIUI-specific reflection and reposts it, or sends a launcher broadcast instead. setBadge first
 * tries setMessageCount on the notification's existing extraNotification. Unless fallback is set,
 * it then builds a MiuiNotification whose messageCount is this id's share of the total, tracked
 * per id in pendingCounts, and posts it. The first failure on that second path sets fallback, and
 * every later call then broadcasts. clear empties the per-id shares.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.SparseIntArray;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Xiaomi
 */
public class XiaomiBadgeManager extends BadgeManager {
    /**
     * Once set to true, nothing in this class sets it back to false.
     */
    private boolean fallback = false;
    /**
     * Maps each notification id to the message count last given to it; the sum of the values is
     * the total already handed out.
     */
    private SparseIntArray pendingCounts = new SparseIntArray();

    private void sendBroadcastForPriorMiui(Context context, int count) {
        try {
            Intent broadcast = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");
            broadcast.putExtra("android.intent.extra.update_application_component_name",
                    context.getPackageName() + "/" + "com.tencent.wework.launch.LaunchSplashActivity");
            // A count of 0 is sent as an empty string, and other counts are sent as decimal text,
            // so 12 becomes "12".
            broadcast.putExtra("android.intent.extra.update_application_message_text", String.valueOf(count == 0 ? "" : count));
            context.sendBroadcast(broadcast);
        } catch (Throwable e) {
            LogUtil.info("XiaoMiMfr", new Object[]{"setBadgeForPriorMIUI6 [EX] " + e});
        }
    }

    private XiaomiBadgeManager() {

    }

    private static XiaomiBadgeManager instance;

    public static XiaomiBadgeManager getInstance() {
        synchronized (XiaomiBadgeManager.class) {
            if (instance == null) {
                instance = new XiaomiBadgeManager();
            }
            return instance;
        }
    }

    /**
     * Sets the MIUI message count on the notification through reflection,
     * falling back to the launcher broadcast once that fails.
     */
    @Override
    public void setBadge(Context context, int count, int id, Notification notification) {
        LogUtil.info("XiaoMiMfr", new Object[]{"setBadge: " + count});

        // Without a notification nothing happens, not even the broadcast.
        if (notification == null) {
            return;
        }

        try {
            // Failures in this first attempt are ignored and do not set fallback, so the path
            // below runs either way.
            Object extraNotification = notification.getClass().getDeclaredField("extraNotification").get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, count);
        } catch (Throwable e) {
        }

        if (fallback) {
            sendBroadcastForPriorMiui(context, count);
        } else {
            try {
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                Object miuiNotification = Class.forName("android.app.MiuiNotification").newInstance();
                Field field = miuiNotification.getClass().getDeclaredField("messageCount");
                field.setAccessible(true);

                int allNotificationMessageCount = 0;

                for (int i = 0; i < pendingCounts.size(); i++) {
                    int notificationId = pendingCounts.keyAt(i);
                    int currentMessageCount = pendingCounts.get(notificationId);
                    allNotificationMessageCount += currentMessageCount;
                }

                int cachedMessageCount = pendingCounts.get(id, 0);
                // Example: with pendingCounts {1:3, 2:4}, a call with id 2 and count 10 sums to 7
                // and finds 4 cached, so the share is 10 - 7 + 4 = 7. The ids then total 10 again.
                int messageCount = (count - allNotificationMessageCount) + cachedMessageCount;
                // The share is stored before the swap and repost below, so a later failure in this
                // try keeps the new value.
                pendingCounts.put(id, messageCount);

                field.set(miuiNotification, messageCount);

                Class notificationClass = notification.getClass();
                // getField finds only public fields; if this lookup fails, the catch sets
                // fallback.
                Field extraNotificationField = notificationClass.getField("extraNotification");
                extraNotificationField.set(notification, miuiNotification);

                // Posting under the same id replaces the notification already shown with that id.
                nm.notify(id, notification);

            } catch (Throwable e) {
                // Switches this call and all later calls to the broadcast path.
                fallback = true;
                sendBroadcastForPriorMiui(context, count);

            }
        }
    }

    @Override
    public String getManufacturerName() {
        return "xiaomi";
    }

    /**
     * After clearing, the next share equals the full count passed in, for example 5 - 0 + 0 = 5.
     */
    public void clear() {
        pendingCounts.clear();
    }
}
