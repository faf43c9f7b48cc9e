// Stands in for android.support.v4.content.ContextCompat of the support library (the served
// support-v4 r7 lacks it): only the drawable lookup that the code calls.
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
