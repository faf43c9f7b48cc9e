package unnamed;

import static org.junit.Assert.assertEquals;

import com.tencent.wework.enterprise.redenvelopes.api.IRedenvelope;
import com.tencent.wework.standin.AccountServer;
import com.tencent.wework.standin.EnterpriseServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeRemainTest {

    @Test
    public void theEnterprisesRemainingInviteEnvelopesAreReadFromTheServer() throws Exception {
        AccountServer.signIn();
        org.json.JSONObject corp = EnterpriseServer.get().data().getJSONObject("corp");
        corp.put("hongBaoRemain", 7);
        try {
            RedEnvelopeHelper.fetchRedEnvelopeCorpRemain();

            assertEquals(7, IRedenvelope.get().getRedEnvelopeCorpRemain());
        } finally {
            corp.remove("hongBaoRemain");
        }
    }

    @Test
    public void anUnsetIncentiveEnvelopeLimitCountsAsThree() throws Exception {
        org.json.JSONObject config = EnterpriseServer.get().section("hongBaoConfig");
        Object limit = config.get("maxincentivecnt");
        try {
            assertEquals(5, RedEnvelopeHelper.getIncentiveRedEnvelopeMaxCnt());
            config.put("maxincentivecnt", 0);
            assertEquals(3, RedEnvelopeHelper.getIncentiveRedEnvelopeMaxCnt());
        } finally {
            config.put("maxincentivecnt", limit);
        }
    }
}
