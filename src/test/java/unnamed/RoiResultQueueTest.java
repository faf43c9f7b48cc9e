package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoiResultQueueTest {

    private static RoiResult area(int shift) {
        return new RoiResult(new Point[] {new Point(shift, shift), new Point(400 + shift, shift),
                new Point(400 + shift, 300 + shift), new Point(shift, 300 + shift)});
    }

    @Test
    public void steadyAreaIsTheSameAndEmptyFramesAreJumpy() {
        RoiResultQueue queue = new RoiResultQueue(RuntimeEnvironment.getApplication());
        queue.add(area(0));
        queue.add(area(2));
        queue.add(area(1));
        assertTrue(queue.checkSameArea());
        assertFalse(queue.isJumpy());
        queue.addEmptyResult();
        queue.addEmptyResult();
        queue.addEmptyResult();
        assertFalse(queue.checkSameArea());
        assertTrue(queue.isJumpy());
    }
}
