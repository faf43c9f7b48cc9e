package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class LoginAccountHelperTest {

    @Test
    public void theCodeSentToThePhoneSignsInAndAWrongOneIsRefused() throws Exception {
        JSONObject data = EnterpriseServer.get().data();
        String mobile = EnterpriseServer.get().find("users", "vid", data.getLong("selfVid")).getString("mobile");
        IAccount.get().logoutCurrentProfile();
        AtomicInteger result = new AtomicInteger(-1);

        LoginAccountHelper.getCaptcha("+86", mobile, (errorCode, v1, v2, msg) -> result.set(errorCode));
        assertEquals(0, result.get());
        JSONArray sent = data.getJSONArray("captchas");
        String code = sent.getJSONObject(sent.length() - 1).getString("captcha");

        LoginAccountHelper.checkLoginCaptcha("+86", mobile, code + "1", "", false, (errorCode, v1, v2, msg) -> result.set(errorCode));
        assertTrue(result.get() != 0);
        LoginAccountHelper.checkLoginCaptcha("+86", mobile, code, "", false, (errorCode, v1, v2, msg) -> result.set(errorCode));
        assertEquals(0, result.get());
        assertTrue(IAccount.get().isCurrentProfileLogin());
    }
}
