package unnamed;

/**
 * The colour of a clickable link inside a notice message: the app's link colour, the same one
 * the vote notices use. Read from the resources when first used.
 */
public final class LinkColor {

    public static final int DEFAULT = ResourceUtils.getColor(2131100408);

    public static final int DEFAULT_COLOR = DEFAULT;

    private LinkColor() {
    }
}
