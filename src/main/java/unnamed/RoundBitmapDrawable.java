/*
 * Bitmap drawable positioned by gravity with left-to-right layout direction, whose outline is a
 * rounded rectangle over its destination rect.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.Gravity;

class RoundBitmapDrawable extends ImageDrawableBase {
   protected RoundBitmapDrawable(Resources r,Bitmap targetBitmap) {
       super(r, targetBitmap);
   }

    @Override
    void applyGravity(int gravity, int dw, int dh, Rect boundsRect, Rect bitmap_bounds_rect) {
        Gravity.apply(gravity, dw, dh, boundsRect, bitmap_bounds_rect, 0);
    }

    @Override
    public void getOutline(Outline outline) {
        // Refreshes mDstRect first so that the outline follows the current bounds.
        updateDstRect();
        float cap = getCornerRadius();
        outline.setRoundRect(mDstRect, cap);
    }
}
