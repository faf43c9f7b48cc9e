package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;

/** A color that an attribute gives: a plain color, or a color state list inflated from a resource. */
public final class ComplexValue {
    private final ColorStateList colors;
    private final int color;

    private ComplexValue(ColorStateList colors, int color) {
        this.colors = colors;
        this.color = color;
    }

    public static ComplexValue fromColor(int color) {
        return new ComplexValue(null, color);
    }

    /** The color state list of the resource, or null when the resource holds none. */
    public static ComplexValue inflate(Resources resources, int resId, Resources.Theme theme) {
        try {
            ColorStateList colors = resources.getColorStateList(resId, theme);
            return new ComplexValue(colors, colors.getDefaultColor());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
