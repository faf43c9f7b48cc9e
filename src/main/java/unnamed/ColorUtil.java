package unnamed;

import android.graphics.Color;

/**
 * Colours from text.
 */
public final class ColorUtil {

    private ColorUtil() {
    }

    /** "#RRGGBB", "#AARRGGBB" or a colour name; black when the text is no colour. */
    public static int parseColor(String text) {
        try {
            return Color.parseColor(text == null ? "" : text.trim());
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            return Color.BLACK;
        }
    }
}
