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

    /** The bytes as lower-case hex; "" for null. */
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xFF));
            }
        }
        return sb.toString();
    }

    /** Where the pattern first stands in the bytes, or -1. */
    public static int indexOf(byte[] bytes, byte[] pattern) {
        for (int i = 0; i + pattern.length <= bytes.length; i++) {
            int j = 0;
            while (j < pattern.length && bytes[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }
}
