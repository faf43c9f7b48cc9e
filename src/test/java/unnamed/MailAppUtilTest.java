package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.wework.enterprise.mail.api.IMail;
import com.tencent.wework.foundation.logic.GrandProfileService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The signed-in user's mailbox state as the mail component (MailAppUtil.Api) reports it. */
@RunWith(RobolectricTestRunner.class)
public class MailAppUtilTest {

    @Test
    public void theUsersAliasIsTheEnterprisesCorpMailboxAndItIsBoundAndUsable() {
        GrandProfileService.getService().AutoLogin();

        IMail mail = IMail.get();
        assertTrue(mail.isMailValid());
        assertTrue(mail.isCorpMail());
        assertTrue(mail.isCorpMailVerified());
        assertTrue(mail.isCorpMailAvailabel());
        assertFalse(mail.isCorpMailCanceled());
        assertFalse(mail.isCorpMailPassChanged());
    }
}
