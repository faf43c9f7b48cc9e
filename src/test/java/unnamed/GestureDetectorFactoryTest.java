package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GestureDetectorFactoryTest {

    private final float[] dragged = new float[2];

    private final OnGestureListener listener = new OnGestureListener() {
        @Override
        public void onDrag(float dx, float dy) {
            dragged[0] += dx;
            dragged[1] += dy;
        }

        @Override
        public void onFling(float startX, float startY, float velocityX, float velocityY) {
        }

        @Override
        public void onScale(float scaleFactor, float focusX, float focusY) {
        }
    };

    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void aMoveBeyondTheTouchSlopIsReportedAsADrag() {
        ScaleDragDetector detector = GestureDetectorFactory.createDetector(RuntimeEnvironment.getApplication(), listener);
        detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 11, 10));
        assertFalse(detector.isDragging());
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 110, 60));
        assertTrue(detector.isDragging());
        assertEquals(100f, dragged[0], 0.01f);
        assertEquals(50f, dragged[1], 0.01f);
        assertFalse(detector.isScaling());
    }
}
