/*
 * Permission helpers. They check one permission for this process, check a set of runtime
 * permissions, test a request-results array for all-granted, and open this app's system settings
 * page. That page is opened with request code 100 so the caller can see its result when the user
 * returns.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class PermissionUtils {

    public static final int REQUEST_CODER = 100;


    public static int checkPermission(Context context, String permission) {
        // Checks against this process's own pid and uid; the result is PERMISSION_GRANTED or
        // PERMISSION_DENIED.
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    @TargetApi(23)
    public static boolean checkPermissions(Context context, String[] permissions) {
        // Below API 23 there are no runtime grants, so every permission counts as held.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        // A null or empty list counts as granted.
        if (permissions == null || permissions.length < 1) {
            return true;
        }
        for (String permission : permissions){
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    public static boolean isAllZero(int[] requestCode) {
        // An empty array gives false. Otherwise true only if every entry is 0, the value of
        // PERMISSION_GRANTED, e.g. {0, 0} gives true and {0, -1} gives false.
        if (requestCode.length < 1) {
            return false;
        }

        for (int result : requestCode) {
            if ( result != 0) {
                return false;
            }
        }
        return true;
    }

    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // REQUEST_CODER (100) comes back to the activity's onActivityResult when the settings page
        // closes.
        activity.startActivityForResult(intent, REQUEST_CODER);
    }
}
