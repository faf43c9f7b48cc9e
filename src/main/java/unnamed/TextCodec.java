package unnamed;

/**
 * Text of UTF-8 bytes from protobuf fields.
 */
public final class TextCodec {

    private TextCodec() {
    }

    /** "" for null bytes. */
    public static String toUtf8String(byte[] bytes) {
        return StringUtils.toUtf8String(bytes);
    }
}
