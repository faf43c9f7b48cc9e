package unnamed;

/**
 * Text of UTF-8 bytes from protobuf fields.
 */
public final class EncodingUtil {

    private EncodingUtil() {
    }

    /** "" for null bytes. */
    public static String decode(byte[] bytes) {
        return StringUtils.decodeText(bytes);
    }
}
