package unnamed;

/**
 * Intent extra names shared between screens.
 */
public final class Constants {
    /** Where the content in an intent comes from. */
    public static final String EXTRA_SOURCE = "extra_source";

    private Constants() {
    }
}
