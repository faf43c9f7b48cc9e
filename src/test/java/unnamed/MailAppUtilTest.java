package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.enterprise.mail.api.IMail;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.model.Mail;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.standin.FileServer;
import com.tencent.wework.standin.MessageServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;

/** The signed-in user's mailbox state as the mail component (MailAppUtil.Api) reports it; a mail's attachment forwarded. */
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

    /**
     * Forwards a mail attachment that has no id and no downloaded copy to Chen Jing: the file that
     * reaches her chat carries the id the server's relay gave it.
     */
    private static void forwardToChenJingRelaysTheAttachment(int forwardOpType) throws Exception {
        GrandProfileService.getService().AutoLogin();
        WwMail.MailAttachment attachment = new WwMail.MailAttachment();
        attachment.name = "forms.pdf".getBytes();
        String stored = FileServer.upload("forms.pdf", new byte[]{1, 2});
        attachment.url = stored.getBytes();
        WwMail.Mail info = new WwMail.Mail();
        info.attachList = new WwMail.MailAttachment[]{attachment};
        IContactItem chenJing = IContact.get().initContactItem(1, new User(new JSONObject().put("vid", 1688850000000002L), 0, ""), false);
        Intent intent = new Intent().putExtra("select_extra_key_forward_op_type", forwardOpType);
        MailAppUtil.doForwardAttanch(Robolectric.buildActivity(Activity.class).setup().get(), intent, new Mail(info), 0, new IContactItem[]{chenJing});

        JSONObject sent = MessageServer.get().lastMessage(10001L);
        WwRichmessage.FileMessage file = WwRichmessage.FileMessage.parseFrom(Base64.getDecoder().decode(sent.getString("content")));
        assertEquals(stored, new String(file.fileId));
    }

    @Test
    public void anAttachmentWithNoIdForwardedToEachUserApartGoesThroughTheServer() throws Exception {
        forwardToChenJingRelaysTheAttachment(1);
    }

    @Test
    public void anAttachmentWithNoIdForwardedToUsersTogetherGoesThroughTheServer() throws Exception {
        forwardToChenJingRelaysTheAttachment(0);
    }
}
