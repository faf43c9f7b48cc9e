package unnamed;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tencent.wework.multitalk.controller.VoipRemoteCtrlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RemoteCtrlScreenTest {

    @Test
    public void theRemoteSidesTapReachesTheScreenInFront() {
        DeviceCapability.setActiveSession(null);
        DeviceCapability.acquireLocked(4);
        WwVoipSdkStub call = (WwVoipSdkStub) DeviceCapability.getActiveSession();
        VoipRemoteCtrlActivity screen = Robolectric.buildActivity(VoipRemoteCtrlActivity.class,
                VoipRemoteCtrlActivity.buildActionIntent("com.tencent.wework.multitalk.controller.ACTION_ANSWER_CALL")).setup().get();
        View hangUp = screen.findViewById(R.id.voip_call_hang_up);
        int[] at = new int[2];
        hangUp.getLocationOnScreen(at);
        ScreenMetrics metrics = new ScreenMetrics(screen);
        float x = (at[0] + hangUp.getWidth() / 2f) / metrics.screenWidth;
        float y = (at[1] + hangUp.getHeight() / 2f) / metrics.screenHeight;
        assertTrue(!screen.isFinishing() && screen.findViewById(R.id.voip_call_end_text).getVisibility() != View.VISIBLE);

        // The other side taps (down, then up: wire types 0 and 3) on the hang-up button.
        call.onRecvRemoteTouchEvent(TouchEventHelper.buildTouchEvent(0, x, y));
        call.onRecvRemoteTouchEvent(TouchEventHelper.buildTouchEvent(3, x, y));
        ShadowLooper.idleMainLooper();

        assertTrue(screen.isFinishing() || screen.findViewById(R.id.voip_call_end_text).getVisibility() == View.VISIBLE);
    }
}
