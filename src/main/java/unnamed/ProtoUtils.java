package unnamed;

/**
 * Text of protobuf bytes fields.
 */
public final class ProtoUtils {

    private ProtoUtils() {
    }

    /** "" for null bytes. */
    public static String bytesToString(byte[] bytes) {
        return StringUtils.bytesToString(bytes);
    }
}
