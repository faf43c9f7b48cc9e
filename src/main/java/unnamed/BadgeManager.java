/*
 * Base for per-device badge strategies. Subclasses supply setBadge and a name, and
 * matchesManufacturer looks for that name inside the build's manufacturer or brand; enabled starts
 * as true.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.os.Build;

public abstract class BadgeManager {

    protected boolean enabled = true;

    /**
     * 设置角标
     *
     * @param context
     * @param count
     * @param notificationId
     * @param notification
     */
    public abstract void setBadge(Context context, int count, int notificationId, Notification notification);

    public abstract String getManufacturerName();

    /**
     * 是否匹配了Manufacturer
     */
    public boolean matchesManufacturer() {
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        String brand = Build.BRAND.toLowerCase();
        // Only the build values are lowercased, so a subclass name with capitals never matches.
        return manufacturer.contains(getManufacturerName()) || brand.contains(getManufacturerName());
    }

    public boolean isBadgeEnabled() {
        return enabled;
    }
}
