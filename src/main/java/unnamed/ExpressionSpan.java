package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

/**
 * Shows one expression (smiley) picture in place of its code, e.g. "[Smile]", at the given size.
 */
public class ExpressionSpan extends DynamicDrawableSpan {

    private final Context context;
    private final int resId;
    private final int width;
    private final int height;

    /**
     * verticalAlignment is DynamicDrawableSpan's: 0 bottom, 1 baseline.
     */
    public ExpressionSpan(Context context, int resId, int width, int verticalAlignment, int height) {
        super(verticalAlignment);
        this.context = context;
        this.resId = resId;
        this.width = width;
        this.height = height;
    }

    @Override
    public Drawable getDrawable() {
        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }
}
