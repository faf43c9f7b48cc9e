package unnamed;

/** Text checks of the calendar cards. */
public final class hvu {

    private hvu() {
    }

    /** Whether the text is null or has nothing but whitespace. */
    public static boolean E(CharSequence text) {
        return text == null || kotlin.text.StringsKt.isBlank(text);
    }
}
