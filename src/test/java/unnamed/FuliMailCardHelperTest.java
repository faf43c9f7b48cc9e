package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.logic.Profile;
import com.tencent.wework.foundation.model.pb.WwFuli;
import com.tencent.wework.standin.AccountServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Whether the mail business card of the welfare cards can be bound in one tap. */
@RunWith(RobolectricTestRunner.class)
public class FuliMailCardHelperTest {

    @Test
    public void aMailboxBoundByProtocolUnderTheUsersAliasBindsInOneTapUnlessTheCardWasTakenBefore() throws Exception {
        GrandProfileService.getService().AutoLogin();
        AccountServer.uploadSettings(Profile.getInstance().vid(), new JSONObject().put("mailProtocol",
                new JSONObject().put("bindSuccess", true).put("emailAddress", "wei@harbour.example").put("type", 5)));

        assertTrue(FuliMailCardHelper.canOneClickBindMailCard(mailCard(false)));
        assertFalse(FuliMailCardHelper.canOneClickBindMailCard(mailCard(true)));
    }

    private static WwFuli.WelfareCardDetailUnion mailCard(boolean takenBefore) {
        WwFuli.WelfareCardDetailUnion union = new WwFuli.WelfareCardDetailUnion();
        union.carditem = new WwFuli.WelfareCardDetailUnion.Carditem();
        union.carditem.cardtype = 4;
        union.carditem.mailinfo = new WwFuli.MailBusiCardRecord();
        union.carditem.mailinfo.getBefore = takenBefore;
        return union;
    }
}
