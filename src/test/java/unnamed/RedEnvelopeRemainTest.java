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
        EnterpriseServer.get().data().getJSONObject("corp").put("hongBaoRemain", 7);

        RedEnvelopeHelper.fetchRedEnvelopeCorpRemain();

        assertEquals(7, IRedenvelope.get().getRedEnvelopeCorpRemain());
    }
}
