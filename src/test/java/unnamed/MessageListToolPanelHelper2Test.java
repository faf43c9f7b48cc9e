package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.tencent.wework.foundation.logic.GrandProfileService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

/** The message list's tool panel: a leftward drag past the threshold opens it. */
@RunWith(RobolectricTestRunner.class)
public class MessageListToolPanelHelper2Test {

    private static MotionEvent touch(int action, float x) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 100f, 0);
    }

    @Test
    public void aLeftwardDragPastTheThresholdOpensThePanelAndAShortOneDoesNot() {
        GrandProfileService.getService().AutoLogin();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        FrameLayout container = new FrameLayout(activity);
        root.addView(container);
        activity.setContentView(root);
        MessageListToolPanelHelper2 helper = new MessageListToolPanelHelper2(activity, container, 10002L);
        helper.initBackground(container, new ListView(activity));

        helper.handleGesture(touch(MotionEvent.ACTION_DOWN, 500f), true, 0);
        helper.handleGesture(touch(MotionEvent.ACTION_MOVE, 490f), true, 0);
        helper.handleGesture(touch(MotionEvent.ACTION_UP, 490f), true, 0);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(helper.isShow());

        helper.handleGesture(touch(MotionEvent.ACTION_DOWN, 500f), true, 0);
        helper.handleGesture(touch(MotionEvent.ACTION_MOVE, 400f), true, 0);
        helper.handleGesture(touch(MotionEvent.ACTION_MOVE, 300f), true, 0);
        helper.handleGesture(touch(MotionEvent.ACTION_UP, 300f), true, 0);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(helper.isShow());
    }
}
