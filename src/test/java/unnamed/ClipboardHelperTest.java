package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.standin.MessageServer;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClipboardHelperTest {

    private static final long TEAM = 10002L;
    private static final long ZHAO_LEI = 1688850000000003L;

    @Test
    public void aCopiedFileOfAConversationIsOnTheClipboardAndCarriesItsSize() {
        GrandProfileService.getService().AutoLogin();
        WwRichmessage.FileMessage file = new WwRichmessage.FileMessage();
        file.fileName = "plan.pdf".getBytes(StandardCharsets.UTF_8);
        file.size = 2048;
        MessageServer.get().send(TEAM, ZHAO_LEI, 7, Base64.getEncoder().encodeToString(MessageNano.toByteArray(file)), 0);
        AppConfig2.getInstance().requestMessageList(TEAM, 0L, 0L, 20, true, null, null);
        List<BaseMessageItem2> items = AppConfig2.getInstance().getMessageList(TEAM);
        BaseMessageItem2 arrived = items.get(items.size() - 1);

        ClipboardHelper.getInstance().copyMediaData(false, arrived);

        assertEquals("file/*", ResourceUtils.getClipboardManager().getPrimaryClip().getDescription().getMimeType(0));
        assertSame(arrived, ClipboardHelper.getInstance().getMediaItem());
        MediaData.MediaInfo info = ClipboardHelper.getInstance().buildMediaInfo("file/*");
        assertEquals(4, info.mediaType);
        assertEquals(7, info.contentType);
        assertEquals(arrived.getFileSize(), info.mFileSize);
    }
}
