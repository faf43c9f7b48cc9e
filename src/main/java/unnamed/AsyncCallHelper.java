package unnamed;

import android.Manifest;
import android.content.Context;
import android.os.Build;

/**
 * Asks for the runtime permissions that a step needs before it runs, as PermissionHelper does:
 * the calendar for writing events into it (call), the location and Bluetooth scan for looking
 * for nearby devices (request). A permission already held is answered at once; otherwise the
 * activity on top asks the user and the callback hears the answer when it comes back.
 */
public final class AsyncCallHelper {

    public interface Callback {
        void onResult(boolean result);
    }

    private AsyncCallHelper() {
    }

    /**
     * The calendar. True when it is held, so the caller goes on itself and the callback is not
     * called; false when the user is asked, and the callback gets the answer. explain is the
     * caller's and unused here.
     */
    public static boolean call(Context context, boolean explain, final Callback callback) {
        String[] permissions = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
        if (PermissionUtils.checkPermissions(context, permissions)) {
            return true;
        }
        PermissionHelper.ask(context, permissions, new PermissionHelper.Answer() {
            public void onAnswer(boolean granted) {
                callback.onResult(granted);
            }
        });
        return false;
    }

    /** Looking for nearby devices: the callback hears at once when it is allowed, else after the user answers. */
    public static void request(Context context, final Callback callback) {
        String[] permissions = Build.VERSION.SDK_INT >= 31
                ? new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN}
                : new String[] {Manifest.permission.ACCESS_FINE_LOCATION};
        if (PermissionUtils.checkPermissions(context, permissions)) {
            callback.onResult(true);
            return;
        }
        PermissionHelper.ask(context, permissions, new PermissionHelper.Answer() {
            public void onAnswer(boolean granted) {
                callback.onResult(granted);
            }
        });
    }
}
