package unnamed;

import static org.junit.Assert.assertEquals;

import com.tencent.wework.standin.EnterpriseServer;
import com.tencent.wework.statistics.SS;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountHelperTest {

    @Test
    public void theSignedInUsersProfileReachesTheStatisticsWhenTheCorpChanges() throws Exception {
        JSONObject data = EnterpriseServer.get().data();
        SS.setReportInfo(RuntimeEnvironment.getApplication(), "", 0L, 0L, 0L, "");

        // What the notification observer does when the corp's information changed (notification 43).
        AccountHelper.notifyAccountMsg(11, -1);
        SS.LightReport.count("account_helper_test");

        JSONArray reports = EnterpriseServer.get().list("reports");
        JSONObject last = reports.getJSONObject(reports.length() - 1);
        assertEquals(data.getLong("selfVid"), last.getLong("vid"));
        assertEquals(data.getJSONObject("corp").getLong("corpId"), last.getLong("corpId"));
    }
}
