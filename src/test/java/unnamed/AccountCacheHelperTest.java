package unnamed;

import static org.junit.Assert.assertEquals;

import com.tencent.wework.foundation.model.User;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AccountCacheHelperTest {

    private JSONObject data;

    @Before
    public void start() {
        data = EnterpriseServer.get().data();
    }

    @Test
    public void theSignedInUsersProfileReachesTheAccountCache() throws Exception {
        JSONObject self = EnterpriseServer.get().find("users", "vid", data.getLong("selfVid"));

        AccountCacheHelper info = AccountCacheHelper.fromUser(IAccount.get().getLoginUser());

        assertEquals(self.getLong("vid"), info.mId);
        assertEquals(self.getString("name"), info.mName);
        assertEquals(data.getJSONObject("corp").getLong("corpId"), info.getCorpId());
    }

    @Test
    public void theJobsFullNameIsTheMainDepartmentsChainAndTheJob() throws Exception {
        User self = IAccount.get().getLoginUser();
        self.mFullJobName = null;
        AtomicReference<String> fullName = new AtomicReference<>();

        AccountCacheHelper.getJobFullName(self, (errorCode, text) -> fullName.set(text));

        // The user sits in Mobile, under Engineering, under the company (enterprise-data.json).
        assertEquals("Harbour Trading Co./Engineering/Mobile/" + self.getJob(), fullName.get());
    }
}
