/*
 * Lazy singleton badge manager that reports the manufacturer name "letv"; its setBadge has an
 * empty body, so the count, id and notification passed in are not used.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

/**
 * Letv
 */
public class LetvBadgeManager extends BadgeManager {

    private LetvBadgeManager() {

    }

    private static LetvBadgeManager instance;

    public static LetvBadgeManager getInstance() {
        // Locking on the class object means concurrent first calls create only one instance.
        synchronized (LetvBadgeManager.class) {
            if (instance == null) {
                instance = new LetvBadgeManager();
            }
            return instance;
        }
    }

    @Override
    public void setBadge(Context context, int count, int id, Notification notification) {

    }

    @Override
    public String getManufacturerName() {
        return "letv";
    }
}
