package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.friends.controller.WechatFriendAddApplicationAcceptActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The page on accepting WeChat friend applications, and its per-account guide flags. */
@RunWith(RobolectricTestRunner.class)
public class WechatFriendApplyHelperTest {

    @Test
    public void theAcceptPageOpensFromTheHelper() {
        GrandProfileService.getService().AutoLogin();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WechatFriendApplyHelper.startWechatFriendAcceptActivity(from, 7);

        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(WechatFriendAddApplicationAcceptActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(WechatFriendAddApplicationAcceptActivity.class, started).setup().get() != null);
    }

    @Test
    public void theGuideDialogShowsUntilTurnedOff() {
        GrandProfileService.getService().AutoLogin();
        assertTrue(WechatFriendApplyHelper.isAcceptGuideDialogShown());
        WechatFriendApplyHelper.setWechatFriendApplicationAcceptGuideDialogVisible(false);

        assertFalse(WechatFriendApplyHelper.isAcceptGuideDialogShown());
    }
}
