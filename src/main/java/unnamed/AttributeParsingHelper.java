/*
 * Reads attributes from a TypedArray only when the XML tag being parsed declares them in the
 * android namespace, and otherwise returns the caller's default or null. Every getter calls
 * hasAttribute on the parser first, so a value that comes only from a theme or style is ignored
 * unless the tag itself names the attribute. obtainStyledAttributes resolves through the theme
 * when one is given and falls back to a plain resource lookup when it is null.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.util.AttributeSet;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AttributeParsingHelper {
  public AttributeParsingHelper() {
  }

  public static float getNamedFloat(@NonNull TypedArray array, XmlPullParser parser, String name, int index, float defaultValue) {
    return !hasAttribute(parser, name)?defaultValue:array.getFloat(index, defaultValue);
  }

  public static int getNamedInt(@NonNull TypedArray array, XmlPullParser parser, String name, int index, int defaultValue) {
    return !hasAttribute(parser, name)?defaultValue:array.getInt(index, defaultValue);
  }

  @NonNull
  public static TypedArray obtainStyledAttributes(@NonNull Resources res, Resources.Theme theme, @NonNull AttributeSet set, @NonNull int[] attrs) {
    // The two zeros mean no default style attribute and no default style resource.
    return theme != null?theme.obtainStyledAttributes(set, attrs, 0, 0):res.obtainAttributes(set, attrs);
  }

  public static ComplexValue getNamedComplexValue(@NonNull TypedArray a, XmlPullParser parser, Resources.Theme theme, String name, int index, int defaultValue) {
    if(hasAttribute(parser, name)) {
      TypedValue value = new TypedValue();
      a.getValue(index, value);
      // 颜色类型的取值区间
      if(value.type >= 28 && value.type <= 31) {
        return ComplexValue.fromColor(value.data);
      }

      // Any other type is treated as a resource reference and inflated; when inflate returns null,
      // the default color below is used.
      ComplexValue complexColor = ComplexValue.inflate(a.getResources(), a.getResourceId(index, 0), theme);
      if(complexColor != null) {
        return complexColor;
      }
    }

    return ComplexValue.fromColor(defaultValue);
  }

  public static String getNamedString(@NonNull TypedArray a, XmlPullParser parser, String name, int index) {
    // An absent attribute gives null here, not an empty string.
    return !hasAttribute(parser, name)?null:a.getString(index);
  }

  public static boolean getNamedBoolean(@NonNull TypedArray a, XmlPullParser parser, String name, int index, boolean defaultValue) {
    return !hasAttribute(parser, name)?defaultValue:a.getBoolean(index, defaultValue);
  }

  /**
   * Checks only whether the raw attribute is present on the tag in the android namespace; the same
   * name in any other namespace does not count.
   */
  public static boolean hasAttribute(@NonNull XmlPullParser parser, @NonNull String attrName) {
    return parser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName) != null;
  }

  public static int getNamedColor(@NonNull TypedArray a, @NonNull XmlPullParser parser, @NonNull String name, int index, int defaultValue) {
    return !hasAttribute(parser, name)?defaultValue:a.getColor(index, defaultValue);
  }

  public static TypedValue peekNamedValue(@NonNull TypedArray a, @NonNull XmlPullParser parser, @NonNull String name, int index) {
    return !hasAttribute(parser, name)?null:a.peekValue(index);
  }

  public static int getNamedResourceId(@NonNull TypedArray a, @NonNull XmlPullParser parser, @NonNull String name, int index, int defaultValue) {
    return !hasAttribute(parser, name)?defaultValue:a.getResourceId(index, defaultValue);
  }
}
