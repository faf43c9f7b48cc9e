package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.setting.controller.AnnouncementListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A jump link that no earlier handler takes, parsed by UrlParseJumpHelper and opened as the app it names. */
@RunWith(RobolectricTestRunner.class)
public class UrlParseJumpHelperTest {

    public static class LinkActivity extends SuperActivity {
    }

    @Test
    public void aJumpLinkToAPageOpensThatApp() {
        SuperActivity activity = Robolectric.buildActivity(LinkActivity.class).setup().get();

        assertTrue(ILaunch.get().handleUrlAction(activity, "wxwork://JUMP?page=announcement"));

        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AnnouncementListActivity.class.getName(), started.getComponent().getClassName());
    }
}
