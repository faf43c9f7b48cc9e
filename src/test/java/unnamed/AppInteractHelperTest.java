package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.launch.AppSchemeLaunchActivity;
import com.tencent.wework.launch.api.ILaunch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The app's links, handed to the launch service (ILaunch) and handled by AppInteractHelper. */
@RunWith(RobolectricTestRunner.class)
public class AppInteractHelperTest {

    public static class LinkActivity extends SuperActivity {
    }

    @Test
    public void anAppStoreLinkOpensTheSchemeLaunchScreenWithTheLink() {
        SuperActivity activity = Robolectric.buildActivity(LinkActivity.class).setup().get();
        String url = "wxwork://weworkappstore/detail?appid=5";

        assertTrue(ILaunch.get().handleUrlAction(activity, url));

        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppSchemeLaunchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Uri.parse(url), started.getData());
    }

    @Test
    public void theCorpQrCodeLinkOpensTheCorpQrCodePageAndOtherAppLinksDoNot() {
        SuperActivity activity = Robolectric.buildActivity(LinkActivity.class).setup().get();

        assertFalse(ILaunch.get().handleUrlAction(activity, "wework://nothinghere"));
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        assertTrue(ILaunch.get().handleUrlAction(activity, "wework://corpqrcode"));
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.wework.enterprisemgr.controller.EnterpriseCorpQrcodeActivity", started.getComponent().getClassName());
    }
}
