package unnamed;

/**
 * The receiver of the String.format calls that Kotlin's string formatting left in the decompiled
 * calendar code (Kotlin's String companion object). It holds nothing.
 */
public final class StringFormatter {
    public static final StringFormatter INSTANCE = new StringFormatter();

    private StringFormatter() {
    }
}
