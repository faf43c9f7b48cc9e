/*
 * Singleton badge strategy, created lazily, whose setBadge does nothing. It matches when the build
 * manufacturer contains its name or a second fixed string.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.os.Build;

public class CoolpadBadgeManufacturer extends BadgeManager {

    private static CoolpadBadgeManufacturer instance;

    private CoolpadBadgeManufacturer() {
    }

    public static CoolpadBadgeManufacturer getInstance() {
        // Locking on the class object makes concurrent first calls share one instance.
        synchronized (CoolpadBadgeManufacturer.class) {
            if (instance == null) {
                instance = new CoolpadBadgeManufacturer();
            }
            return instance;
        }
    }

    @Override
    public void setBadge(Context context, int count, int notificationId, Notification notification) {
    }

    @Override
    public boolean matchesManufacturer() {
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        // Overrides the base check so the brand field is not consulted.
        return manufacturer.contains(getManufacturerName()) || manufacturer.contains("yulong");
    }

    @Override
    public String getManufacturerName() {
        return "coolpad";
    }

}
