package unnamed;

/**
 * Puts plain text on the system clipboard.
 */
public final class ClipboardUtils {
    private ClipboardUtils() {
    }

    public static void copy(String text) {
        ResourceUtils.copyToClipboard("", text);
    }
}
