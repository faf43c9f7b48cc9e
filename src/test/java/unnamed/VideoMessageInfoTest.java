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

/** A conversation's video taken as a file to download. */
@RunWith(RobolectricTestRunner.class)
public class VideoMessageInfoTest {

    private static final long TEAM = 10002L;
    private static final long ZHAO_LEI = 1688850000000003L;

    @Test
    public void aVideoDownloadsByItsSizeAndOnlyAWeChatVideoCarriesItsAesKey() {
        GrandProfileService.getService().AutoLogin();
        WwRichmessage.VideoMessage video = new WwRichmessage.VideoMessage();
        video.videoId = "video-1".getBytes(StandardCharsets.UTF_8);
        video.aesKey = "aes-1".getBytes(StandardCharsets.UTF_8);
        video.size = 4096;
        MessageServer.get().send(TEAM, ZHAO_LEI, 5, Base64.getEncoder().encodeToString(MessageNano.toByteArray(video)), 0);
        AppConfig2.getInstance().requestMessageList(TEAM, 0L, 0L, 20, true, null, null);
        List<BaseMessageItem2> items = AppConfig2.getInstance().getMessageList(TEAM);
        VideoMessageItem item = (VideoMessageItem) items.get(items.size() - 1);
        WwRichmessage.VideoMessage arrived = item.getRawMessage();

        VideoMessageInfo wechat = new VideoMessageInfo(arrived, 0, 17);
        assertEquals(4096, wechat.getFileSize());
        assertEquals("aes-1", wechat.getEncryptPack().mAesKey);
        assertEquals("", new VideoMessageInfo(arrived, 0, 5).getEncryptPack().mAesKey);
    }
}
