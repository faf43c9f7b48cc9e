package unnamed;

/**
 * Checks on text that may be null.
 */
public final class CharSequenceUtil {
    private CharSequenceUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
