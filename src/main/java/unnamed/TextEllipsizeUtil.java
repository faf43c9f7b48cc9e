package unnamed;

import android.text.TextPaint;
import android.text.TextUtils;

/** Shortens a text to what fits in some lines of a width, ending it with an ellipsis. */
public final class TextEllipsizeUtil {

    private TextEllipsizeUtil() {
    }

    /**
     * The text followed by suffix when it fits in maxLines lines of width; else its longest start
     * that fits with ellipsis and suffix after it. callback, when given, hears the cut range.
     */
    public static CharSequence ellipsize(CharSequence text, int width, TextPaint paint, int maxLines, String ellipsis,
                                         String suffix, TextUtils.EllipsizeCallback callback) {
        String value = text == null ? "" : text.toString();
        float available = (float) width * maxLines - paint.measureText(suffix);
        if (paint.measureText(value) <= available) {
            return value + suffix;
        }
        int end = value.length();
        while (end > 0 && paint.measureText(value, 0, end) + paint.measureText(ellipsis) > available) {
            end--;
        }
        if (callback != null) {
            callback.ellipsized(end, value.length());
        }
        return value.substring(0, end) + ellipsis + suffix;
    }
}
