package unnamed;

import android.app.AppOpsManager;
import android.content.Context;

/**
 * App-op lookups behind AppOpsUtil.
 */
public final class AppOpsHelper {
    /** The app-op of a permission, or null when it has none. */
    public static String permissionToOp(String permission) {
        return AppOpsManager.permissionToOp(permission);
    }

    /** AppOpsManager.MODE_ALLOWED (0) when the package may perform the op. */
    public static int checkOp(Context context, String op, String packageName) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (manager == null) {
            return AppOpsManager.MODE_IGNORED;
        }
        return manager.noteProxyOpNoThrow(op, packageName);
    }
}
