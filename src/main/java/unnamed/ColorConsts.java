package unnamed;

/** Colours that marked text is shown in. */
public final class ColorConsts {

    /** Web links. */
    public static final int LINK_COLOR = 0xFF2E6BB8;

    /** Phone numbers and other tappable text. */
    public static final int COLOR_BLUE = 0xFF1E88E5;

    private ColorConsts() {
    }
}
