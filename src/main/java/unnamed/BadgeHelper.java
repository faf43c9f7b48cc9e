/*
 * Pushes an unread count to the home-screen launcher badge and skips repeated counts. setBadge
 * drops counts above 100 and counts equal to the last requested one. It then sends the count
 * through a launcher content-provider call when the package resolves no launch component, or else
 * through the device-specific manager from ManufacturerHelper. increaseBadge builds on
 * lastBadgeCount, which setBadge only updates when that call returns without throwing.
 */
package unnamed;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.wework.manufacturer.ManufacturerHelper;

public class BadgeHelper {

    /**
     * Count from the last setBadge that returned without throwing; increaseBadge adds one to it.
     */
    private static int lastBadgeCount;

    /**
     * Last count requested. It starts at -1, so the first call is never skipped as a duplicate,
     * even with 0.
     */
    private static int currentBadgeCount = -1;

    public static void setBadgeViaProvider(Context context, int count) {

        Bundle bundle = new Bundle();

        bundle.putStringArrayList("app_shortcut_custom_id", null);
        bundle.putInt("app_badge_count", count); // 传递消息总数给桌面

        Uri uri = Uri.parse("content://com.android.badge/badge");
        // Sends the count with the custom-id list left null; an exception here reaches the caller,
        // though setBadge catches it.
        context.getContentResolver().call(uri, "setAppBadgeCount", null, bundle);
    }

    /**
     * @param context
     * @param count
     */
    public static void setBadge(Context context, int count, int notificationId, Notification notification) {
        Logger2.verbose("BadgeHelper:dana", "setBadge count: ", notificationId, count, currentBadgeCount);

        if (count > 100) {
            return;
        }

        if (currentBadgeCount == count) {
            return;
        }

        // Recorded before the attempt, so a count whose delivery threw is still skipped on the
        // next identical call.
        currentBadgeCount = count;

        try {
            if (getLaunchComponent(context) == null) {
                setBadgeViaProvider(context, count);
            } else {
                ManufacturerHelper.INSTANCE.getManufacturer().setBadge(context, count, notificationId, notification);
            }
            lastBadgeCount = count;
        } catch (Throwable ex) {
        }
    }

    /** Sets the badge count for a notification that has no id of its own. */
    public static void setBadge(Context context, int count, Notification notification) {
        setBadge(context, count, 0, notification);
    }

    /**
     * 增加角标
     *
     * @param context
     */
    public static void increaseBadge(Context context, int notificationId, Notification notification) {
        // Example: with lastBadgeCount at 4 this requests 5. The field stays 5 even if setBadge
        // skips the count as over 100 or as a duplicate.
        lastBadgeCount = lastBadgeCount + 1;
        setBadge(context, lastBadgeCount, notificationId, notification);
    }

    public static ComponentName getLaunchComponent(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent();
    }
}
