package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.model.pb.RTXSmsNotify;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** SMS notices sent to colleagues, and whether the enterprise has its colleague board. */
@RunWith(RobolectricTestRunner.class)
public class CoreServicesSmsBbsTest {

    /** A notice to a colleague goes to the colleague's mobile; one to nobody known fails. */
    @Test
    public void anSmsNoticeReachesTheColleaguesMobile() {
        GrandProfileService.getService().AutoLogin();
        List<String> results = new ArrayList<>();
        RTXSmsNotify.SmSUser colleague = new RTXSmsNotify.SmSUser();
        colleague.vid = 1688850000000002L;
        SmsSender.doSendSms(colleague, null, "The ship docks at 5", (local, server, msg) -> results.add(local + "/" + server + "/" + msg));
        RTXSmsNotify.SmSUser nobody = new RTXSmsNotify.SmSUser();
        nobody.vid = 42L;
        SmsSender.doSendSms(nobody, null, "Hello", (local, server, msg) -> results.add(local + "/" + server + "/" + msg));

        assertEquals("0/0/", results.get(0));
        assertEquals("0/0/The receiver has no mobile number", results.get(1));
        JSONArray sent = EnterpriseServer.get().list("smsNotices");
        JSONObject last = sent.optJSONObject(sent.length() - 1);
        assertEquals("13800000002", last.optString("phone"));
        assertEquals("The ship docks at 5", last.optString("content"));
        assertEquals(1688850000000001L, last.optLong("sender"));
    }

    /** The board is supported as the company's config says (off in the data). */
    @Test
    public void theColleagueBoardFollowsTheCompanyConfig() {
        GrandProfileService.getService().AutoLogin();
        List<Boolean> supported = new ArrayList<>();
        BbsEngine.getControlConfig(supported::add);
        assertEquals(1, supported.size());
        assertFalse(supported.get(0));
        assertEquals(0, BbsEngine.getInstance().getLastUnreadMsgCount());
    }
}
