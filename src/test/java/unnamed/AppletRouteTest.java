package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.wework.launch.AppletActionInitConfigStub;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppletRouteTest {
    private Activity activity;

    @Before
    public void setUp() {
        AppletActionInitConfigStub.RAN.clear();
        activity = Robolectric.buildActivity(Activity.class).get();
    }

    @Test
    public void matchingRouteRunsItsActionWithTheUri() {
        assertTrue(AppletRoute.navigateTo(activity, "wxwork://doc/open/123", 2));

        assertEquals(List.of("doc wxwork://doc/open/123"), AppletActionInitConfigStub.RAN);
    }

    @Test
    public void sceneHostAndPathMustAllMatch() {
        assertFalse(AppletRoute.navigateTo(activity, "wxwork://doc/open/123", 1));
        assertFalse(AppletRoute.navigateTo(activity, "wxwork://doc/close/123", 2));
        assertFalse(AppletRoute.navigateTo(activity, "https://doc/open/123", 2));
        assertFalse(AppletRoute.navigateTo(activity, "wxwork://app/a12x", 1));
        assertTrue(AppletRoute.navigateTo(activity, "wxwork://app/a12", 1));

        assertEquals(List.of("app wxwork://app/a12"), AppletActionInitConfigStub.RAN);
    }
}
