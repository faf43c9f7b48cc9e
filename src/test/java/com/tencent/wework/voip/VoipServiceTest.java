package com.tencent.wework.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.telephony.TelephonyManager;

import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.VoipConference;
import com.tencent.wework.multitalk.controller.meeting.CloudMeetingMainActivity;
import com.tencent.wework.voip.api.IVoip;
import com.tencent.wework.voip.impl.VoipImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AbstractVoipSdk;
import unnamed.CloudMeetingMainPageRepository;
import unnamed.ConversationItem2;

@RunWith(RobolectricTestRunner.class)
public class VoipServiceTest {

    @Test
    public void aCallOnThePhonesOwnLineEndsTheCallGoingOn() {
        // What the account's start-up (AccountHelper.initVoip) asks of the call module registered
        // at the application's start.
        VoipImpl voip = (VoipImpl) IVoip.get();
        voip.registerEventListener();
        voip.registerEvents_DualSimCallReceiver();
        AbstractVoipSdk call = new AbstractVoipSdk() {
            @Override
            public int getType() {
                return 2;
            }
        };
        call.outCall(null, 7L, 2, false, Arrays.asList(1688850000000001L));
        assertTrue(call.isConnected());
        assertTrue(voip.getActiveSession() == call);

        Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
        RuntimeEnvironment.getApplication().sendBroadcast(ringing);
        ShadowLooper.idleMainLooper();

        assertFalse(call.isConnected());
        assertFalse(voip.getActiveSession().isVoipWorking());
    }

    @Test
    public void aConversationWithACallGoingOnShowsTheCallIconOfItsVoiceType() {
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.extras = new WwConversation.Extras();
        ConversationItem2 item = new ConversationItem2(new Conversation(info));
        assertFalse(IVoip.get().hasVoipIcon(item));

        info.extras.meetingBarItem = new WwConversation.MeetingBarItem();
        info.extras.meetingBarItem.convid = 42L;
        info.extras.meetingBarItem.voicetype = 1;
        assertTrue(IVoip.get().hasVoipIcon(item));
        assertEquals(2131234092, IVoip.get().getVoipIcon(item));
    }

    @Test
    public void theMainPageListsTheMeetingsNotOverAndTheirCardTimes() {
        long now = System.currentTimeMillis() / 1000;
        List<VoipConference.GetMeetingAppointListRsp> answers = new ArrayList<>();
        CloudMeetingMainPageRepository.INSTANCE.fetchMainPageList(true, rsp -> {
            answers.add(rsp);
            return null;
        }, (code, detail) -> null);

        VoipConference.MeetingAppoint[] meetings = answers.get(0).appointList;
        assertTrue(meetings.length > 0);
        for (VoipConference.MeetingAppoint meeting : meetings) {
            assertTrue(meeting.endTime >= now);
        }
        // A card shows the end time only when the meeting ends after it begins.
        VoipConference.MeetingAppoint meeting = meetings[0];
        String begin = IVoip.get().formateTimeCard_CloudMeetingRepository(meeting.beginTime, meeting.beginTime);
        String range = IVoip.get().formateTimeCard_CloudMeetingRepository(meeting.beginTime, meeting.endTime);
        assertTrue(range.startsWith(begin + " - "));
    }

    @Test
    public void theWorkbenchsMeetingEntryOpensTheMeetingsNotOver() {
        Activity workbench = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = IVoip.get().obtainIntent_CloudMeetingMainActivity(workbench);
        Activity screen = Robolectric.buildActivity(CloudMeetingMainActivity.class, intent).setup().get();

        String shown = textOf(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Weekly developer sync"));
        assertFalse(shown, shown.contains("Quarterly harbour review"));
    }

    private static String textOf(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(textOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
