package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.wework.launch.api.ILaunch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The app's activity lifecycle manager, that the Application starts, as the launch service (ILaunch) tells it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleManagerTest {

    @Test
    public void theStartedActivityIsOnTopUntilTheAppGoesToTheBackground() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();

        assertSame(controller.get(), ILaunch.get().getTopActivity());
        assertTrue(ILaunch.get().hasForegroundActivity());

        controller.pause().stop();

        assertFalse(ILaunch.get().hasForegroundActivity());
    }
}
