package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;

/**
 * The bitmap drawable for API 21 and later: RoundBitmapDrawable, whose outline has rounded corners.
 */
class LollipopBitmapDrawable extends RoundBitmapDrawable {
    LollipopBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
