package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tencent.wework.foundation.logic.HomeSchoolService;
import com.tencent.wework.foundation.model.pb.WwWebmsg;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The school apps of the workbench: the notices and the address book. */
@RunWith(RobolectricTestRunner.class)
public class HomeSchoolAppsTest {

    private JSONObject rule;
    private String ruleAtStart;
    private Activity activity;

    @Before
    public void start() throws Exception {
        rule = EnterpriseServer.get().data().getJSONObject("homeschool").getJSONObject("msgConfig")
                .getJSONArray("authRules").getJSONObject(0);
        ruleAtStart = rule.toString();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void restoreTheRule() throws Exception {
        JSONObject start = new JSONObject(ruleAtStart);
        rule.put("vids", start.get("vids")).put("partyids", start.get("partyids"));
    }

    @Test
    public void aMemberInASendersDepartmentMaySendNotices() throws Exception {
        rule.put("vids", new JSONArray()); // the user's department (4) still sends

        assertTrue(HomeSchoolService.getService().CanSendSchoolMsg());
    }

    @Test
    public void aMemberWhomNoRuleNamesMayNotSend() throws Exception {
        rule.put("vids", new JSONArray().put(1688850000000003L)).put("partyids", new JSONArray().put(99));

        assertFalse(HomeSchoolService.getService().CanSendSchoolMsg());
    }

    @Test
    public void aNoticesConfirmListNamesTheParentsOfEachSide() {
        WwWebmsg.WebMsg notice = new WwWebmsg.WebMsg();
        notice.msgid = 10102;
        notice.schoolMsgVer = 1;
        NoticeDetailModel model = new NoticeDetailModel(null);
        model.setWebMsg(notice);

        model.loadMore();

        assertEquals(7881300000000001L, model.getConfirmedItems().get(0).parentId);
        assertEquals(7881300000000002L, model.getUnconfirmedItems().get(0).parentId);
        assertEquals(7881300000000003L, model.getUnconfirmedItems().get(1).parentId);
    }

    private String nextScreen() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
