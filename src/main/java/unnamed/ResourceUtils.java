package unnamed;

import android.content.Context;

import java.util.Collection;
import java.util.Map;

/**
 * The app's context and its resources, with the small collection, flag and size helpers that
 * nearly every file calls.
 */
public final class ResourceUtils {
  /** The application context; the Application sets it at start. */
  public static Context appContext;

  private ResourceUtils() {
  }

  public static String getString(int resId) {
    return appContext.getResources().getString(resId);
  }

  public static String getString(int resId, Object... formatArgs) {
    return appContext.getResources().getString(resId, formatArgs);
  }

  public static int getColor(int resId) {
    return appContext.getResources().getColor(resId, appContext.getTheme());
  }

  public static boolean isEmpty(CharSequence text) {
    return text == null || text.length() == 0;
  }

  public static boolean isEmpty(Collection<?> collection) {
    return collection == null || collection.isEmpty();
  }

  public static boolean isEmpty(Map<?, ?> map) {
    return map == null || map.isEmpty();
  }

  public static boolean isEmpty(Object[] array) {
    return array == null || array.length == 0;
  }
}
