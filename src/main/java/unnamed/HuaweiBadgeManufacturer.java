/*
 * Singleton badge strategy, created lazily, that sends the count to a launcher content provider.
 * One Bundle carries the package name, a fixed activity class name and the count, and the provider
 * is called with two method names in turn.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public class HuaweiBadgeManufacturer extends BadgeManager {
    private static HuaweiBadgeManufacturer instance;

    private HuaweiBadgeManufacturer() {
    }

    public static HuaweiBadgeManufacturer getInstance() {
        // Locking on the class object makes concurrent first calls share one instance.
        synchronized (HuaweiBadgeManufacturer.class) {
            if (instance == null) {
                instance = new HuaweiBadgeManufacturer();
            }
            return instance;
        }
    }

    private void sendHuaweiBadge(Context context, int count) {
        Logger2.verbose("HuaweiMfr", "internSetBadge: " + count);
        Bundle bundle = new Bundle();
        bundle.putString("package", context.getPackageName());
        // The class name is a fixed string and is not looked up from the package manager.
        bundle.putString("class", "com.tencent.wework.launch.LaunchSplashActivity");
        bundle.putInt("badgenumber", count);
        // Each provider call has its own try, so a throw from the first still lets the second run.
        // Failures are only logged and never reach BadgeHelper's catch.
        try {
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bundle);
        } catch (Throwable e) {
            Logger2.verbose("HuaweiMfr", "internSetBadge change_badge " + e.toString());
        }

        try {
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_launcher_badge", null,
                    bundle);
        } catch (Throwable e) {
            Logger2.verbose("HuaweiMfr", "internSetBadge change_launcher_badge " + e.toString());
        }
    }

    @Override
    public void setBadge(Context context, int count, int notificationId, Notification notification) {
        sendHuaweiBadge(context, count);
    }

    @Override
    public boolean isBadgeEnabled() {
        return enabled;
    }

    @Override
    public String getManufacturerName() {
        return "huawei";
    }
}
