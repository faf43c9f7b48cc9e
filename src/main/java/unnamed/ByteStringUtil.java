package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * The text of a protobuf bytes field (UTF-8); "" for null.
 */
public final class ByteStringUtil {

    private ByteStringUtil() {
    }

    public static String toUtf8String(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    public static String bytesToString(byte[] bytes) {
        return toUtf8String(bytes);
    }

    public static String toText(byte[] bytes) {
        return toUtf8String(bytes);
    }
}
