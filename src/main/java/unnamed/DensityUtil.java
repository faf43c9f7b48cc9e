/*
 * Converts dp and sp to pixels, reads screen and window sizes, and sets status-bar window flags by
 * API level. Screen width and height are read from the system resources when the class loads, and
 * read again lazily if they are not positive. updateWindowSize must be called with a Context
 * before hasNavigationBar means anything. It stores the app window size, then fetches the real
 * display size by reflection, using the window size instead on any failure. getNearestScreenRatio
 * returns 4:3 or 16:9, whichever is closer to the screen's height-to-width ratio.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class DensityUtil {

    /**
     * Read once at class load; getScreenWidth and getScreenHeight re-read them only if they are
     * zero or negative.
     */
    private static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    private static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
    /**
     * Public and written only by updateWindowSize, so they stay 0 until that has run.
     */
    public static int windowWidth;
    public static int windowHeight;

    public static int getColorCompat(Context ctx, int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ctx.getColor(colorId);
        } else {
            return ctx.getResources().getColor(colorId);
        }
    }

    static {
        Log.i("UIKit", "screenWidth = " + screenWidth + " screenHeight = " + screenHeight);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive results to the nearest pixel, e.g. 10 dp at
        // density 2.75 is 27.5 + 0.5 = 28.0, giving 28.
        return (int) (dpValue * scale + 0.5f);

    }

    public static int sp2px(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    public static ImageSize getScreenSize() {
        DisplayMetrics displayMetrics = Resources.getSystem()
                .getDisplayMetrics();
        int originScreenWidth = displayMetrics.widthPixels;
        int originScreenHeight = displayMetrics.heightPixels;
        return new ImageSize(originScreenWidth, originScreenHeight);
    }

    public static ImageSize getScaledScreenSize() {
        ImageSize screenSize = getScreenSize();
        screenSize.scale(2);
        return screenSize;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();

        // On Lollipop and later the layout is extended under the status bar with system UI flags;
        // on KitKat the translucent status flag is set instead; below KitKat the window is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Full display size from Display.getRealSize, compared with windowWidth and windowHeight by
     * hasNavigationBar.
     */
    private static int realWidth;
    private static int realHeight;
    private static Class displayClass;

    public static boolean hasNavigationBar() {
        // True when the real display is larger than the app window in either dimension. Before
        // updateWindowSize has run, all four values are 0 and this returns false.
        return realHeight > windowHeight || realWidth > windowWidth;
    }

    public static float getNearestScreenRatio(){
        // Example: a 1920x1080 screen gives 1.778; that is 0.444 away from 4/3 and about 0 from
        // 16/9, so 16/9 is returned. On a tie 4/3 wins, because only a strictly larger diffAlpha
        // picks 16/9.
        float ratio = (float) getScreenHeight() / getScreenWidth();
        float diffAlpha = Math.abs(ratio - (4 / 3f));
        float diffBeta = Math.abs(ratio - (16 / 9f));
        Log.i("UIKit", "ratio = " + ratio + " diffAlpha = " + diffAlpha + " diffBeta = " + diffBeta);
        if (diffAlpha > diffBeta) {
            return 16 / 9f;
        } else {
            return 4 / 3f;
        }
    }

    public static void updateWindowSize(Context context) {
        if (context == null || context.getResources() == null) return;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        windowWidth = metrics.widthPixels;
        windowHeight = metrics.heightPixels;
        // Runs after the window size is stored, so the failure path in updateRealSize copies the
        // fresh window values.
        updateRealSize(context);
    }

    private static void updateRealSize(Context context) {
        if (context == null) {
            return;
        }
        try {
            WindowManager windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            if (displayClass == null) {
                // The Class object is looked up once and kept in a static field for later calls.
                displayClass = Class.forName("android.view.Display");
            }
            // Looked up by reflection; any Throwable, such as the method being missing, leads to
            // the catch block, which sets the real size to the window size, so hasNavigationBar
            // then reports false.
            Method method = displayClass.getMethod("getRealSize", Point.class);
            Point point = new Point();
            method.invoke(display, point);
            realWidth = point.x;
            realHeight = point.y;
        } catch (Throwable e) {
            e.printStackTrace();
            realWidth = windowWidth;
            realHeight = windowHeight;
        }
    }

    public static int getScreenHeight() {
        if (screenHeight <= 0) {
            screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        }
        return screenHeight;
    }

    public static int getScreenWidth() {
        if (screenWidth <= 0) {
            screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        }
        return screenWidth;
    }
}
