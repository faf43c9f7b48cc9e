package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/** The height of the screen's notch (the display cutout at the top), measured on a shown activity. */
public class NotchHelper {

    private static int notchHeight = -1;

    public static void measure(Activity activity) {
        if (notchHeight >= 0 || activity == null || Build.VERSION.SDK_INT < 28) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        if (insets == null) {
            return;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        notchHeight = cutout == null ? 0 : cutout.getSafeInsetTop();
    }
}
