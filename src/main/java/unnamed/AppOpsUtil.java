/*
 * Combines the platform permission check with the app-op mapped to that permission.
 * checkSelfPermission runs it for the calling process and its own package.
 */
package unnamed;

import android.content.Context;

public final class AppOpsUtil {
    public static int checkOpPermission(Context context, String permission, int pid, int uid, String packageName) {
        if (context.checkPermission(permission, pid, uid) == -1) {
            return -1;
        }
        String op = AppOpsHelper.permissionToOp(permission);
        // A permission with no mapped app-op passes on the permission check alone.
        if (op == null) {
            return 0;
        }
        // With no package given, the first package that shares the uid is checked.
        if (packageName == null) {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return -1;
            }
            packageName = packagesForUid[0];
        }
        // Any nonzero app-op result becomes -2, which callers can tell apart from -1 for a plain
        // denial.
        return AppOpsHelper.checkOp(context, op, packageName) != 0 ? -2 : 0;
    }

    public static int checkSelfPermission(Context context, String permission) {
        return checkOpPermission(context, permission, android.os.Process.myPid(), android.os.Process.myUid(), context.getPackageName());
    }
}
