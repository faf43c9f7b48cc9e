package unnamed;

/**
 * Small checks on strings.
 */
public final class StringHelper {
    private StringHelper() {
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
