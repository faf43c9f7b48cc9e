package unnamed;

import static org.junit.Assert.assertEquals;

import com.tencent.wework.standin.AccountServer;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LishiBuyTest {

    @Test
    public void aScannedGiftIsOrderedButStaysUnpaidWithoutWeChat() {
        AccountServer.signIn();
        List<Integer> codes = new ArrayList<>();
        LishiWxPayHelper.sendLishiBuyAndPay("gift-42", (errCode, errMsg) -> codes.add(errCode));

        assertEquals(List.of(-1), codes);
        JSONArray orders = EnterpriseServer.get().list("hongBaoOrders");
        assertEquals("gift-42", orders.optJSONObject(orders.length() - 1).optString("qrcode"));
        JSONArray reports = EnterpriseServer.get().list("hongBaoErrorReports");
        JSONObject report = reports.optJSONObject(reports.length() - 1);
        assertEquals("pay", report.optString("step"));
        assertEquals(2, report.optInt("code"));
    }
}
