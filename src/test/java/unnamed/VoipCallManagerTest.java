package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tencent.wework.multitalk.controller.VoipCallActivity;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VoipCallManagerTest {

    @Test
    public void aCallPlacedThroughTheCallManagerIsTheCallGoingOnUntilTheUserEndsIt() {
        AbstractVoipSdk manager = VoipCallManager.instance;
        manager.outCall(null, 0L, 2, true, Arrays.asList(1688850000000002L));
        // The invitation goes out two seconds after the peer is looked up.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        assertSame(manager, DeviceCapability.getActiveSession());
        assertTrue(manager.isWorking());
        assertEquals(1688850000000002L, manager.roomState.peerVid);
        // The call screen's controllers are the call's; its strip's tiles take the default look.
        VoipCallActivity screen = Robolectric.buildActivity(VoipCallActivity.class).setup().get();
        assertTrue(manager.getUi() != null);
        assertEquals(0, new HorizontalListLayoutManager(4, manager).getVisualState().avatarStatus);

        ((VoipCallManager) manager).endCallByUser();
        ShadowLooper.idleMainLooper();
        assertFalse(manager.isWorking());
        assertTrue(DeviceCapability.isIdleSession());
        // The screen heard the room left through its controllers' host: it shows the call ended.
        assertTrue(screen.requestEndCall(true));
    }

    @Test
    public void theCallManagersMediaIsNotRecordingWhenOnlyItsCameraIsOn() {
        VoipMediaController media = VoipCallManager.instance.getMediaController();
        media.setCameraEnabled(true);
        try {
            assertFalse(media.isRecording());
        } finally {
            WxVoipService.getInstance().setVideoEnabled(false);
        }
    }

    @Test
    public void theCallManagersMediaTalkReadyMakesTheVoiceServiceTalk() throws Exception {
        VoipCallManager.instance.getMediaController().setMediaTalkReady(true);
        try {
            assertEquals(VoipSettings.SPEAKER_MODE_TALKING,
                    com.tencent.wework.foundation.model.pb.Wxvoipsdk.VoipReportInfo.parseFrom(
                            WxVoipService.getInstance().collectionVoipReportInfo()).speakerMode);
        } finally {
            WxVoipService.getInstance().setTalkReady(false);
        }
    }
}
