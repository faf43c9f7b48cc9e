/*
 * Lazy singleton badge manager that reports the name "motorola"; its setBadge has an empty body,
 * so none of its arguments are used.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

public class MotorolaBadgeManager extends BadgeManager {

    private MotorolaBadgeManager() {

    }

    private static MotorolaBadgeManager instance;

    public static MotorolaBadgeManager getInstance() {
        // Locking on the class object means concurrent first calls create only one instance.
        synchronized (MotorolaBadgeManager.class) {
            if (instance == null) {
                instance = new MotorolaBadgeManager();
            }
            return instance;
        }
    }

    @Override
    public void setBadge(Context context, int count, int id, Notification notification) {

    }

    @Override
    public String getManufacturerName() {
        return "motorola";
    }
}
