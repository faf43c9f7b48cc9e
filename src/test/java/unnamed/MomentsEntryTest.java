package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.wework.standin.AccountServer;
import com.tencent.wework.standin.EnterpriseServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MomentsEntryTest {

    @Test
    public void theMomentsAppOpensTheWelcomeUntilItWasShown() {
        AccountServer.signIn();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MomentsWorkAppHandler handler = new MomentsWorkAppHandler();

        handler.onClick(activity, null, 0);
        assertEquals("com.tencent.wework.moments.controller.MomentsWelcomeActivity",
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        MomentsAuthHelper.setWelcomeShown(true);
        handler.onClick(activity, null, 0);
        assertEquals("com.tencent.wework.moments.controller.MomentsMainActivity",
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMemberWhoMayNotUseMomentsIsSentToTheApplyPage() throws Exception {
        org.json.JSONObject corp = EnterpriseServer.get().data().getJSONObject("corp");
        org.json.JSONObject systemInfo = EnterpriseServer.get().data().getJSONObject("systemInfo");
        Object admins = corp.get("adminVids");
        corp.put("adminVids", new org.json.JSONArray());
        systemInfo.put("tencent_apply_for_customer_sns_h5", "https://apply.example/sns");
        try {
            AccountServer.signIn();
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

            new MomentsWorkAppHandler().onClick(activity, null, 0);

            assertTrue(Shadows.shadowOf(activity).getNextStartedActivity().toUri(0).contains("apply.example"));
        } finally {
            corp.put("adminVids", admins);
            systemInfo.remove("tencent_apply_for_customer_sns_h5");
        }
    }
}
