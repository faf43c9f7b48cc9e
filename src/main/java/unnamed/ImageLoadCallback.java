package unnamed;

import android.graphics.drawable.BitmapDrawable;

/** An image has loaded (or failed to): the request's tag, the result and the image. */
public interface ImageLoadCallback {

    void onCallBack(Object tag, int result, BitmapDrawable drawable);
}
