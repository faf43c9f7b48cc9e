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

    @Test
    public void aRemovedRoomListenerNoLongerHearsTheEngine() {
        AbstractVoipSdk call = placeCall(1);
        boolean[] heard = {false};
        VoipListener listener = new VoipListener() {
            @Override
            public void onMultiTalkReady() {
                heard[0] = true;
            }
        };
        call.addListener(listener);
        call.removeListener(listener);
        call.getVideoEngine().joinSession("7", null, 0L, false, null);

        assertFalse(heard[0]);
    }

    @Test
    public void aVideoFrameWithFiveMembersIsSentWithTheRoleForMoreThanFour() {
        int[] role = {-1};
        com.tencent.wework.standin.MediaEngine engine = new com.tencent.wework.standin.MediaEngine() {
            @Override
            public int SendVideo(int format, byte[] imageData, int codecId, int width, int height, int rotation) {
                role[0] = format;
                return 0;
            }
        };
        List<MemberData> inCall = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            MemberData member = new MemberData(new com.tencent.wework.foundation.model.pb.WwPvmerge.PVMergeMember());
            member.isMe = i == 0;
            member.isJoined = true;
            inCall.add(member);
        }
        AbstractVoipSdk call = new AbstractVoipSdk() {
            @Override
            public int getType() {
                return 2;
            }

            @Override
            public int getCallType() {
                return 8;
            }

            @Override
            public boolean canSwitchCamera() {
                return true;
            }

            @Override
            public List<MemberData> getMemberList() {
                return inCall;
            }

            @Override
            public VoipMediaController getVideoEngine() {
                return engine;
            }
        };
        android.widget.RelativeLayout tile = new android.widget.RelativeLayout(org.robolectric.RuntimeEnvironment.getApplication());
        tile.setTag(java.lang.reflect.Proxy.newProxyInstance(MemberViewHolder.class.getClassLoader(),
                new Class<?>[]{MemberViewHolder.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE
                        : method.getReturnType() == android.widget.ImageView.class
                        ? new android.widget.ImageView(tile.getContext()) : null));
        ViewAdapterFactory capture = new ViewAdapterFactory(call);
        capture.bindView(tile);
        capture.onFrameDataReady(new byte[640 * 480 * 3 / 2], 0L, 640, 480, 0, 0, 0, 0, 0);

        assertEquals(3, role[0]);
    }
}
