package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.msg.controller.ShowMultiHeadActivity;
import com.tencent.wework.standin.AccountServer;
import com.tencent.wework.msg.controller.ShowMultiHeadPagerItemView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The work status that the app registers (WorkStatusImpl): its head screen, opened with the status icon as its one page, once the WeChat binding checks out. */
@RunWith(RobolectricTestRunner.class)
public class WorkStatusImplTest {

    @Test
    public void theHeadScreenOpensWithTheIconAsItsPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean checkFailed = MK.service(WorkStatus.class).showMultiHeadOrCheckExpire(activity, "http://icons/0.png", null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertFalse(checkFailed);
        assertEquals(ShowMultiHeadActivity.class.getName(), started.getComponent().getClassName());

        ShowMultiHeadActivity screen = Robolectric.buildActivity(ShowMultiHeadActivity.class, started).setup().get();
        ViewPager pager = findPager((ViewGroup) screen.getWindow().getDecorView());
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(1, pager.getChildCount());
        assertEquals(ShowMultiHeadPagerItemView.class, pager.getChildAt(0).getClass());
    }

    /** An expired WeChat binding holds the screen back: the check asks to sign in again instead. */
    @Test
    public void anExpiredWeChatBindingAsksToSignInInstead() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject wx = AccountServer.wx(Application.getInstance().GetProfileManager().GetCurrentProfile().vid());
        wx.put("expireTime", 1L);
        try {
            assertTrue(MK.service(WorkStatus.class).showMultiHeadOrCheckExpire(activity, "http://icons/0.png", null));
        } finally {
            wx.remove("expireTime");
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The status line: the caller's title, the icon's place, then the caller's time text. */
    @Test
    public void theSpanShowsTheCallersTitleAndTime() {
        CharSequence span = MK.service(WorkStatus.class).buildSpan(RuntimeEnvironment.getApplication().getResources(),
                "Lin Wei", new ColorDrawable(Color.GREEN), "In a meeting", 14, Color.GRAY);
        assertEquals("Lin Wei [x] In a meeting", span.toString());
    }

    private static ViewPager findPager(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ViewPager) {
                return (ViewPager) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof ViewGroup) {
                ViewPager found = findPager((ViewGroup) group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
