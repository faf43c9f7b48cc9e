/*
 * Singleton badge strategy, created lazily, that uses the base manufacturer-or-brand test; its
 * setBadge ignores its arguments and does nothing.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

public class LenovoBadgeManufacturer extends BadgeManager {
    private static LenovoBadgeManufacturer instance;

    private LenovoBadgeManufacturer() {
    }

    public static LenovoBadgeManufacturer getInstance() {
        // Locking on the class object makes concurrent first calls share one instance.
        synchronized (LenovoBadgeManufacturer.class) {
            if (instance == null) {
                instance = new LenovoBadgeManufacturer();
            }
            return instance;
        }
    }

    @Override
    public void setBadge(Context context, int count, int notificationId, Notification notification) {
    }

    @Override
    public String getManufacturerName() {
        return "lenovo";
    }

}
