/*
 * Builds a ScaleDragDetector whose implementation depends on the SDK level: below Eclair the base
 * detector, from Eclair up to before Froyo the multi-pointer one, and from Froyo on the modern
 * one. The given listener is attached before the detector is returned.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

@SuppressWarnings("deprecation")
public final class GestureDetectorFactory {
    public static ScaleDragDetector createDetector(Context context, OnGestureListener listener) {
        ScaleDragDetector detector;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
            detector = new GestureDetectorBase(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            detector = new MultiPointerGestureDetector(context);
        } else {
            detector = new ModernGestureDetector(context);
        }
        detector.setListener(listener);
        return detector;
    }
}
