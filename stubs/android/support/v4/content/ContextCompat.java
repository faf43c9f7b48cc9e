// Stands in for android.support.v4.content.ContextCompat of the support library (the served
// support-v4 r7 lacks it): only the drawable, colour and permission lookups that the code calls.
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Process;

public class ContextCompat {

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }

    /** The colour of the resource, in the context's theme. */
    public static int getColor(Context context, int id) {
        return context.getResources().getColor(id, context.getTheme());
    }

    /** Whether this process holds the permission: PERMISSION_GRANTED or PERMISSION_DENIED. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
