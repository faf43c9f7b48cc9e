package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * The string helpers of {@link StringUtils} (inherited) and the further names its callers use.
 */
public final class StringUtil2 extends StringUtils {

    private StringUtil2() {
    }

    public static boolean hasText(Object value) {
        return !isEmpty(value);
    }

    public static boolean contains(Object value) {
        return !isEmpty(value);
    }

    public static boolean isSame(Object a, Object b) {
        return isEqual(a, b);
    }

    public static boolean isSameId(Object a, Object b) {
        return isEqual(a, b);
    }

    public static boolean isSameValue(Object a, Object b) {
        return isEqual(a, b);
    }

    public static String toStringSafely(Object value) {
        return text(value);
    }

    /** A file name without its extension. */
    public static String getFileName(Object value) {
        String name = getLastPathComponent(value);
        int dot = name.lastIndexOf('.');
        return dot <= 0 ? name : name.substring(0, dot);
    }

    /** Length as shown: a CJK character counts two, others one. */
    public static int displayLength(Object value) {
        String s = text(value);
        int length = 0;
        for (int i = 0; i < s.length(); i++) {
            length += s.charAt(i) > 0xFF ? 2 : 1;
        }
        return length;
    }

    /** The whole text in the color. */
    public static CharSequence highlight(Object value, int color) {
        return highlight(value, color, 0, text(value).length());
    }

    /** The text with every occurrence of the key, in any case, in the color. */
    public static CharSequence highlight(String text, String key, int color) {
        SpannableString s = new SpannableString(text(text));
        String lower = s.toString().toLowerCase();
        String k = text(key).toLowerCase();
        if (!k.isEmpty()) {
            for (int i = lower.indexOf(k); i >= 0; i = lower.indexOf(k, i + k.length())) {
                s.setSpan(new ForegroundColorSpan(color), i, i + k.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return s;
    }

    public static CharSequence highlight(Object value, int color, int start, int end) {
        SpannableString s = new SpannableString(text(value));
        int from = Math.max(0, Math.min(start, s.length()));
        int to = Math.max(from, Math.min(end, s.length()));
        s.setSpan(new ForegroundColorSpan(color), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
}
