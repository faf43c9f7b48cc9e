package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;

/**
 * The bitmap drawable base under its other name (BaseBitmapDrawable).
 */
abstract class ImageDrawableBase extends BaseBitmapDrawable {
    ImageDrawableBase(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
