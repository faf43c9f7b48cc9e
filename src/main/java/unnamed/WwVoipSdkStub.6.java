package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.media.MediaCodec$BufferInfo;
import android.os.Handler;
import android.os.Handler$Callback;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import com.tencent.pb.pstn.api.IPstn;
import com.tencent.wecall.talkroom.model.TalkRoomService$TalkRoomCallback;
import com.tencent.wecomponent.MK;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.ICommonStringCallback;
import com.tencent.wework.foundation.callback.IPVMergeSdkAddMemberCallBack;
import com.tencent.wework.foundation.common.WeakObserverList;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IConversation;
import com.tencent.wework.multitalk.data.IOnVoipEventLisnter;
import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.setting.api.ISetting;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Bridges the conference engine, talk room, TPF, UI and volume callbacks onto the shared call
 * state, and republishes changes as VoipEvent values to the registered voip event listeners.
 */
public class WwVoipSdkStub extends AbstractVoipSdk
        implements Handler$Callback,
        VoipListener,
        TalkRoomService$TalkRoomCallback,
        TPFEventListener,
        VoipUiCallback,
        VolumeListener {
    private static final String TAG = "VoipSdkStub";
    public static final AbstractVoipSdk INSTANCE;
    private final CallState callState2;
    private boolean isCustomerService;
    private boolean isEntering;
    private int subType;

    private Handler mHandler;
    private VoipMediaController conference;

    WeakObserverList<IOnVoipEventLisnter> voipEventListeners;
    private IPVMergeSdkAddMemberCallBack addMemberCallback;

    private ShareDocCallbackDispatcher listeners = new ShareDocCallbackDispatcher();

    /**
     * Each field's initial value is the same value clear() restores, so a fresh CallState and a
     * cleared one are interchangeable.
     */
    static class CallState {
        public ArrayList<Long> initVids = new ArrayList<>(16);
        public LinkedHashSet<Long> memberVids = new LinkedHashSet<>(16);

        public boolean active = true;
        public boolean ended = false;
        public long convId = 0L;
        public int inviteType = 0;
        public boolean autoAnswer = false;

        CallState() {
        }

        /**
         * Empties the existing collections rather than replacing them, so anything holding those
         * list or set references sees them empty too.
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

    /**
     * Two bindings are equal when their vid matches, whatever their name, memberId or time.
     */
    static class MemberBinding {
        public String name;
        public int timeSec;
        public long vid;
        public int memberId;

        public MemberBinding(long vid, int memberId, int timeSec, String name) {
            this.vid = vid;
            this.memberId = memberId;
            this.timeSec = timeSec;
            this.name = name;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || !(o instanceof MemberBinding)) return false;
            return vid == ((MemberBinding) o).vid;
        }

        @Override
        public int hashCode() {
            // Keeps only the low 32 bits of vid. This still agrees with equals, because equal vids
            // always give equal hashes.
            return (int) vid;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("u:");
            sb.append(name);
            sb.append("#");
            sb.append(memberId);
            sb.append("/");
            sb.append(vid);
            sb.append("@");
            // timeSec is multiplied by a long literal, so the millisecond value cannot overflow
            // int; 90 becomes 90000 ms.
            sb.append(DateUtil.formatTime(timeSec * 1000L));
            return sb.toString();
        }
    }

    @Override
    public void onVideoTouch(MotionEvent event, RectF rect) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        // RectF.contains is false for an empty rect, so width and height below are never zero.
        // Touches outside the video area are dropped.
        if (!rect.contains(x, y)) {
            return;
        }
        float left = rect.left;
        float top = rect.top;
        // Touch position is sent relative to the video area.
        VideoTouchEvent touchEvent = TouchEventHelper.buildTouchEvent(action & 0xff, (x - left) / rect.width(), (y - top) / rect.height());
        MeetingRoomEngine.getInstance().sendTouchEvent(touchEvent, getRecordingFlags());
    }

    @Override
    public void setStringCallback(final ICommonStringCallback cb) {
        conference.queryDisplayName(new ICommonStringCallback() {
            @Override
            public void onResult(int result, String displayName) {
                // An empty name leaves member info untouched and fires no event, but cb is still
                // called with the result; cb may be null.
                if (!StringUtil2.isEmpty(displayName)) {
                    long vid = ProfileHelper.getVid();
                    VoipMemberHelper.GroupMember groupMember = voipHelper.getMemberInfo(vid);
                    // Without a valid entry for the own vid, a placeholder carrying invalidUin is
                    // stored so the name can still be shown.
                    if (groupMember.isInvalid()) {
                        VoipMemberHelper.GroupMember groupMember2 = new VoipMemberHelper.GroupMember();
                        groupMember2.vid = vid;
                        groupMember2.uin = VoipMemberHelper.invalidUin;
                        groupMember2.displayName = displayName;
                        groupMember = groupMember2;
                    }
                    voipHelper.putMemberInfo(groupMember);
                    dispatchVoipEvent(VoipEvent.STATE_MEMBER_CHANGE);
                }

                if (cb != null) {
                    cb.onResult(result, displayName);
                }
            }
        });
    }

    @Override
    public void addEventListener(IOnVoipEventLisnter iOnVoipEventLisnter) {
        voipEventListeners.addObserver(iOnVoipEventLisnter);
    }

    @Override
    public void removeEventListener(IOnVoipEventLisnter iOnVoipEventLisnter) {
        voipEventListeners.removeObserver(iOnVoipEventLisnter);
    }

    public void handleMemberChange(TalkRoomMembers talkRoomMembers) {
        // A null members object is allowed. It yields a null list, which takes the
        // updateGroupMembers branch.
        List<RoomMember> talkRoomMemberAry = talkRoomMembers == null ? null : talkRoomMembers.getMembers();
        Logger2.t(TAG, new Object[]{"onMemberChange state.mNotifyTalkReady: ", callState.notifyTalkReady, talkRoomMemberAry});

        // Only lists of more than two members go to onLargeMemberList.
        if (talkRoomMemberAry != null && talkRoomMemberAry.size() > 2) {
            onLargeMemberList();
        }else {
            updateGroupMembers(talkRoomMemberAry);
        }

        updateGroupInfo(talkRoomMembers);

        if (roomState.autoSync) {
            conference.updateTalkState(true, false);
        }

        if (shouldShowFloating()) {
            boolean isOutGoing = BitUtils.hasFlag(getCallType(), 33554432) && !BitUtils.hasFlag(getCallType(), 67108868);
            refreshCallMode(false, false, !isOutGoing);
        } else {
            dispatchVoipEvent(VoipEvent.STATE_MEMBER_CHANGE);
        }
    }

    public void handleVideoDecodeReady(AvatarInfo avatarInfo) {
        if (avatarInfo == null) {
            return;
        }

        long vidByMemberId = getVidByMemberId(avatarInfo.memberId);
        // A memberId with no known vid (0) is dropped before any state changes.
        if (0 == vidByMemberId) {
            Logger2.t("onVideoDecodeReady ignore: ", avatarInfo.memberId);
            return;
        }

        // Ready state is set before the frame is stored and the event fires, so listeners see
        // both.
        setTalkReady3(null, null, true);
        callState.decodedFrames.put(vidByMemberId, avatarInfo);
        dispatchVoipEvent(VoipEvent.STATE_VIDEO_FRAME_READY);
    }

    @Override
    public void attachUiEvent(ShareDocListener listener) {
        listeners.addListener(listener);
    }

    @Override
    public void removeUiEvent(ShareDocListener listener) {
        listeners.removeListener(listener);
    }

    public void onCheckInviteSuccess(byte[] bArr) {
        Logger2.t("VoipSdkStub", new Object[]{"onCheckInviteSucc"});
    }

    @Override
    public boolean startCall(Activity activity, StartCallCallback callback) {
        // Always returns false, whatever the call's outcome. initVids is copied so the call cannot
        // change the stored list.
        startCall(activity, callState2.convId, callState2.inviteType, callState2.autoAnswer, new ArrayList<>(callState2.initVids), null, callback);
        return false;
    }

    @Override
    public boolean onCreateMsg(WwPvmerge.PVMergeCreateMsg pVMergeCreateMsg) {
        return onCreateMsgForVid(pVMergeCreateMsg, 0L);
    }

    @Override
    public boolean onCreateMsgForVid(final WwPvmerge.PVMergeCreateMsg createMsg, final long convId) {
        // Runs before the null check, so failed attempts are marked as well.
        markFirstStart("reenter");
        if (createMsg == null) {
            Logger2.t("VoipSdkStub", new Object[]{"reenter fail, null PVMergeCreateMsg"});
            return false;
        } else if (isWorking() || VoipCallManager.instance.isWorking()) {
            Logger2.t(TAG, "reenter ignore, pv isWorking");

            try {
                if (!isScreenShareType()) {
                    return false;
                }

                MessageBuffer message = parseSdkBuff2(createMsg.buff);
                if (!isInviterMatch(message.inviterId, message.roomid)) {
                    return false;
                }

                startVoipActivity((Activity) null);
                Logger2.t(TAG, "reenter meeting, hit and start ui");
                return true;
            } catch (Throwable th) {
                return false;
            }

        } else {
            final MessageBuffer message = parseSdkBuff2(createMsg.buff);
            if (message == null) {
                Logger2.t(TAG, "reenter fail, null PVMergeSdkBuff");
                return false;
            }
            Logger2.d(TAG, "reenter info:", Long.valueOf(createMsg.createvid), Integer.valueOf(createMsg.invitetype), message);
            // Stale call state is dropped before the SDK is initialised for the new room.
            clear();
            initSdkWithCallback(createMsg.invitetype, new AuthCallback() {
                @Override
                public void onAuthSucceed() {
                    Logger2.d(TAG, "reenter onAuthSucceed");
                    try {
                        // For screen share the listener is attached before checkInvite, so events
                        // during the check arrive. Other types attach only once the check
                        // succeeds.
                        if (isScreenShareType()) {
                            conference.setListener((VoipListener) WwVoipSdkStub.this);
                        }
                        conference.checkInvite(false, message, new CheckInviteCallback() {
                            public void onCheckInviteResult(TalkRoomMembers talkRoomMembers) {
                                Logger2.d(TAG, "reenter checkInvite");
                                conference.setListener((VoipListener) WwVoipSdkStub.this);
                                reenterMeeting(createMsg, message, talkRoomMembers, convId);
                            }

                            public void onCheckInviteFail(int errorCode) {
                                Logger2.d(TAG, "reenter checkInvite false errorCode: ", errorCode);
                                VoipUtil.showCheckInviteError(errorCode, true);
                            }
                        });
                    } catch (Exception e) {
                        Logger2.e(TAG, "reenter onAuthSucceed err:", e);
                    }
                }

                @Override
                public void onAuthFailed() {
                    Logger2.d(TAG, "reenter onAuthFailed");
                }
            });
            // true means authentication was requested. Entering the room happens later, in the
            // callbacks.
            return true;
        }

    }

    @Override
    public void onIdle() {
    }

    public void handleEnterMultiTalk(boolean isCallee, RoomInfoResult roomInfo) {
        Logger2.t(TAG, "onEnterMultiTalk():", isCallee, this.isOutgoing(), this.isBackgroundAllowed());
        if (isConnected()) {
            // Members are pushed only when already connected.
            addMembers(VoipUtil.toMemberList(getMemberList(true)), roomState.getStatus(), addMemberCallback);
        }

        if (!isCallee && this.isOutgoing() && this.isBackgroundAllowed()) {
            setCameraEnabled(true);
        } else if (isCallee && ISetting.get().isOpenWxVoipMode()) {
            setCameraEnabled(false);
        }

        initMultiTalkState();
        if (roomInfo != null && roomInfo.talkInfo != null) {
            // The difference is scaled by 1000; a gap of 60 becomes 60000.
            callState.talkTimeOffset = (IConversation.get().estimateCurrentServerTime() - roomInfo.talkInfo.talktime) * 1000L;
        }

        if (isEntering) {
            // The ring starts 500 ms after entering, not at once.
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startRing();
                }
            }, 500L);
        }
        // Bit 4 marks the room as entered. The accept and reject handlers branch on it.
        callState.flags = BitUtils.addFlag(callState.flags, 4, "FLAG_STATE_VOIP_ENTER", true);
        dispatchVoipEvent(VoipEvent.STATE_ENTER_ROOM);
    }

    @Override
    public void onEncodedFrame(ByteBuffer buffer, MediaCodec$BufferInfo info, int width, int height) {

        // A flags value of -1 hands the buffer over as is, without copying it.
        if (info.flags == -1) {
            conference.SendVideoByteBuffer(26, buffer, buffer.remaining(), width, height, 4);
            return;
        }

        byte[] data = new byte[buffer.remaining()];
        // Advances the buffer position to its limit.
        buffer.get(data);
        // Flag 2 is MediaCodec's codec config flag. The data is kept for later key frames and not
        // sent.
        if (info.flags == 2) {
            configFrame = data;
            return;
        }

        // Bit 1 is MediaCodec's key frame flag. Key frames go out with index 11 and other frames
        // with 12.
        int idx = ((info.flags & 1) != 0) ? 11 : 12;

        byte[] data2 = data;
        // Key frames are sent with the codec config data in front.
        if (idx == 11) {
            ByteArrayOutputStream bosToF = new ByteArrayOutputStream();
            DataOutputStream doutToF = new DataOutputStream(bosToF);
            try {
                doutToF.write(configFrame);
                doutToF.write(data);
                byte[] datatoSend = bosToF.toByteArray();
                data2 = datatoSend;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        conference.SendVideo(26, data2, data2.length, width, height, idx);
    }

    private byte[] configFrame = null;

    public void handleCreateNotify2(byte[] buff,
                                    final long vid,
                                    final int inviteType,
                                    final MessageBuffer message,
                                    final int errCode,
                                    boolean isReenter,
                                    final int autoTransMode) {

        Logger2.d("VoipSdkStub", "handleCreateNotify()", Long.valueOf(vid), inviteType, errCode, isReenter);
        // On reentry, state is cleared only when no call is in progress anywhere.
        if (isReenter && !VoipCallManager.instance.isWorking() && !isWorking()) {
            clear();
        }
        handlePvMemberList(buff);
        if (message != null) {
            roomState.scene = message.scene;
            roomState.callId = message.callId;
        }
        if (VoipAbTestHelper.shouldResetLongLink()) {
            LongLinkManager.setIPV6DualStrategy(IEnterpriseMgr.get().getSystemInfo("enable_ipv6"));
            LongLinkManager.getInstance().resetLongLink();
        }
        if (VoipAbTestHelper.shouldClearSyncCache()) {
            SyncCache.clear();
        }
        initSdkWithCallback(inviteType, new AuthCallback() {
            @Override
            public void onAuthSucceed() {
                Logger2.d("VoipSdkStub", "onAuthSucceed(inner)...");
                try {
                    // The busy check against another working call applies only when errCode is 0.
                    // The PSTN busy check below always applies.
                    boolean isCureeenroomSuccess = errCode == 0;
                    if (isCureeenroomSuccess) {
                        Logger2.d("VoipSdkStub", "onAuthSucceed()", Long.valueOf(vid), inviteType, message.callId, message.inviterId, " sdkenginetype: ", message.sdkEngineType);

                        if (VoipCallManager.instance.isWorking()) {
                            Logger2.t("VoipSdkStub", "onAuthSucceed Failed! isWorking...");
                            rejectIncomingCall(inviteType, message);
                            return;
                        }
                    }

                    if (IPstn.get().isPstnBusyOnly()) {
                        Logger2.t("VoipSdkStub", "onAuthSucceed Failed! isPstnBusyOnly...");
                        rejectIncomingCall(inviteType, message);
                        return;
                    }

                    // When the device cannot be locked, the method returns without rejecting the
                    // call.
                    if (!DeviceCapability.acquireLocked(subType)) {
                        Logger2.t("VoipSdkStub", "onAuthSucceed Failed! acquireLocked...");
                        return;
                    }

                    if (isScreenShareType()) {
                        conference.setListener((VoipListener) WwVoipSdkStub.this);
                    }

                    // true marks an incoming invite; the reentry path passes false.
                    conference.checkInvite(true, message, new CheckInviteCallback() {
                        public void onCheckInviteResult(TalkRoomMembers talkRoomMembers) {
                            Logger2.d("VoipSdkStub", "onCheckInviteResult...");

                            conference.setListener((VoipListener) WwVoipSdkStub.this);
                            onInviteNotify(vid, inviteType, message, talkRoomMembers, errCode, autoTransMode);
                        }

                        public void onCheckInviteFail(int errorCode) {
                            Logger2.d("VoipSdkStub", "onCheckInviteFail...");
                            VoipUtil.showCheckInviteError(errorCode, false);
                        }
                    });
                } catch (Exception e) {
                    Logger2.e("VoipSdkStub", "Exception. handleCreateNotify()->checkInvite():", e);
                }

            }

            @Override
            public void onAuthFailed() {
                Logger2.d("VoipSdkStub", "onAuthFailed()...");
            }
        });
    }

    public void handleAcceptNotify(MessageBuffer message) {

        // A notify belongs to this call when its callId matches, or, for screen share, when it
        // names the same room.
        if (!((message.callId != null && message.callId.equals(roomState.callId)) || (isScreenShareType() && MeetingRoomEngine.getInstance().isSameRoom(message.inviterId, message.roomid, message.roomkey, false)))) {
            Logger2.t(TAG, "onVoipAcceptNotify not current talk", message.callId, roomState.callId, roomState.sessionKey);
            return;
        }

        // No action is taken while the meeting engine is in state 3 or 4.
        if (isScreenShareType() && (MeetingRoomEngine.getInstance().getState() == 3 || MeetingRoomEngine.getInstance().getState() == 4)) {
            Logger2.t(TAG, "onVoipAcceptNotify ignore, local isCurrentRoom");
            return;
        }

        // Bit 1<<26 is set by this device's own answer, so its echo is ignored.
        if (BitUtils.hasFlag(callState.flags, 1 << 26)) {
            Logger2.t(TAG, "onVoipAcceptNotify ignore, local answer: FLAG_ACTION_VOIP_ANSWER_CALL", message.callId, roomState.callId, roomState.sessionKey);
            return;
        }

        callState.flags = BitUtils.addFlag(callState.flags, 1 << 12, "FLAG_STATE_VOIP_OTHER_DEVICE_ACCEPT", true);
        if (!BitUtils.hasFlag(callState.flags, 4)) {
            boolean isPrivateCallByOtherDev = false;
            // Counts as a private call answered elsewhere when the role lacks bit 1<<25 and call
            // flags have bit 1.
            if (!BitUtils.hasFlag(getMemberFlagRole(), 1 << 25) && BitUtils.hasFlag(callState.flags, 1)) {
                isPrivateCallByOtherDev = true;
            }

            refreshCallMode(false, false, isPrivateCallByOtherDev);
            Logger2.t(TAG, "onVoipAcceptNotify other device accept. ", message.callId, roomState.sessionKey, message.inviterId);
        } else {
            int pstnState = roomState.getStatus();
            if (pstnState != 1) {
                roomState.getStatus();
            }
        }
    }

    public void handleRejectNotify(MessageBuffer message) {
        if (!((message.callId != null && message.callId.equals(roomState.callId)) || (isScreenShareType() && MeetingRoomEngine.getInstance().isSameRoom(message.inviterId, message.roomid, message.roomkey, false)))) {
            Logger2.t(TAG, "onVoipRejectNotify not current talk", message.callId, roomState.callId, roomState.sessionKey);
            return;
        }

        // Bit 1<<27 is set by this device's own end call, so its echo is ignored.
        if (BitUtils.hasFlag(callState.flags, 1 << 27)) {
            Logger2.t(TAG, "onVoipRejectNotify ignore, local reject: FLAG_ACTION_VOIP_END_CALL", message.callId, roomState.callId, roomState.sessionKey);
            return;
        }

        callState.flags = BitUtils.addFlag(callState.flags, 1 << 13, "FLAG_STATE_VOIP_OTHER_DEVICE_REJECT", true);
        if (!BitUtils.hasFlag(callState.flags, 4)) {
            boolean isPrivateCallByOtherDev = false;
            if (!BitUtils.hasFlag(getMemberFlagRole(), 1 << 25) && BitUtils.hasFlag(callState.flags, 1)) {
                isPrivateCallByOtherDev = true;
            }

            refreshCallMode(false, false, isPrivateCallByOtherDev);
            Logger2.t(TAG, "onVoipRejectNotify other device accept. ", message.callId, roomState.sessionKey, message.inviterId);
        } else {
            int pstnState = roomState.getStatus();
            if (pstnState != 1) {
                roomState.getStatus();
            }
        }
    }

    @Override
    public String[] getMemberNames(boolean ignoreCaller, boolean ignorePrivate) {
        uiState.memberList.size();
        List<String> nameList = new ArrayList<>();

        long myVid = MK.service(IAccount.class).getVid();
        for (WwPvmerge.PVMergeMember pVMergeMember : getMemberList(true)) {
            // The flags work as "keep" switches: the caller is skipped unless ignoreCaller is
            // true, and self unless ignorePrivate is true. Each entry taken is the member's
            // headurl field.
            if ((ignoreCaller || roomState.callerVid != pVMergeMember.vid) && (ignorePrivate || myVid != pVMergeMember.vid)) {
                nameList.add(pVMergeMember.headurl);
            }
        }

        return nameList.toArray(new String[nameList.size()]);
    }

    public void onSysCallEnd() {
        dispatchVoipEvent(VoipEvent.STATE_PHONE_CALL_CHANGE);
        // 3 << 16 clears bits 16 and 17 together.
        callState.flags = BitUtils.removeFlag(callState.flags, 3 << 16, "onMySysCallEnd FLAG_STATE_VOIP_*_NET_LEVEL_LOW", false);
    }

    public void onSelfHoldEnd() {
        Logger2.d(TAG, "onSelfHoldOnEnd()");
        callState.flags = BitUtils.removeFlag(callState.flags, 1 << 5, "FLAG_STATE_VOIP_HOLD_ON", true);
        // The end time must be set before calcHoldTime runs, so that this hold's length is added
        // to the total.
        callState.holdTimes[1] = SystemClock.uptimeMillis();
        callState.totalHoldTime += calcHoldTime();
        dispatchVoipEvent(VoipEvent.STATE_PHONE_CALL_CHANGE);
    }

    public void onMultiTalkReady() {
        Logger2.t(TAG, "onMultiTalkReady");
        if (!BitUtils.hasFlag(getCallType(), 1 << 25)) {
            // Posted with zero delay, so ringing runs after the current handler message rather
            // than inline.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startRing();
                }
            }, 0L);
        }

        setTalkReady3(true, null, null);
        if (roomState.autoSync) {
            conference.updateTalkState(true, true);
        }
    }

    @Override
    public int getCallKind() {
        return conference.getCallKind();
    }

    @Override
    public void onVoipPrepare() {
        Logger2.t(TAG, "changeToPstn");
        conference.changeToPstn();
        callState.flags = BitUtils.addFlag(callState.flags, 1 << 30, "FLAG_TYPE_PSTN", true);
        refreshCallMode(true, true, false);
    }

    @Override
    public boolean canSwitchCamera() {
        return conference.canSwitchCamera();
    }

    @Override
    public boolean isSelfMuteBlocked() {
        return conference.isSelfMuteBlocked();
    }

    @Override
    public void onEnterRoom() {
        conference.onEnterRoom();
    }

    @Override
    public void onLeaveRoom() {
        conference.onLeaveRoom();
    }

    public void refreshState() {
        setTalkReady3(null, null, true);
    }

    public void onSelfHoldOn() {
        // 6 << 5 covers bits 6 and 7.
        if (BitUtils.hasFlag(callState.flags, 6 << 5)) {
            onPauseNotify(true);
        }

        callState.flags = BitUtils.addFlag(callState.flags, 1 << 5, "FLAG_STATE_VOIP_HOLD_ON", true);
        callState.holdTimes[0] = SystemClock.uptimeMillis();
        // An end time of 0 marks the hold as still running.
        callState.holdTimes[1] = 0L;
        dispatchVoipEvent(VoipEvent.STATE_PHONE_CALL_CHANGE);
        if (isCustomerService || isPstnCallActive()) {
            refreshCallMode(false, false, true);
        }
    }

    public void updateTalkingMembers(List<String> talkingMembers) {
        if (talkingMembers == null) {
            return;
        }

        // Talking lists are applied only while bit 1<<3 is set; otherwise the previous set is
        // kept.
        if (!BitUtils.hasFlag(callState.flags, 1 << 3)) {
            return;
        }

        callState.talkingVids.clear();

        for (String mem : talkingMembers) {
            try {
                long mid = Long.parseLong(mem);
                callState.talkingVids.add(mid);
            } catch (NumberFormatException e) {
                Logger2.e(TAG, "Invalid onTalkingMember. ");
            }
        }

        if (isScreenShareType()) {
            long selfVid = ProfileHelper.getVid();
            callState.talkingVids.remove(selfVid);
            long now = SystemClock.uptimeMillis();

            for (final Long vid : callState.talkingVids) {
                if (vid == selfVid) {
                    continue;
                }

                VoipMemberHelper.ConvInfo convInfo = new VoipMemberHelper.ConvInfo(now);
                convInfo.vid = vid.longValue();
                // A member with no known uin gets 0.
                convInfo.uin = valueOrDefault(callState.memberUins.get(vid), Integer.valueOf(0)).intValue();

                // Members without a level get one derived from their hash.
                if (convInfo.ratio == 0.0f) {
                    // A hash of 1234 gives 34 / 100 = 0.34.
                    convInfo.ratio = convInfo.hashCode() % 100 / 100.0f;
                    convInfo.speaking = true;
                }
                voipHelper.putConvInfo(convInfo);
            }

            dispatchVoipEvent(VoipEvent.STATE_MEMBER_TALK_CHANGE);
        } else {
            dispatchVoipEvent(VoipEvent.STATE_MEMBER_TALK_CHANGE);
        }
    }

    public void onSingleMemberChange(List<SingleMember> list) {
        Logger2.t("VoipSdkStub", new Object[]{"onSingleMemberChange"});
    }

    public void onDisplaySizeChanged(int i, int i2) {
    }

    public void onPreEngineClosed() {
        // The event fires before engineInfos is cleared, so listeners can still read it.
        dispatchVoipEvent(VoipEvent.STATE_ON_PRE_ENGINE_CLOSED);
        callState.engineInfos.clear();
        Logger2.t(TAG, "did clear onPreEngineClosed");
    }

    @Override
    protected boolean isNotifyUpdated2(CharSequence charSequence) {
        if (isPstnCallActive()) {
            String tickerText = CallTextFormatter.getTickerText(this);
            // For PSTN calls, a missing notification or a different ticker text counts as not
            // updated.
            if (uiState.notification == null || !TextUtils.equals(tickerText, uiState.notification.tickerText)) {
                return false;
            }
            return true;
        }

        return super.isNotifyUpdated2(charSequence);
    }

    public void showNotification(Context context, String str, String str2, String str3) {
        if (WxShareEngine.getInstance().isWxAppInstalled()) {
            WxShareEngine.getInstance().shareLink(str, str2, str3, getDefaultThumb(), false, null);
        } else {
            WxShareEngine.getInstance().promptInstall(context);
        }
    }

    @Override
    public void setCameraEnabled(boolean enable) {
        if (!enable) {
            // Room voice is reset before the camera is turned off.
            resetRoomVoice();
        }

        if (isScreenShareType()) {
            // The own camera state is recorded for screen share before the base class applies it.
            this.callState.cameraStates.put(ProfileHelper.getVid(), enable);
        }
        super.setCameraEnabled(enable);
    }

    @Override
    public int getSpeakerMode(boolean ignored) {
        return conference.getSpeakerMode(ignored);
    }

    @Override
    public void onSpeakerChanged(boolean speaking) {
        conference.onSpeakerChanged(speaking);
    }
}
