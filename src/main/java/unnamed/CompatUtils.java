/*
 * Version-checked wrappers for two touch and animation helpers. One pulls the pointer index out of
 * a MotionEvent action. The other posts a Runnable for the next animation frame on API 16 and
 * later, or after a short fixed delay on older releases.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

public class CompatUtils {
    public static int getPointerIndex(int action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return getPointerIndexHoneycomb(action);
        } else {
            return getPointerIndexLegacy(action);
        }

    }

    @TargetApi(5)
    private static int getPointerIndexLegacy(int action) {
        // Worked example: a secondary-pointer down with index 1 arrives as 0x0105; masking with
        // 0xff00 leaves 0x0100, and shifting right by 8 gives index 1.
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
                >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }

    @TargetApi(11)
    private static int getPointerIndexHoneycomb(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
                >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }

    public static void postOnAnimationCompat(View view, Runnable r) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            postOnAnimationInternal(view, r);
        } else {
            // Integer division makes this 16 ms, about one frame at 60 fps, used where
            // postOnAnimation is not available.
            view.postDelayed(r, 1000 / 60);
        }
    }

    @TargetApi(16)
    private static void postOnAnimationInternal(View view, Runnable r) {
        view.postOnAnimation(r);
    }
}
