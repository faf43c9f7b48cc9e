package com.tencent.wework.voip.api;

import android.app.Activity;
import android.content.Intent;
import com.tencent.wecomponent.MK;
import unnamed.ConversationItem2;
import unnamed.VoipWatchDog;

/**
 * The voice and video call module: its start-up at sign-in, the floating call view, the call icon
 * of a conversation, spoken notifications, the cloud meeting screen and where voice messages are
 * kept.
 */
public interface IVoip {

    static IVoip get() {
        return MK.service(IVoip.class);
    }

    void setCurrentVid(String vid, boolean isMe);

    void registerEventListener();

    void registerEvents_DualSimCallReceiver();

    VoipWatchDog initVoipWatchDog();

    /** Reads out a notification that carries a speech payload. */
    void playSpeech(byte[] rawData);

    boolean hasVoipIcon(ConversationItem2 conversationItem);

    int getVoipIcon(ConversationItem2 conversationItem);

    boolean belowApi21AndroidL();

    void forceShowFloatingView();

    Intent obtainIntent_CloudMeetingMainActivity(Activity activity);

    /** The time range of a meeting card, from begin to end, in seconds. */
    String formateTimeCard_CloudMeetingRepository(long beginTime, long endTime);

    String get_VOICEMSG_CACHE_ROOT_PATH();
}
