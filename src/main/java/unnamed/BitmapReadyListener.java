/*
 * Callback interface receiving a Bitmap together with an int size value.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapReadyListener {
  void onBitmapReady(int bmp_size, Bitmap bmp);
}
