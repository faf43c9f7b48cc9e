package unnamed;

/** Turns formatted text into plain strings. */
public class TextFormatUtil {

    /** The text's characters as a String; null stays null. */
    public static String asString(CharSequence text) {
        return text == null ? null : text.toString();
    }
}
