package unnamed;

import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * String helpers shared by every part. Text arrives as String, CharSequence or the UTF-8 bytes of
 * a protobuf field; null reads as the empty string throughout.
 */
public class StringUtils {

    private static final String LINE_BREAK = "\n";
    private static final String ELLIPSIS = "…";

    protected StringUtils() {
    }

    /** The text of a String, CharSequence, UTF-8 bytes or any object; "" for null. */
    static String text(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof byte[]) {
            return new String((byte[]) value, StandardCharsets.UTF_8);
        }
        return value.toString();
    }

    static CharSequence chars(Object value) {
        return value instanceof CharSequence ? (CharSequence) value : text(value);
    }

    // ---- emptiness and equality

    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).length == 0;
        }
        return chars(value).length() == 0;
    }

    public static boolean isNullOrEmpty(Object value) {
        return isEmpty(value);
    }

    public static boolean isEmptyString(Object value) {
        return isEmpty(value);
    }

    public static boolean isTextEmpty(Object value) {
        return isEmpty(value);
    }

    public static boolean isEmptyText(Object value) {
        return isEmpty(value);
    }

    public static boolean isBlank(Object value) {
        return text(value).trim().isEmpty();
    }

    public static boolean isBlankText(Object value) {
        return isBlank(value);
    }

    public static boolean isEqual(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        return text(a).equals(text(b));
    }

    public static boolean equals(Object a, Object b) {
        return isEqual(a, b);
    }

    public static boolean isSameString(Object a, Object b) {
        return isEqual(a, b);
    }

    public static boolean equalsIgnoreCase(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        return text(a).equalsIgnoreCase(text(b));
    }

    public static boolean isEqualIgnoreCase(Object a, Object b) {
        return equalsIgnoreCase(a, b);
    }

    public static boolean contains(Object text, Object part) {
        return text != null && part != null && text(text).contains(text(part));
    }

    public static boolean endsWith(Object text, Object suffix) {
        return text != null && suffix != null && text(text).endsWith(text(suffix));
    }

    public static boolean isNumeric(Object value) {
        String s = text(value);
        if (s.isEmpty()) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    public static boolean isAlphaChar(char c) {
        return isLetter(c);
    }

    public static boolean isChineseChar(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    /** A search key names a contact to invite when it is a phone number (an e-mail address is told apart by its caller). */
    public static boolean isValidContactKey(Object key) {
        return !isBlank(key) && PhoneNumberUtils.isValid(text(key));
    }

    // ---- text of a value, never null

    public static String bytesToString(Object value) {
        return text(value);
    }

    public static String nullToEmpty(Object value) {
        return text(value);
    }

    public static String safeString(Object value) {
        return text(value);
    }

    public static String asString(Object value) {
        return text(value);
    }

    public static String asText(Object value) {
        return text(value);
    }

    public static String decode(Object value) {
        return text(value);
    }

    public static String decodeBytes(Object value) {
        return text(value);
    }

    public static String decodeString(Object value) {
        return text(value);
    }

    public static String decodeText(Object value) {
        return text(value);
    }

    public static String nonNull(Object value) {
        return text(value);
    }

    public static String nonNullText(Object value) {
        return text(value);
    }

    /** The text as it is (its links and styles kept); empty for null. */
    public static CharSequence nonNullText(CharSequence value) {
        return value == null ? "" : value;
    }

    public static String notNull(Object value) {
        return text(value);
    }

    public static String toNonNull(Object value) {
        return text(value);
    }

    public static String toStr(Object value) {
        return text(value);
    }

    public static String toText(Object value) {
        return text(value);
    }

    public static String fromBytes(Object value) {
        return text(value);
    }

    public static String bytesToText(Object value) {
        return text(value);
    }

    public static String nameBytesToString(Object value) {
        return text(value);
    }

    public static String toUtf8String(Object value) {
        return text(value);
    }

    public static String toSafeString(Object value) {
        return text(value);
    }

    public static String toStringSafe(Object value) {
        return text(value);
    }

    public static String toStringOrEmpty(Object value) {
        return text(value);
    }

    public static String emptyIfNull(Object value) {
        return text(value);
    }

    public static String orEmpty(Object value) {
        return text(value);
    }

    public static String safeText(Object value) {
        return text(value);
    }

    public static String getString(Object value) {
        return text(value);
    }

    public static String getText(Object value) {
        return text(value);
    }

    public static String getUnemptyString(Object value) {
        return text(value);
    }

    public static String nonNullOrEmpty(Object value) {
        return text(value);
    }

    public static String toDisplayString(Object value) {
        return text(value);
    }

    public static String toDisplayText(Object value) {
        return text(value);
    }

    public static String formatDisplayName(Object value) {
        return text(value);
    }

    public static String longToString(long value) {
        return String.valueOf(value);
    }

    public static CharSequence safeCharSequence(Object value) {
        return chars(value);
    }

    public static CharSequence toCharSequence(Object value) {
        return chars(value);
    }

    public static String toPlainText(Object value) {
        return text(value);
    }

    public static String toPlainString(Object value) {
        return text(value);
    }

    /** Text with its spans and surrounding blanks dropped. */
    public static String stripText(Object value) {
        return text(value).trim();
    }

    public static CharSequence stripFormatting(Object value) {
        return text(value);
    }

    public static String normalize(Object value) {
        return text(value).trim();
    }

    public static String normalizeText(Object value) {
        return text(value).trim();
    }

    public static String normalizeTitle(Object value) {
        return text(value).trim();
    }

    /** The trimmed text as UTF-8 bytes, for a bytes field. */
    public static byte[] normalizeTitle(String value) {
        return toBytes(text(value).trim());
    }

    public static String normalizeName(Object value) {
        return text(value).trim();
    }

    /** The trimmed name as UTF-8 bytes, for a bytes field. */
    public static byte[] normalizeName(String value) {
        return toBytes(text(value).trim());
    }

    public static String formatText(Object value) {
        return text(value);
    }

    /** The text; trim drops the surrounding blanks. */
    public static String formatText(Object value, boolean trim) {
        return trim ? text(value).trim() : text(value);
    }

    public static String formatTitle(Object value) {
        return text(value).trim();
    }

    public static String trim(Object value) {
        return text(value).trim();
    }

    public static String trimToEmpty(Object value) {
        return text(value).trim();
    }

    public static String trimOrEmpty(Object value) {
        return text(value).trim();
    }

    public static CharSequence trimCharSequence(Object value) {
        CharSequence s = chars(value);
        int start = 0;
        int end = s.length();
        while (start < end && Character.isWhitespace(s.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(s.charAt(end - 1))) {
            end--;
        }
        return s.subSequence(start, end);
    }

    public static String sanitize(Object value) {
        return text(value).trim();
    }

    public static String unescape(Object value) {
        return Html.fromHtml(text(value)).toString();
    }

    public static String decodeHtml(Object value) {
        return Html.fromHtml(text(value)).toString();
    }

    public static String escapeText(Object value) {
        return TextUtils.htmlEncode(text(value));
    }

    public static String normalizeUrl(Object url) {
        return text(url).trim();
    }

    public static String formatUrl(Object url) {
        return text(url).trim();
    }

    public static String decodeUrl(Object url) {
        try {
            return URLDecoder.decode(text(url), "UTF-8");
        } catch (Exception e) {
            return text(url);
        }
    }

    public static String encodeUrl(Object url) {
        try {
            return URLEncoder.encode(text(url), "UTF-8");
        } catch (Exception e) {
            return text(url);
        }
    }

    public static String toFileUrl(Object path) {
        return Uri.fromFile(new java.io.File(text(path))).toString();
    }

    public static String getFileNameFromUrl(Object url) {
        String path = Uri.parse(text(url)).getLastPathSegment();
        return path == null ? "" : path;
    }

    public static String getLastPathComponent(Object path) {
        String s = text(path);
        int slash = s.lastIndexOf('/');
        return slash < 0 ? s : s.substring(slash + 1);
    }

    public static String getShortClassName(Object className) {
        String s = text(className);
        int dot = s.lastIndexOf('.');
        return dot < 0 ? s : s.substring(dot + 1);
    }

    // ---- bytes

    public static byte[] toBytes(Object value) {
        return value instanceof byte[] ? (byte[]) value : text(value).getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] stringToBytes(Object value) {
        return toBytes(value);
    }

    public static byte[] encode(Object value) {
        return toBytes(value);
    }

    public static byte[] toBytesCopy(Object value) {
        return toBytes(value).clone();
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    public static String toHexString(byte[] bytes) {
        return bytesToHex(bytes);
    }

    public static String encodeBytes(byte[] bytes) {
        return bytesToHex(bytes);
    }

    public static String bytesToLogText(Object value) {
        return text(value);
    }

    /** MD5 of the text, as hex. */
    public static String digest(Object value) {
        try {
            return bytesToHex(MessageDigest.getInstance("MD5").digest(toBytes(value)));
        } catch (Exception e) {
            return "";
        }
    }

    // ---- lengths and cutting

    public static int length(Object value) {
        return chars(value).length();
    }

    public static int getLength(Object value) {
        return length(value);
    }

    /** Characters as a person counts them: a surrogate pair is one. */
    public static int charCount(Object value) {
        String s = text(value);
        return s.codePointCount(0, s.length());
    }

    public static CharSequence subString(Object value, int start, int count) {
        CharSequence s = chars(value);
        int from = Math.max(0, Math.min(start, s.length()));
        return s.subSequence(from, Math.min(s.length(), from + count));
    }

    /** At most maxLength characters; a cut text ends with an ellipsis. */
    public static String truncate(Object value, int maxLength) {
        String s = text(value);
        if (maxLength <= 0 || s.length() <= maxLength) {
            return s;
        }
        return s.substring(0, maxLength) + ELLIPSIS;
    }

    /** At most maxBytes bytes in GBK (a wide character counts two); a cut text ends with the string endResId. */
    public static String truncate(Object value, int maxBytes, int endResId) throws java.io.UnsupportedEncodingException {
        String s = text(value);
        if (maxBytes <= 0 || s.getBytes("GBK").length <= maxBytes) {
            return s;
        }
        int end = 0;
        for (int bytes = 0; end < s.length(); end++) {
            bytes += s.substring(end, end + 1).getBytes("GBK").length;
            if (bytes > maxBytes) {
                break;
            }
        }
        return s.substring(0, end) + ResourceUtils.getString(endResId);
    }

    public static String ellipsize(Object value, int maxLength) {
        return truncate(value, maxLength);
    }

    public static String abbreviate(Object value, int maxLength) {
        return truncate(value, maxLength);
    }

    /** All but the last visible characters replaced by '*'. */
    public static String mask(Object value, int visible) {
        String s = text(value);
        if (s.length() <= visible) {
            return s;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length() - visible; i++) {
            sb.append('*');
        }
        return sb.append(s.substring(s.length() - visible)).toString();
    }

    /** Splits on the literal separator (not a pattern). */
    public static String[] split(Object value, String separator) {
        String s = text(value);
        List<String> parts = new ArrayList<>();
        int from = 0;
        int at;
        while (!separator.isEmpty() && (at = s.indexOf(separator, from)) >= 0) {
            parts.add(s.substring(from, at));
            from = at + separator.length();
        }
        parts.add(s.substring(from));
        return parts.toArray(new String[0]);
    }

    public static String getLineBreak() {
        return LINE_BREAK;
    }

    public static String lineBreak() {
        return LINE_BREAK;
    }

    public static String getLineSeparator() {
        return LINE_BREAK;
    }

    // ---- joining values for logs and keys

    /** The values joined with single spaces, null as "null". */
    public static String join(Object... values) {
        StringBuilder sb = new StringBuilder();
        for (Object v : values) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(v instanceof byte[] ? text(v) : String.valueOf(v));
        }
        return sb.toString();
    }

    public static String concat(Object... values) {
        return join(values);
    }

    public static String format(Object... values) {
        return join(values);
    }

    public static String toLogString(Object... values) {
        return join(values);
    }

    public static String joinObjects(Object... values) {
        return join(values);
    }

    public static String formatObjects(Object... values) {
        return join(values);
    }

    public static String formatValues(Object... values) {
        return join(values);
    }

    /** Pairs name, value, name, value… as "name=value" joined with ", ". */
    public static String joinPairs(Object... pairs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(pairs[i]).append('=').append(i + 1 < pairs.length ? join(pairs[i + 1]) : "");
        }
        return sb.toString();
    }

    public static String formatPairs(Object... pairs) {
        return joinPairs(pairs);
    }

    public static String formatKeyValues(Object... pairs) {
        return joinPairs(pairs);
    }

    public static String toDebugString(Object... pairs) {
        return joinPairs(pairs);
    }

    // ---- formatting

    public static String formatTime(String pattern, long timeMillis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /** A byte count as B, KB, MB or GB with one decimal. */
    public static String getFileSizeDesc(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }

    public static String formatPhone(Object countryCode, Object phone) {
        String code = text(countryCode);
        String number = text(phone);
        if (code.isEmpty()) {
            return number;
        }
        return (code.startsWith("+") ? code : "+" + code) + " " + number;
    }

    public static String formatEmail(Object email) {
        return text(email).trim();
    }

    /** The string resource's text with the arguments formatted into it. */
    public static String getStringWithArgs(int resId, Object... args) {
        return ResourceUtils.getString(resId, args);
    }

    // ---- spans

    /** Text in the color of the given color resource. */
    public static CharSequence withColor(Object value, int colorResId) {
        SpannableString s = new SpannableString(chars(value));
        s.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(colorResId)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    public static CharSequence applyStyle(Object value, int colorResId) {
        return withColor(value, colorResId);
    }

    public static CharSequence styleText(Object value, int colorResId) {
        return withColor(value, colorResId);
    }

    public static void applySpanColor(Spannable text, int start, int end, int color) {
        text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static <T> void removeSpans(Spannable text, Class<T> type) {
        if (text == null) {
            return;
        }
        for (T span : text.getSpans(0, text.length(), type)) {
            text.removeSpan(span);
        }
    }

    public static <T> void clearSpans(Spannable text, Class<T> type) {
        removeSpans(text, type);
    }

    public static DynamicDrawableSpan[] getSpans(Spanned text) {
        return text == null ? new DynamicDrawableSpan[0] : text.getSpans(0, text.length(), DynamicDrawableSpan.class);
    }
}
