package com.tencent.wework.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.telephony.TelephonyManager;

import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.voip.api.IVoip;
import com.tencent.wework.voip.impl.VoipImpl;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AbstractVoipSdk;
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
        voip.setActiveSession(call);
        assertTrue(call.isConnected());

        Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
        RuntimeEnvironment.getApplication().sendBroadcast(ringing);
        ShadowLooper.idleMainLooper();

        assertFalse(call.isConnected());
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
}
