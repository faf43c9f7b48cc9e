package com.tencent.wework.voip.impl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.foundation.logic.WxvoipService;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.multitalk.controller.meeting.CloudMeetingMainActivity;
import com.tencent.wework.voip.api.IVoip;

import unnamed.AbstractVoipSdk;
import unnamed.ConversationItem2;
import unnamed.CloudMeetingRepository;
import unnamed.Logger2;
import unnamed.DeviceCapability;
import unnamed.VoipCallManager;
import unnamed.VoipForegroundWatcher;
import unnamed.PaySpeechHelper;
import unnamed.ResourceUtils;
import unnamed.TPFEventListener;
import unnamed.VoipWatchDog;

/**
 * The voice and video call module. The call sessions are the AbstractVoipSdk
 * kinds: a call tells the module when it begins and ends, and while none goes on the idle session
 * (NullVoipSession) answers. DeviceCapability keeps the call going on; this module asks it.
 */
public class VoipImpl implements IVoip {
    private static final String TAG = "VoipImpl";

    /** The topic on which a call on the phone's own line (either SIM) is told; arg1 2 = in a call. */
    public static final String TOPIC_DUALSIM = "topic_dualsim_evnet";

    private BroadcastReceiver dualSimReceiver;
    private boolean eventsRegistered;

    /** The call going on, or the idle session when there is none: DeviceCapability's. */
    public AbstractVoipSdk getActiveSession() {
        return DeviceCapability.getActiveSession();
    }

    /** A call began (session) or ended (null). */
    public void setActiveSession(AbstractVoipSdk session) {
        DeviceCapability.setActiveSession(session);
    }

    @Override
    public void setCurrentVid(String vid, boolean isMe) {
        getActiveSession().setCurrentVid(vid, isMe);
    }

    /**
     * The call listens to the call service's topics and to calls on the phone's own line: such a
     * call (arg1 2) ends the call going on.
     */
    private final TPFEventListener eventListener = new TPFEventListener() {
        @Override
        public void onTPFEvent(String topic, int msgCode, int arg1, int arg2, Object obj) {
            AbstractVoipSdk session = getActiveSession();
            if (TOPIC_DUALSIM.equals(topic) && arg1 == 2 && session.isVoipWorking()) {
                Logger2.t(TAG, "phone line busy, end the call");
                session.hangUp();
            }
        }
    };

    @Override
    public synchronized void registerEventListener() {
        if (eventsRegistered) {
            return;
        }
        eventsRegistered = true;
        ResourceUtils.getEventBus().register(eventListener, WxvoipService.TOPICS);
        ResourceUtils.getEventBus().register(eventListener, new String[]{TOPIC_DUALSIM});
        // The call manager of 1:1 calls hears the call service's invitations and ends.
        ((VoipCallManager) VoipCallManager.instance).registerEventListener();
    }

    /**
     * Tells TOPIC_DUALSIM when the phone's own line changes state: arg1 2 when a call rings or is
     * taken on it, 0 when the line is idle again.
     */
    @Override
    public synchronized void registerEvents_DualSimCallReceiver() {
        if (dualSimReceiver != null) {
            return;
        }
        dualSimReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                int lineState = TelephonyManager.EXTRA_STATE_IDLE.equals(state) || state == null ? 0 : 2;
                ResourceUtils.getEventBus().dispatch(TOPIC_DUALSIM, 0, lineState, 0, state);
            }
        };
        ResourceUtils.appContext.registerReceiver(dualSimReceiver,
                new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
    }

    /**
     * Watches the foreground while a call goes on: the call's floating window and its tips, as
     * VoipForegroundWatcher shows them.
     */
    @Override
    public VoipWatchDog initVoipWatchDog() {
        final VoipForegroundWatcher watcher = new VoipForegroundWatcher();
        return new VoipWatchDog() {
            @Override
            public void onEnterForeground(Activity activity) {
                watcher.onActivityStarted(activity);
            }

            @Override
            public void onForegroundActivityChanged(Activity activity) {
                VoipForegroundWatcher.onForegroundActivityChanged(activity, false);
            }

            @Override
            public void onEnterBackground(Activity activity) {
                watcher.onActivityDestroyed(activity);
            }
        };
    }

    @Override
    public void playSpeech(byte[] rawData) {
        PaySpeechHelper.playSpeech(rawData);
    }

    /** The conversation shows a call bar: its meeting bar item names a conversation. */
    @Override
    public boolean hasVoipIcon(ConversationItem2 conversationItem) {
        WwConversation.MeetingBarItem item = meetingBarItem(conversationItem);
        return item != null && item.convid > 0;
    }

    /** The call bar's icon: voice type 0 and 1 have their icons, any other none. */
    @Override
    public int getVoipIcon(ConversationItem2 conversationItem) {
        WwConversation.MeetingBarItem item = meetingBarItem(conversationItem);
        if (item == null) {
            return 0;
        }
        switch (item.voicetype) {
            case 0:
                return 2131234029;
            case 1:
                return 2131234092;
            default:
                return 0;
        }
    }

    private static WwConversation.MeetingBarItem meetingBarItem(ConversationItem2 conversationItem) {
        if (conversationItem == null) {
            return null;
        }
        Conversation conversation = conversationItem.getConversation();
        WwConversation.Conversation info = conversation == null ? null : conversation.getInfo();
        return info == null || info.extras == null ? null : info.extras.meetingBarItem;
    }

    @Override
    public boolean belowApi21AndroidL() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /** A call that goes on stays at hand once its notification is gone: its screen comes back. */
    @Override
    public void forceShowFloatingView() {
        AbstractVoipSdk session = getActiveSession();
        if (session.isVoipWorking()) {
            session.returnToCall();
        }
    }

    /** The cloud meeting screen: the user's meetings that are not over yet. */
    @Override
    public Intent obtainIntent_CloudMeetingMainActivity(Activity activity) {
        return CloudMeetingMainActivity.obtainIntent(activity);
    }

    /** The meeting card's time: its begin time, and its end time when it ends later. */
    @Override
    public String formateTimeCard_CloudMeetingRepository(long beginTime, long endTime) {
        return CloudMeetingRepository.INSTANCE.formatDateRange(beginTime, endTime);
    }

    /** Where voice messages are kept, per user below it: the folder VoiceMsgEngine.voiceMsgDir names. */
    @Override
    public String get_VOICEMSG_CACHE_ROOT_PATH() {
        return FileUtil.getDirPath("voicemsg");
    }
}
