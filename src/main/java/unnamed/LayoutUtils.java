package unnamed;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Layout direction of a locale: 1 for right-to-left, 0 for left-to-right.
 */
public final class LayoutUtils {

  private LayoutUtils() {
  }

  public static int getLayoutDirectionFromLocale(Locale locale) {
    return TextUtils.getLayoutDirectionFromLocale(locale);
  }
}
