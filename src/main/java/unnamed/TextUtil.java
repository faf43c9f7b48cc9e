package unnamed;

import android.net.Uri;

/**
 * The string helpers of {@link StringUtils} (inherited) and the further names its callers use.
 */
public final class TextUtil extends StringUtils {

    private TextUtil() {
    }

    public static byte[] utf8Bytes(Object value) {
        return toBytes(value);
    }

    /** A message's text from its bytes; trim drops the surrounding blanks. */
    public static String decodeContent(Object content, boolean trim) {
        String s = text(content);
        return trim ? s.trim() : s;
    }

    /** The text without control characters other than line breaks and tabs. */
    public static String filterText(Object value) {
        String s = text(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!Character.isISOControl(c) || c == '\n' || c == '\t') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** The local file that a URL names (a path or a file: URI); "" for a remote URL. */
    public static String getLocalPath(Object url) {
        String s = text(url);
        Uri uri = Uri.parse(s);
        if (uri.getScheme() == null) {
            return s;
        }
        return "file".equals(uri.getScheme()) && uri.getPath() != null ? uri.getPath() : "";
    }
}
