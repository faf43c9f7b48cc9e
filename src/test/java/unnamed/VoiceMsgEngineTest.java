package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tencent.wework.foundation.logic.GrandProfileService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Playing a voice message of a conversation. */
@RunWith(RobolectricTestRunner.class)
public class VoiceMsgEngineTest {

    @Test
    public void aVoiceMessageNotOnTheDeviceDoesNotPlayAndTheUserIsTold() {
        GrandProfileService.getService().AutoLogin();
        VoiceMsgInfo info = new VoiceMsgInfo();
        info.conversationId = 10002L;
        info.messageId = 1L;
        info.fileId = "voice-file-not-kept";
        info.mFileName = "";

        assertFalse(VoiceMsgEngine.getInstance().startPlay(info, false, null));
        assertEquals(ResourceUtils.getString(2131830058), ShadowToast.getTextOfLatestToast());
    }
}
