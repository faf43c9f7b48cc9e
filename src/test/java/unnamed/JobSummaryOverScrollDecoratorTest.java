package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JobSummaryOverScrollDecoratorTest {

    private static MotionEvent event(int action, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10f, y, 0);
    }

    private static OverScrollTarget target(final View view, final boolean atStart, final boolean atEnd) {
        return new OverScrollTarget() {
            public View getView() {
                return view;
            }

            public boolean isInAbsoluteStart() {
                return atStart;
            }

            public boolean isInAbsoluteEnd() {
                return atEnd;
            }
        };
    }

    @Test
    public void pullAtTopMovesViewAndReportsOffset() {
        View view = new View(RuntimeEnvironment.getApplication());
        final List<Float> offsets = new ArrayList<>();
        JobSummaryOverScrollDecorator decorator = new JobSummaryOverScrollDecorator(
                target(view, true, false), offsets::add);

        decorator.onTouch(view, event(MotionEvent.ACTION_DOWN, 0f));
        decorator.onTouch(view, event(MotionEvent.ACTION_MOVE, 90f));

        assertEquals(30f, view.getTranslationY(), 0.01f);
        assertEquals(List.of(30f), offsets);
    }

    @Test
    public void pullDownAwayFromTopLetsContentScroll() {
        View view = new View(RuntimeEnvironment.getApplication());
        final List<Float> offsets = new ArrayList<>();
        JobSummaryOverScrollDecorator decorator = new JobSummaryOverScrollDecorator(
                target(view, false, true), offsets::add);

        decorator.onTouch(view, event(MotionEvent.ACTION_DOWN, 0f));
        boolean consumed = decorator.onTouch(view, event(MotionEvent.ACTION_MOVE, 90f));

        assertEquals(false, consumed);
        assertEquals(0f, view.getTranslationY(), 0.01f);
        assertEquals(List.of(), offsets);
    }
}
