/*
 * Small helpers for the monitor: closing without throwing, report ids, the overlay permission
 * request and the display refresh rate.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import java.io.Closeable;
import java.io.IOException;
import java.text.SimpleDateFormat;

public class Utils {
  public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

  public static void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  public static String createUniqueId() {
    // Gives the current milliseconds, an underscore and a random number from 0 to 999, such as
    // 123456_427.
    return new StringBuilder().append(System.currentTimeMillis()).append("_").append((int) (Math.random() * 1000)).toString();
  }

  /**
   * request overlay permission
   */
  public static boolean requestOverlayPermission(Context context) {
    // True means the settings screen was just opened; false means the permission is already
    // granted or the SDK is below M, where no runtime grant applies.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
      Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,Uri.parse("package:" + context.getPackageName()));
      // This flag is needed because the context may not be an activity.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
      return true;
    }

    return false;
  }

  public static float getDisplayRefreshRate(Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    return wm.getDefaultDisplay().getRefreshRate();
  }

}
