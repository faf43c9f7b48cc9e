package unnamed;

import static org.junit.Assert.assertEquals;

import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalIdKeyReporterTest {

    @Test
    public void eventGoesOutAsOneLineWithCommasEscaped() throws Exception {
        ResourceUtils.appContext = RuntimeEnvironment.getApplication();
        new LocalIdKeyReporter().reportEvent(7L, "a,b", false, false);
        JSONArray reports = EnterpriseServer.get().list("reports");
        JSONObject last = reports.getJSONObject(reports.length() - 1);
        assertEquals(80000344, last.getInt("id"));
        assertEquals("3000,7,1,a|b", last.getString("value"));
    }
}
