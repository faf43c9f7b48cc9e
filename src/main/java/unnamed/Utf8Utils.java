package unnamed;

/** UTF-8 text of the server's byte fields, and back. */
public final class Utf8Utils {

    private Utf8Utils() {
    }

    /** The bytes as UTF-8 text; "" for null. */
    public static String nullToEmpty(byte[] bytes) {
        return StringUtils.text(bytes);
    }

    /** The text's UTF-8 bytes (empty for null). */
    public static byte[] utf8Bytes(String text) {
        return StringUtils.toBytes(text);
    }
}
