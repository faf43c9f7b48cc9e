package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.standin.MessageServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

/** A conversation's file taken as a media item, as forwarding takes it. */
@RunWith(RobolectricTestRunner.class)
public class FileMessageItemTest {

    private static final long TEAM = 10002L;
    private static final long ZHAO_LEI = 1688850000000003L;

    @Test
    public void aFileOfAConversationShowsItsNameAndSizeAndForwardsAsTheSameFile() {
        GrandProfileService.getService().AutoLogin();
        WwRichmessage.FileMessage file = new WwRichmessage.FileMessage();
        file.fileName = "plan.pdf".getBytes(StandardCharsets.UTF_8);
        file.size = 2048;
        MessageServer.get().send(TEAM, ZHAO_LEI, 7, Base64.getEncoder().encodeToString(MessageNano.toByteArray(file)), 0);
        AppConfig2.getInstance().requestMessageList(TEAM, 0L, 0L, 20, true, null, null);
        List<BaseMessageItem2> items = AppConfig2.getInstance().getMessageList(TEAM);
        BaseMessageItem2 arrived = items.get(items.size() - 1);
        FileShareMessage share = (FileShareMessage) BaseMessageItem2.createFromMessage(new FileShareMessage(), null, arrived.getMessage());

        FileMessageItem media = new FileMessageItem(share, 0);
        assertEquals("plan.pdf", media.getTitle());
        assertEquals(2048, media.getSize());

        BaseMessageItem2 forwarded = MessageForwardHelper.wrapMessageItem(media);
        assertTrue(forwarded instanceof FileMessageItem4);
        assertEquals("plan.pdf", StringUtil.utf8String(forwarded.getFileContent().fileName));
    }
}
