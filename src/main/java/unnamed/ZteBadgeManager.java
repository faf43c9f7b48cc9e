/*
 * Lazy singleton badge manager that reports the name "zte"; its setBadge has an empty body, so
 * none of its arguments are used.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

/**
 * ZTE
 */
public class ZteBadgeManager extends BadgeManager {

    private ZteBadgeManager() {

    }

    private static ZteBadgeManager instance;

    public static ZteBadgeManager getInstance() {
        // Locking on the class object means concurrent first calls create only one instance.
        synchronized (ZteBadgeManager.class) {
            if (instance == null) {
                instance = new ZteBadgeManager();
            }
            return instance;
        }
    }

    @Override
    public void setBadge(Context context, int count, int id, Notification notification) {

    }

    @Override
    public String getManufacturerName() {
        return "zte";
    }
}
