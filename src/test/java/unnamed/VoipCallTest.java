package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.tencent.wework.multitalk.data.VoipEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VoipCallTest {

    private static AbstractVoipSdk placeCall(int inviteType) {
        AbstractVoipSdk call = new AbstractVoipSdk() {
            @Override
            public int getType() {
                return 2;
            }
        };
        call.outCall(null, 7L, inviteType, false, Arrays.asList(1688850000000001L));
        return call;
    }

    @Test
    public void switchToVoiceTurnsCameraOffAndHandsFreeOn() {
        AbstractVoipSdk call = placeCall(1);
        VideoLdSwitchViewModel button = new VideoLdSwitchViewModel(call);
        View view = new View(org.robolectric.RuntimeEnvironment.getApplication());
        button.bindView(view);
        view.performClick();

        assertFalse(call.isCameraOn());
        assertTrue(call.getVideoEngine().isHandsFree());
    }

    @Test
    public void meetingInfoCountFollowsTheMembers() {
        int[] inRoom = {3};
        AbstractVoipSdk meeting = new AbstractVoipSdk() {
            @Override
            public int getType() {
                return 5;
            }

            @Override
            public int getCallType() {
                return 4096;
            }

            @Override
            public int countActiveMembers() {
                return inRoom[0];
            }
        };
        android.widget.FrameLayout view = new android.widget.FrameLayout(org.robolectric.RuntimeEnvironment.getApplication());
        TextView count = new TextView(view.getContext());
        count.setId(R.id.cva);
        view.addView(count);
        VoipMeetingInfoView info = new VoipMeetingInfoView(meeting);
        info.bindView(view);
        inRoom[0] = 5;
        info.onVoipEvent(VoipEvent.STATE_MEMBER_CHANGE);

        assertEquals("4", count.getText().toString());
    }

    @Test
    public void callMenuMutesTheCall() {
        AbstractVoipSdk call = placeCall(2);
        new CallMenuActions(call, false).onItemClick(2131301961);
        assertTrue(call.isMute());
    }
}
