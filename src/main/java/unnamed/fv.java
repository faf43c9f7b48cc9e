package unnamed;

import android.content.Context;
import android.os.Process;

/** Context helpers (the support library's context compat): a colour resource and a permission check. */
public class fv {

    /** The colour of the resource, in the context's theme. */
    public static int getColor(Context context, int colorResId) {
        return context.getResources().getColor(colorResId, context.getTheme());
    }

    /** Whether this process holds the permission: PERMISSION_GRANTED or PERMISSION_DENIED. */
    public static int h(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
