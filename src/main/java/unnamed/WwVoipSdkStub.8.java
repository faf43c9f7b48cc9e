package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import com.tencent.pb.pstn.api.IPstn;
import com.tencent.wecall.talkroom.model.TalkRoomService;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.DialogActivityUtil;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.logic.PvMergeService;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.foundation.observer.IPVMergeServiceObserver;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.multitalk.view.ShareDocOverlayView;
import com.tencent.wework.statistics.SS;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import unnamed.MultiTalkProto.MessageBuffer;
import unnamed.MultiTalkProto.ShareDocOp;
import unnamed.MultiTalkProto.ShareDocOpItem;
import unnamed.MultiTalkProto.ShareDocResult;
import unnamed.MultiTalkProto.ShareDocState;
import unnamed.MultiTalkProto.WirePoint;

public class WwVoipSdkStub extends AbstractVoipSdk
                            implements Handler.Callback, VoipListener, TalkRoomService.TalkRoomListener, TPFEventListener, MultiTalkCallback, VolumeListener {

    public static final int strInviteTip;
    static EmptyShareDocCallback nullCallback;
    private Handler mHandler;
    private final CallState callState2;
    private VideoEngine conference;
    private Boolean pendingSpeakerState;
    private boolean isEntering;
    IPVMergeServiceObserver pvMergeObserver;
    private ShareDocListener shareDocListener;

    /**
     * 网络状态变化
     */
    public void onTmNetworkState(long uin, int quality) {
        try{
            // An unknown uin makes get() return null, and unboxing that throws. The catch turns
            // the whole call into a no-op.
            long vid = voipState.uinVidMap.get(uin);
            Logger2.d("VoipSdkStub",
                    "onTmNetworkState uin ", uin,
                    " vid: ", vid,
                    vid == ProfileUtils.getVid(), " memrberId", voipState.uinMemberIdMap.get(uin),
                    " quality: ", quality);
            onSwitchState(voipState.uinMemberIdMap.get(uin), mapShareType(quality), voipState.uinVidMap.get(uin) == ProfileUtils.getVid());
        } catch (Throwable be){}
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                onDelayedMessage(msg.obj);
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    public void onTalkingVolume(long uin, int volume) {
        try{
            // An unknown uin falls back to vid 0, and the early return below skips it.
            long vid = firstNonNullNumber(voipState.uinVidMap.get(uin), 0L).longValue();
            boolean isSelf = vid == ProfileUtils.getVid();

            if (vid == 0) {
                return;
            }

            long ts = SystemClock.uptimeMillis();
            TileLayoutInfo.ConvInfo convInfo = new TileLayoutInfo.ConvInfo(ts);
            convInfo.vid = vid;
            convInfo.uin = uin;
            // The volume sets the ratio only while the new ConvInfo still has a zero ratio. For
            // example, volume 75 gives 0.75f.
            if (Math.abs(convInfo.ratio - 0) < Math.ulp(0)) {
                convInfo.ratio = volume / 100.0f;
            }
            voipHelper.putConvInfo(convInfo);

            if (isSelf) {
                ResourceUtils.getEventCenter().publish("TOPIC_LOCAL_TALKING_VOLUME", 0, volume, 0, vid);
            }

            dispatchVoipEvent(VoipEvent.STATE_MEMBER_TALK_CHANGE);
        }catch (Throwable e){}
    }

    @Override
    public boolean isFrontCamera() {
        return conference.isFrontCamera();
    }

    @Override
    public boolean isMeetingTencentCloudImpl() {
        return conference.isMeetingTencentCloudImpl();
    }

    @Override
    public boolean isMultiTalkType() {
        return VoipUtil.isMultiTalkInviteType(voipCallState.getInviteType()) || roomMembers.memberList.size() > 2;
    }

    @Override
    public boolean isMute() {
        if (isMuteControlled()) {
            return true;
        }
        return super.isMute();
    }

    @Override
    public boolean isSpeakerOn() {
        // A pending speaker choice overrides the engine state until it is cleared.
        if (pendingSpeakerState != null) {
            return pendingSpeakerState;
        }
        return super.isSpeakerOn();
    }

    @Override
    public boolean isVoipWorking() {
        if (conference == null) {
            return false;
        }
        return conference.isWorking();
    }

    @Override
    public boolean isWorking() {
        // On the main thread, a busy PSTN line counts as working even with no VoIP session.
        if (ThreadUtils.isMainThread() && IPstn.get().isPstnBusyOnly()) {
            return true;
        }
        return isVoipWorking();
    }

    public void endCallInternal(boolean result, boolean singleRing, boolean notifyPeer) {
        Logger2.d("VoipSdkStub", "endCallInternal", result, singleRing, notifyPeer);
        voipState.autoAnswerPending = false;

        // Bit 16 is set further down under the label FLAG_STATE_VOIP_EXIT, so a second call after
        // a failed end returns here. The auto-answer flag above is cleared even then, so
        // onAudioStatChange will not answer a call that is being torn down.
        if (BitUtils.intersects(voipState.flags, 16)) {
            Logger2.log("VoipSdkStub", "endCallInternal duplicate!");
            return;
        }
        if (RecordingManager.isRecording()) {
            RecordingManager.stopRecording(ResourceUtils.appContext);
        }

        onCallBegin();
        // Read before teardown starts; the report further down needs the state as it was when the
        // end began.
        boolean isWorking = isVoipWorking();
        voipState.flags = BitUtils.unset(voipState.flags, 262144, "endCallInternal", true);
        // Drops any pending message 1, so onDelayedMessage cannot run after the call has ended.
        mHandler.removeMessages(1);
        callState2.active = singleRing;
        dump();

        onPreEngineClosed();

        ILaunch.get().cancelAllVoipDelayedActivityQueue();

        getNotifyHolder().clear();
        int callType = getCallType();
        // 192 is 128 | 64: the share-wait bit set in handleKey plus the other share-doc bit.
        // Either one stops sharing and notifies the peer.
        if (BitUtils.intersects(callType, 192)) {
            Logger2.log("VoipSdkStub", "endCallInternal stopShareDoc");
            onPauseNotify(true);
        }

        boolean bSingle = BitUtils.intersects(voipState.flags, 16);
        stopRing();

        if(!result) {
            voipState.flags = BitUtils.set(voipState.flags, 16, "FLAG_STATE_VOIP_EXIT", true);
            conference.stopMedia();

            final int reason = VoipUtil.getRejectCode(callType, getAllFlagsOr());
            // Media stops at once, but leaving the room and releasing the engine wait 500 ms on
            // mHandler. A reject code of zero or below is sent as 100.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    conference.exitRoom(1, (reason > 0) ? reason : 100);
                    conference.release();
                    forwardToTalkController(null);
                }
            }, 500);
        }

        dispatchVoipEvent(VoipEvent.STATE_EXIT_ROOM);
        notifyVoipEvent(VoipEvent.STATE_EXIT_ROOM);

        if (isEntering && isWorking) {
            SS.reportKv(79503258, "hd_sdk_voip_jsapi_over", 1);
        }

        // The invite tip plays only on a failed end with notifyPeer set, and only if bit 16 was
        // not already set when bSingle was read.
        if (!result && notifyPeer && !bSingle) {
            ringPlayer.play(strInviteTip, false, false, false, 500);
        }
        clearNotification();
        dismissFloatingCallView();

        ShareDocOverlayView.hideOverlay();

        roomMembers.release();
        VoipSession.reset();
    }

    @Override
    public int setMemberApplyState(long vid, boolean isResetApplyState) {
        return conference.setMemberApplyState(vid, isResetApplyState);
    }

    @Override
    public boolean isMemberConnecting(long vid) {
        if (!isWorking()) {
            return false;
        }
        return getStartTime() == vid;
    }

    @Override
    public int getMemberSignal(long vid) {
        WwPvmerge.PVMergeCreateMsg createMsg = getConvPvActiveRoomInfo(vid);
        // With no active room info, the result equals the non-matching branch.
        if (createMsg == null) {
            return 536870912;
        }
        if (VoipUtil.isTypeOneOrNotThree(createMsg.invitetype)) {
            return 805306368;
        } else {
            return 536870912;
        }
    }

    @Override
    public boolean isMemberProtected(long vid) {
        // Nobody counts as protected while entering.
        if (isEntering) {
            return false;
        }

        GroupMember member = voipCallState.memberMap.get(vid);
        return member != null && member.isProtected;
    }

    @Override
    public boolean isMemberBlocked(long vid) {
        GroupMember member = voipCallState.memberMap.get(vid);
        return member != null && member.status == 10;
    }

    @Override
    public boolean isMemberSpeaking(long vid) {
        return checkVidsAllowed(vid);
    }

    @Override
    public boolean isMemberOf(long uin) {
        try {
            // A missing uin throws on unboxing and gives false. Otherwise only bit 1 of the stored
            // flags counts.
            return (voipState.uinFlagMap.get(uin) & 1L) != 0;
        } catch (Throwable e) {
            return false;
        }
    }

    public void onErr(int errCode) {
        Logger2.log("VoipSdkStub", "onErr: ", errCode);
        voipState.errorCode = errCode;
        // Counted for every error code, before the switch, whenever flag 1048576 is set.
        if (BitUtils.intersects(voipState.flags, 1048576)) {
            SS.reportCount(SS.EmCountReportItem.GROUP_BANNER_ENTER_FAIL, 1);
        }
        switch (errCode) {
            case -200: {
                String text = "engine fail." + errCode;
                ToastUtil.show(text, 3);

                voipState.flags = BitUtils.set(voipState.flags, 32768, "FLAG_STATE_VOIP_CALL_FAILED", true);
                endCallInternal(false, false, true);
            }
            break;

            case -401: {
                String text = "talk break." + errCode;
                ToastUtil.show(text, 3);

                // With a UI, the UI is just told the call ended. Without one, a dialog is raised.
                // Either way the call is ended below.
                if (getUi() != null) {
                    callState2.ended = true;
                } else { // 没有界面时直接弹出对话框
                    DialogActivityUtil.showDialog(new DialogActivityUtil.DialogShowListener() {
                        @Override
                        public void onDialogShow(SuperActivity activity) {
                            DialogHelper.showMessage(activity, null, ResIdRemapper.getString2(2131829780), ResourceUtils.getString(2131823994), null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    Logger2.log("VoipSdkStub", "MULTITALK_ERRORCODE_TALKING_BREAK_MEETING_FORCE_EXITROOM confirm outside");
                                    activity.finish();
                                }
                            });
                        }
                    });
                }
                endCallInternal(false, false, true);
            }
            break;

            case -400: {
                String text = "talk break." + errCode;
                ToastUtil.show(text, 3);

                endCallInternal(false, false, true);
            }
            break;

            // Device start failure does not end the call; it records the login status and notifies
            // listeners.
            case -300: {
                String text = "device start fail." + errCode;
                ToastUtil.show(text, 3);

                voipState.deviceErrorCode = conference.getLoginStatus();
                Logger2.log("VoipSdkStub", "onErr() DEVICE_START_FAIL", voipState.deviceErrorCode);
                dispatchVoipEvent(VoipEvent.STATE_DEVICE_ERR);
            }
            break;

            case -100: {
                String text = "enter fail." + errCode;
                ToastUtil.show(text, 3);

                voipState.flags = BitUtils.set(voipState.flags, 32768, "FLAG_STATE_VOIP_CALL_FAILED", true);
                endCallInternal(false, false, true);
            }
            break;

            case -1001:
            case -1000: {
                voipState.flags = BitUtils.set(voipState.flags, 16384, "FLAG_STATE_VOIP_OTHER_DEVICE_TALKING", true);
                endCallInternal(false, false, true);
            }
            break;

            case -20000: {
                endCallInternal(false, false, true);
            }
            break;

            case -20001: {
                voipState.flags = BitUtils.set(voipState.flags, 32768, "FLAG_STATE_VOIP_CALL_FAILED", true);
                // Works out to: notify the peer only when the role lacks bit 33554432 and
                // voipState.flags has bit 1 set.
                endCallInternal(false, false, !(BitUtils.intersects(getMemberFlagRole(), 33554432) || !BitUtils.intersects(voipState.flags, 1)));
            }
            break;

            // Not ending the call here; grab-answer failure is handled separately.
            case -20002: {
                onGrabAnswerFail();
            }
            break;

            case -20003: {
                endCallInternal(false, false, true);
            }
            break;

            default: {

            }
            break;
        }
    }

    public void onRecvRemoteTouchEvent(WirePoint wirePoint) {
        sendTouchEvent(FloatWindowHelper.toTouchEvent(wirePoint));
    }

    @Override
    public void onTPFEvent(String eventQuery, int eventId, int errorCode, int dataSecond, Object eventData) {
        super.onTPFEvent(eventQuery, eventId, errorCode, dataSecond, eventData);

        if ("wework.login.event".equals(eventQuery)) {
            if(1 == eventId || 2 == eventId
                    || 3 == eventId || 7 == eventId
                    || 8 == eventId || 10 == eventId
                    || 9 == eventId){
                // For these login events the call ends without notifying the peer, so no invite
                // tip plays.
                endCallInternal(false, true, false);
            }
        } else if ("TOPIC_SHARE_DOC_SELECT".equals(eventQuery)) {
            if (eventId == 1) {
                startShareDocSelected((MessageFileItem) eventData);
            } else {
                onShareDocNotSelected(eventData);
            }
        }
    }

    @Override
    public void outCall(Activity activity, long convId, int inviteType, boolean autoAnswer, List<Long> vids) {
        startOutCall(activity, convId, inviteType, autoAnswer, vids, null);
    }

    @Override
    public void onAudioStatChange(int state) {
        Logger2.log("VoipSdkStub", "onAudioStatChange:", state);
        if (state == 2) {
            if (voipState.autoAnswerPending) {
                int callType = getCallType();
                // Reset takes precedence over answer when both masks match. Answering also
                // requires none of the 68157448 bits.
                if (BitUtils.intersects(callType, 83886088)) {
                    resetCall();
                } else if (BitUtils.intersects(callType, 33554432) && !BitUtils.intersects(callType, 68157448)) {
                    answerCall(false);
                }
            }
        }
    }

    @Override
    public void setCurrentVid(String vid, boolean accountOnInit) {
        boolean isLogin = ((IAccount) MK.service(IAccount.class)).isCurrentProfileLogin();
        Logger2.log("VoipSdkStub", "setCurrentVid accountOnInit=", accountOnInit, " isLogin=", isLogin, " vid=", vid);

        // A repeated vid is ignored unless this is the account-init call, which always
        // re-registers.
        if (!accountOnInit && StringUtil2.isEqual(voipCallState.currentVid, vid)) {
            return;
        }

        voipCallState.currentVid = vid;
        // The merge observer is registered only when logged in or on init.
        if (accountOnInit || isLogin) {
            PvMergeService ms = getPvMergeService();
            if (ms != null) {
                ms.addPvMergeServiceObserver(pvMergeObserver);
                Logger2.log("VoipSdkStub", "setCurrentVid addPvMergeServiceObserver vid=", vid);
            }
        }
    }

    @Override
    public void startVoipByMessage(WwPvmerge.PVMergeCreateMsg createMsg) {
        markFirstStart("startVoipByMessage");
        if (createMsg != null && createMsg.buff != null) {
            MessageBuffer buffData = parseSdkBuff2(createMsg.buff);
            if (buffData == null) {
                String strErr = "start fail.";
                ToastUtil.show(strErr, 3);
                Logger2.log("VoipSdkStub", "WARNING: startVoipByMessage buffData == null");
                return;
            }

            // Same room just reopens the UI. A new room starts only when neither this conference
            // nor VoipCallManager is busy; otherwise the user is told.
            if (conference.isSameRoom(buffData.groupId, buffData.roomid, buffData.roomkey)) {
                startVoipActivity((Activity) null);
            } else if (!conference.isWorking() && !VoipCallManager.instance.isWorking()) {
                // State is cleared before the member list is rebuilt from createMsg.
                clear();
                conference.resetState();

                int inviteType = createMsg.invitetype;
                long createVid = createMsg.createvid;
                Logger2.d("VoipSdkStub",
                        "startVoipByMessage():",
                        inviteType,
                        createVid,
                        buffData == null);
                buildMemberList2(createMsg);
                handleCreateNotify2(null, createVid, inviteType, buffData, 1, false, createMsg.concreatetype);
            } else {
                Logger2.log("VoipSdkStub", "startVoipByMessage Failed! isWorking...");
                ToastUtil.showFormat(2131831106, 3);
            }
        } else {
            Logger2.log("VoipSdkStub", "WARNING: startVoipByMessage createMsg == null");
        }
    }

    @Override
    public void onPauseNotify(boolean notifyPeer) {
        // Share bits are cleared even when notifyPeer is false. Local share state is kept for
        // enterprise-only calls.
        voipState.flags = BitUtils.unset(voipState.flags, 192, "FLAG_STATE_VOIP_SHARE_DOC|_WAIT", true);
        if (notifyPeer) {
            ShareDocSession.getInstance().stopShareDoc();
            if (!isEnterpriseOnly()) {
                CallReporter.reportShareDoc(true, true);
            }
        }

        if (!isEnterpriseOnly()) {
            shareDocState.clear();
            voipHelper.clearCurrentRoom();
        }
        dispatchVoipEvent(VoipEvent.STATE_SCENE_CHANGE_SHARE_DOC);
    }

    @Override
    public void answerCall(boolean toVideoMeeting) {
        Logger2.log("VoipSdkStub", "answerCall()", toVideoMeeting);

        // Leaves the current room first when switching to a video meeting is possible on the cloud
        // implementation.
        if (toVideoMeeting && canSwitchCamera() && isMeetingTencentCloudImpl()) {
            onLeaveRoom();
        }

        // Must precede answer() so the engine answers in the chosen mode.
        conference.setVideoMeeting(toVideoMeeting);

        conference.answer(buildAnswerParams(), null, 1, !toVideoMeeting && (isWaitingAnswer() || canSwitchCamera()));
        stopRing();

        if (isScreenShareType()) {
            switchFloatView(true, "answerCall isMeetingType");
        } else if (!isOutgoing()) {
            switchFloatView(false, "answerCall not isVideoTalkType");
        }

        voipState.flags = BitUtils.set(voipState.flags, 67108864, "FLAG_ACTION_VOIP_ANSWER_CALL", true);
        dispatchVoipEvent(VoipEvent.STATE_ANSWER_CALL_CONNECTINT);
    }

    @Override
    public void onLockReleased(boolean force) {
        Logger2.log("VoipSdkStub.IVoipSdkMutexLock", "onLockReleased otherAcquired=", force);
    }

    @Override
    public boolean handleKey(MessageFileItem docItem) {
        if (docItem == null) {
            return false;
        }
        if (isEnterpriseOnly()) {
            return false;
        }

        if (docItem.isUnsupported()) {
            shareDocListener.onStateChanged(1002, null, null);
            return false;
        }

        // Captured before the bits are cleared: it marks a document change, which ends the
        // previous share in stats and is passed to startShareDoc.
        boolean b = BitUtils.intersects(voipState.flags, 192);
        Logger2.log("VoipSdkStub", "startShareDoc changeDoc:", b, shareDocState);
        if (b) {
            CallReporter.shareDocStat.set(9, System.currentTimeMillis() / 1000);
            CallReporter.reportShareDoc(true, true);
        }

        voipState.flags = BitUtils.unset(voipState.flags, 192, "FLAG_STATE_VOIP_SHARE_DOC|_WAIT", true);
        shareDocState.clear();
        voipHelper.clearCurrentRoom();
        TalkRoomService talkRoom = TalkRoomFinder.getTalkRoomService();
        CallReporter.setRoomInfo(talkRoom.getGroupId(), talkRoom.getRoomId(), talkRoom.getRoomKey());

        shareDocState.shareVid = ((IAccount) MK.service(IAccount.class)).getVid();
        shareDocState.topic = docItem.getTopic();
        shareDocState.type = 1;
        // The wait bit is set before the session starts. The scene event is sent only when the
        // start succeeds.
        voipState.flags = BitUtils.set(voipState.flags, 128, "FLAG_STATE_VOIP_SHARE_WAIT", true);

        boolean ok = ShareDocSession.getInstance().startShareDoc(docItem, b);
        if (ok) {
            dispatchVoipEvent(VoipEvent.STATE_SCENE_CHANGE_SHARE_DOC);
        }
        return ok;
    }

    class ShareDocCallbackDispatcher implements Iterable<ShareDocListener>, Iterator {
        List<WeakReference<ShareDocListener>> callbacks = new ArrayList<>();
        int index = 0;

        public void add(ShareDocListener callback) {
            callbacks.add(new WeakReference<ShareDocListener>(callback));
        }

        /**
         * Besides the given callback, this also drops null entries and references whose listener
         * has been collected.
         */
        public void remove(ShareDocListener callback) {
            List<WeakReference<ShareDocListener>> released = new ArrayList<>();
            for (WeakReference<ShareDocListener> weakRef : callbacks) {
                if ((weakRef == null) || (weakRef.get() == null) || (weakRef.get() == callback)) {
                    released.add(weakRef);
                }
            }
            callbacks.removeAll(released);
        }

        /**
         * The finally block always advances index, including past the end of the list. A cleared
         * or null reference yields nullCallback instead of skipping.
         */
        public ShareDocListener nextListener() {
            try {
                if (index < callbacks.size()) {
                    WeakReference<ShareDocListener> ref = callbacks.get(index);
                    if (ref != null && ref.get() != null) {
                        return ref.get();
                    }
                    return nullCallback;
                }
                return nullCallback;
            } finally {
                index++;
            }
        }

        @Override
        public boolean hasNext() {
            return index < callbacks.size();
        }

        /**
         * The iterator is the dispatcher itself, and each iterator() call rewinds the shared
         * index. Two iterations at once would interfere with each other.
         */
        @Override
        public Iterator<ShareDocListener> iterator() {
            index = 0;
            return this;
        }

        @Override
        public Object next() {
            return nextListener();
        }

        @Override
        public void remove() {
            Logger2.log("VoipSdkStub", "ShareDocCallbackDispatcher remove current index: ", index);
            if (index >= 0 && index < callbacks.size()) {
                callbacks.remove(index);
            }
        }
    }

    static class CallState {
        public boolean active = true;
        public boolean ended = false;
        public long convId = 0L;
        public int inviteType = 0;
        public ArrayList<Long> initVids = new ArrayList<>(16);
        public LinkedHashSet<Long> memberVids = new LinkedHashSet<>(16);
        public boolean autoAnswer = false;

        CallState() {
        }

        /**
         * Restores the same defaults as the field initializers; active goes back to true.
         */
        public void clear() {
            active = true;
            ended = false;
            initVids.clear();
            memberVids.clear();
            convId = 0L;
            inviteType = 0;
            autoAnswer = false;
        }
    }

    static class MemberInfo {
        public int enterTime;
        public int memberId;
        public String name;
        public long vid;

        public MemberInfo(long vid, int memberId, int enterTime, String name) {
            this.vid = vid;
            this.memberId = memberId;
            this.enterTime = enterTime;
            this.name = name;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o != null && o instanceof MemberInfo) {
                return vid == ((MemberInfo) o).vid;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Uses only the low 32 bits of vid. This matches equals, which compares vid alone, so
            // members with the same vid are duplicates in hashed sets whatever their name or
            // memberId.
            return (int) vid;
        }

        @Override
        public String toString() {
            // enterTime 以秒计
            return "u:" + name + "#" + memberId + "/" + vid + "@" + TimeUtil.formatTime(enterTime * 1000L);
        }
    }

    public static class EmptyShareDocCallback implements ShareDocListener {
        @Override
        public void onOpsResult(int stateType, int errCode, int count, String errMsg, ShareDocOp op, ShareDocOpItem[] items) {
        }

        @Override
        public void onOpsSync(int stateType, int errCode, ShareDocOpItem[] items) {
        }

        @Override
        public void onStateChanged(int stateType, ShareDocResult result, ShareDocState state) {

        }

        @Override
        public void onOpsEnd(ShareDocResult result, ShareDocState state, ShareDocOp op, int errCode) {

        }

        @Override
        public void onOpsProgress(int percentage, int errCode, int docType) {

        }

        public static boolean checkSendResult(String id, int seq, ShareDocResult ret) {
            // A null result counts as success here when seq is 0, unlike checkNotifyResult, where
            // null is a failure.
            boolean isSuccess = seq == 0 && (ret == null || ret.retCode == 0);
            if (!isSuccess) {
                String strErr = "onSendShareDocCallback err: ";
                if (ret != null) {
                    Logger2.log(id, strErr, seq, ret.retCode, ret.errMsg);
                } else {
                    Logger2.log(id, strErr, seq);
                }
            }
            return isSuccess;
        }

        public static boolean checkNotifyResult(String id, ShareDocResult ret) {
            if (ret == null) {
                return false;
            }
            if (ret.retCode != 0) {
                String errMsg = "onNotifiShareDocMsg err: ";
                Logger2.log(id, errMsg, ret.errMsg);
                return false;
            }
            return true;
        }
    }
}
