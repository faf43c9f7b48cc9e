/*
 * Picks a BaseBitmapDrawable subclass by platform API level. Devices on API 21 and up get the
 * Lollipop variant; older ones get a nested subclass that places the bitmap within its bounds
 * through GravityUtil.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;

public final class DrawableFactory {
    /**
     * Drawable used below API 21. Its only change from the base class is gravity placement.
     */
    static class PreLollipopDrawable extends BaseBitmapDrawable {
        PreLollipopDrawable(Resources res, Bitmap bitmap) {
            super(res, bitmap);
        }

        @Override
        void applyGravity(int gravity, int bitmapWidth, int bitmapHeight, Rect bounds, Rect outRect) {
            GravityUtil.apply(gravity, bitmapWidth, bitmapHeight, bounds, outRect, 0);
        }
    }

    public static BaseBitmapDrawable createDrawable(Resources res, Bitmap bitmap) {
        // API level 21 is Lollipop. Anything older falls through to the nested subclass.
        if (Build.VERSION.SDK_INT >= 21) {
            return new LollipopBitmapDrawable(res, bitmap);
        }
        return new PreLollipopDrawable(res, bitmap);
    }
}
