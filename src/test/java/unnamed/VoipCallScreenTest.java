package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.wework.multitalk.controller.VoipCallActivity;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VoipCallScreenTest {

    @Test
    public void theCallScreenShowsTheMembersCellsMutesAndHangsUp() {
        // A call to the data's Weixin user, placed as VoipUtil places it, brings the call screen up.
        AbstractVoipSdk call = VoipCallManager.instance;
        call.outCall(null, 0L, 2, true, Arrays.asList(1688850000000002L));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        VoipCallActivity screen = Robolectric.buildActivity(VoipCallActivity.class,
                VoipCallActivity.buildIntent(null, "test")).setup().get();

        // Two members: the active speaker's layout, the second in the draggable small view.
        RelativeLayout cells = screen.findViewById(R.id.voip_call_video_host);
        assertEquals(2, cells.getChildCount());
        assertTrue(cells.getChildAt(1).getTag() instanceof DraggableVideoLayoutHolder);

        long self = ProfileHelper.getVid();
        screen.findViewById(R.id.cze).performClick();
        assertTrue(call.isSilenced(self));
        assertTrue(screen.findViewById(R.id.cze).isSelected());

        screen.findViewById(R.id.voip_call_hang_up).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(call.isWorking());
        assertTrue(DeviceCapability.isIdleSession());
        assertTrue(screen.isFinishing() || screen.findViewById(R.id.voip_call_end_text).getVisibility() == View.VISIBLE);
    }
}
