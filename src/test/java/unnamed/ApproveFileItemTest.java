package unnamed;

import static org.junit.Assert.assertEquals;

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

/** A file forwarded through an approval card, taken as a media item: the file the card carries. */
@RunWith(RobolectricTestRunner.class)
public class ApproveFileItemTest {

    private static final long TEAM = 10002L;
    private static final long ZHAO_LEI = 1688850000000003L;

    @Test
    public void anApprovalCardOfTheConversationGivesTheFileItForwards() {
        GrandProfileService.getService().AutoLogin();
        CloudDiskProto.FileForwardInfo forward = new CloudDiskProto.FileForwardInfo();
        forward.fileInfo = new CloudDiskProto.FileInfo();
        forward.fileInfo.name = "budget.xlsx".getBytes(StandardCharsets.UTF_8);
        forward.fileInfo.size = 4096;
        forward.fileInfo.cloudFileId = "cloud-7".getBytes(StandardCharsets.UTF_8);
        forward.fileInfo.fileId = "card-7".getBytes(StandardCharsets.UTF_8);
        forward.linkInfo = new CloudDiskProto.LinkInfo();
        WwRichmessage.ShareApproveCard card = new WwRichmessage.ShareApproveCard();
        card.fileForwardInfo = MessageNano.toByteArray(forward);
        MessageServer.get().send(TEAM, ZHAO_LEI, 90, Base64.getEncoder().encodeToString(MessageNano.toByteArray(card)), 0);
        AppConfig2.getInstance().requestMessageList(TEAM, 0L, 0L, 20, true, null, null);
        List<BaseMessageItem2> items = AppConfig2.getInstance().getMessageList(TEAM);
        BaseMessageItem2 arrived = items.get(items.size() - 1);

        ApproveFileItem file = new ApproveFileItem(arrived, 0, 0);

        assertEquals(arrived.getId(), file.getMessageId());
        assertEquals("cloud-7", file.getFileId());
        assertEquals(4096, file.getSize());
    }
}
