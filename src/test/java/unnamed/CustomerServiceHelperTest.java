package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceHelperTest {

    @Before
    public void signIn() {
        GrandProfileService.getService().AutoLogin();
    }

    private static String link(WwCustomer.CorpServiceActionMsg msg) {
        return "wxwork://" + Base64.encodeToString(MessageNano.toByteArray(msg), Base64.NO_WRAP);
    }

    @Test
    public void aCommandLinkIsReportedToTheServer() {
        WwCustomer.CorpServiceActionMsg msg = new WwCustomer.CorpServiceActionMsg();
        msg.actionType = 0;
        msg.cmdContent = "open_ticket 42".getBytes();
        CustomerServiceHelper.handleUrl(link(msg));

        JSONArray commands = EnterpriseServer.get().list("kfCommands");
        assertEquals("open_ticket 42", commands.optString(commands.length() - 1));
    }

    @Test
    public void aNonVipEnterpriseGetsAToastInsteadOfTheVoiceServicePage() {
        WwCustomer.CorpServiceActionMsg msg = new WwCustomer.CorpServiceActionMsg();
        msg.actionType = 1;
        msg.openNativeType = 0;
        CustomerServiceHelper.handleUrl(link(msg));

        assertEquals(ResourceUtils.getString(2131834017), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
