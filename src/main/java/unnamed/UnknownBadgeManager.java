/*
 * Lazy singleton badge manager for the "unknown" name whose matchesManufacturer always returns
 * false. setBadge passes only the count to setBadgeViaManager, which may first write the count
 * through BadgeHelper's provider path and then tries android.app.badge.AppBadgeManager by
 * reflection. The enabled flag that picks the provider path is inherited, and this class only ever
 * clears it.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

import java.lang.reflect.Method;

public class UnknownBadgeManager extends BadgeManager {

    private UnknownBadgeManager() {

    }

    /**
     * While enabled is false the count goes through BadgeHelper first, ignoring any
     * error. The reflective AppBadgeManager call is still tried on every call. Any failure there
     * sets the flag to false, so later calls also use BadgeHelper.
     */
    private void setBadgeViaManager(Context context, int count) {
        if (!enabled) {
            try {
                BadgeHelper.setBadgeViaProvider(context, count);
            } catch (Throwable e) {

            }
        }

        try {
            // Any reflective failure from here on, including a missing class or method, falls into
            // the catch below.
            Class appBadgeClazz = Class.forName("android.app.badge.AppBadgeManager");
            // The class needs an accessible no-argument constructor, because getInstance is
            // invoked on this new object rather than statically.
            Object appBadgeInstance = appBadgeClazz.newInstance();
            Method getInstanceMethod = appBadgeClazz.getDeclaredMethod("getInstance");
            Object managerInstance = getInstanceMethod.invoke(appBadgeInstance);
            // No admin package list is passed, so null goes to the String[] parameter.
            String[] adminPackages = null;
            // The method's Boolean result is unboxed, and its value is not used.
            Method setAppBadgeCountMethod = appBadgeClazz.getDeclaredMethod("setAppBadgeCount", Context.class, int.class, String[].class);
            ((Boolean) setAppBadgeCountMethod.invoke(managerInstance, context, count, adminPackages)).booleanValue();
        } catch (Throwable t) {
            enabled = false;
        }
    }

    private static UnknownBadgeManager instance;

    public static UnknownBadgeManager getInstance() {
        synchronized (UnknownBadgeManager.class) {
            if (instance == null) {
                instance = new UnknownBadgeManager();
            }
            return instance;
        }
    }

    @Override
    public void setBadge(Context context, int count, int id, Notification notification) {
        setBadgeViaManager(context, count);
    }

    @Override
    public boolean matchesManufacturer() {
        // This is always false, whatever the device's Build values are.
        return false;
    }

    @Override
    public String getManufacturerName() {
        return "unknown";
    }
}
