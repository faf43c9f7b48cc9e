package unnamed;

import android.text.TextUtils;

/**
 * The string helpers of {@link StringUtils} (inherited) and the further names its callers use.
 */
public final class StringUtil extends StringUtils {

    private StringUtil() {
    }

    public static String utf8String(Object value) {
        return text(value);
    }

    public static byte[] utf8Bytes(Object value) {
        return toBytes(value);
    }

    public static String fromUtf8(Object value) {
        return text(value);
    }

    public static String toNonNullString(Object value) {
        return text(value);
    }

    public static String nonNullString(Object value) {
        return text(value);
    }

    public static String toSafeText(Object value) {
        return text(value);
    }

    public static String toLogText(Object value) {
        return text(value);
    }

    public static String stringOf(Object value) {
        return text(value);
    }

    public static String valueOf(Object value) {
        return text(value);
    }

    public static String ensureNotNull(Object value) {
        return text(value);
    }

    public static String urlStringOf(Object value) {
        return text(value).trim();
    }

    public static String formatName(Object value) {
        return text(value).trim();
    }

    public static String formatFileName(Object value) {
        return text(value).trim();
    }

    public static String toSummaryText(Object value) {
        return text(value).replace('\n', ' ').trim();
    }

    public static String defaultIfNull(Object value, String defaultText) {
        return value == null ? defaultText : text(value);
    }

    /** Blank text; with trim false only the empty text counts as blank. */
    public static boolean isBlank(CharSequence value, boolean trim) {
        return trim ? isBlank(value) : isEmpty(value);
    }

    public static String replaceNewlines(Object value, String with) {
        return text(value).replaceAll("\r\n|\r|\n", with);
    }

    public static CharSequence replace(CharSequence text, String target, String with) {
        return TextUtils.replace(text == null ? "" : text, new String[]{target}, new CharSequence[]{with});
    }

    public static CharSequence colorText(Object value, int colorResId) {
        return withColor(value, colorResId);
    }

    public static String getSeparator() {
        return getLineBreak();
    }

    public static String buildParams(Object... pairs) {
        return joinPairs(pairs);
    }

    public static String pairsToString(Object... pairs) {
        return joinPairs(pairs);
    }

    public static String formatFields(Object... values) {
        return join(values);
    }
}
