package unnamed;

/**
 * UTF-8 bytes of text for protobuf fields, and back.
 */
public final class ByteUtil {

    private ByteUtil() {
    }

    /** null for null text. */
    public static byte[] utf8Bytes(String text) {
        return text == null ? null : text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** "" for null bytes. */
    public static String bytesToString(byte[] bytes) {
        return StringUtils.bytesToString(bytes);
    }
}
