package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

/**
 * Shows a mention ("@name") in the input as one picture of its text, so that it is moved and deleted
 * whole; the placeholder drawable stands in while there is no picture.
 */
public class AtImageSpan extends DynamicDrawableSpan {

    private final Drawable placeholder;
    private final Bitmap bitmap;

    public AtImageSpan(Drawable placeholder, Bitmap bitmap) {
        super(DynamicDrawableSpan.ALIGN_BASELINE);
        this.placeholder = placeholder;
        this.bitmap = bitmap;
    }

    @Override
    public Drawable getDrawable() {
        Drawable drawable = bitmap != null ? new BitmapDrawable(ResourceUtils.appContext.getResources(), bitmap) : placeholder;
        drawable.setBounds(0, 0, bitmap != null ? bitmap.getWidth() : 0, bitmap != null ? bitmap.getHeight() : 0);
        return drawable;
    }
}
