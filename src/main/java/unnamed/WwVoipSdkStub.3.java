package unnamed;
import android.os.Handler;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wecall.talkroom.model.TalkRoomService;
import com.tencent.wecomponent.MK;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.CommonResultCallBack;
import com.tencent.wework.foundation.callback.ICommonPbDataCallback;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.callback.IPVMergeSdkAddMemberCallBack;
import com.tencent.wework.foundation.common.WeakObserverList;
import com.tencent.wework.foundation.logic.PvMergeService;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.Gap;
import com.tencent.wework.foundation.model.pb.VoipConference;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.foundation.model.pb.WwPvmerge.PVMergeMember;
import com.tencent.wework.foundation.model.pb.WwPvmerge.PVMergeMemberList;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.multitalk.controller.VoipCallActivity;
import com.tencent.wework.multitalk.data.IOnVoipEventLisnter;
import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.voip.api.IVoip;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class WwVoipSdkStub extends AbstractVoipSdk implements
        Handler.Callback, VoipListener, TalkRoomService.TalkRoomListener,
        TPFEventListener, MeetingCallback, VolumeListener {
    /**
     * True in any build that is not a publish build.
     */
    private static final boolean DEBUG = !AppConfig.IS_PUBLISH;
    public static final int ringType;
    private Handler mHandler;

    private final CallState callState2;

    private VoipMediaController conference;
    private boolean isCustomerService;

    private final LinkedHashMap<String, String> extraParams;

    WeakObserverList<IOnVoipEventLisnter> voipEventListeners;

    Boolean lastStateFlag;
    boolean myNetLevelLowReported;

    /**
     * Nothing is published outside a meeting, without a conference, or when either presenter id is
     * 0.
     */
    private void checkHostChange(VoipProto.CallEventHandler event) {
        if (!isMeeting() || (callState.pvConference == null)
                || (getSessionId() == 0)
                || (event == null)
                || (event.presenterVid == 0)) {
            return;
        }

        if (getSessionId() != event.presenterVid) {
            Logger2
                    .d(
                            "VoipSdkStub",
                            "checkHostManChange old host: ",
                            getSessionId(),
                            " new host: ",
                            event.presenterVid);
            // Topic event 5 carries the new presenter vid.
            ResourceUtils.getInstance().publish("topic_meeting_event", 5,
                    0, 0, Long.valueOf(event.presenterVid));
        }
    }

    private void buildMemberList2(WwPvmerge.PVMergeCreateMsg msg) {
        List<PVMergeMember> list = new ArrayList<PVMergeMember>();
        PVMergeMember[] memlist = msg.memlist;

        ((IAccount) MK.service(IAccount.class)).getVid();

        // Null and empty lists both give 0, and the result is then just the local user.
        final int memcount = memlist == null ? 0 : memlist.length;
        if (memlist != null && memcount > 0) {
            for (int i = 0; i < memcount; ++i) {
                PVMergeMember member = memlist[i];
                list.add(inflatePstnMember(member));
            }
        }

        // The local user is always appended after the remote members.
        PVMergeMember self = VoipUtil.toPVMergeMember(0L, ((IAccount) MK.service(IAccount.class)).getLoginUser(), -1, 1, true);
        if (self != null) {
            list.add(self);
        }

        Logger2.d("VoipSdkStub",
                "buildMemberList():",
                list.size());
        updateMemberList(list);
    }

    private void addMembers(PVMergeMemberList pvMergeMemberList, final int op, final IPVMergeSdkAddMemberCallBack callback) {
        PvMergeService service = getPvMergeService();
        // Without a PvMergeService the callback is never called.
        if (service == null) {
            return;
        }

        if (isMeeting()) {
            if (pvMergeMemberList != null) {
                service.addVoipMeetingMember(conference.isMeetingTencentCloudImpl(), pvMergeMemberList.memberList, roomState.meetingId, new ICommonPbDataCallback() {
                    @Override
                    public void onResult(int i2, String str, byte[] bArr) {
                        try {
                            Logger2.d("VoipSdkStub", "addMemberNotify errCode: ", i2, " errMsg: ", str);
                            ToastUtil.show("addVoipMeetingMember errorCode " + i2);
                            PVMergeMemberList list = new PVMergeMemberList();
                            // If the response bytes cannot be parsed, the exception lands in the
                            // catch below and the callback is not called.
                            WwPvmerge.VoipMeetingAddMemberRsp rsp = WwPvmerge.VoipMeetingAddMemberRsp.parseFrom(bArr);
                            if (rsp != null) {
                                list.memberList = rsp.failMembers;
                            }
                            // Success means error code 0. The payload carries the failed members,
                            // or an empty list when the response is null.
                            callback.onResult(i2 == 0, i2, MessageNano.toByteArray(list));
                        } catch (Throwable e2) {
                            Logger2.t("VoipSdkStub", "addMemberNotify ", e2);
                        }
                    }
                });
            }
        } else {
            service.addPVMergeRoom(pvMergeMemberList, op, conference.getRoomId(), callback);
        }
        Logger2.t("NETTASK_SEND", "addMemberNotify ", op, pvMergeMemberList.memberList.length);
    }

    private void notifyVoipEvent(final VoipEvent event) {
        voipEventListeners.Notify("onVoipEvent", event);
    }

    private void updateDisplayNames(ArrayList<Long> vids) {
        try {
            if (!isMeeting()) {
                return;
            }
            if (!vids.isEmpty()) {

                final long[] _vids = VoipUtil.toLongArray(vids);

                IUserManager.get().getUserByIdWithScene(_vids, 11,
                        0L, new IGetUserByIdCallback() {

                    @Override
                    public void onResult(int errorCode, User[] userList) {
                        try {
                            // A failed or short result is dropped whole. The rest of the callback
                            // assumes userList[i] belongs to _vids[i].
                            if ((errorCode != 0) || (userList == null) || (userList.length < _vids.length)) {
                                return;
                            }
                            boolean changed = false;
                            for (int i = 0; i < _vids.length; ++i) {
                                User user = userList[i];
                                if (user == null) {
                                    continue;
                                }

                                // The member is looked up by the user's remote id, but the name
                                // caches below are keyed by _vids[i].
                                PVMergeMember member = voipHelper.pvMembers.get(user.getRemoteId());
                                if (member != null) {
                                    String name = user.getDisplayName("", false, 0, false);
                                    // Only a non-empty value that differs from the stored one
                                    // overwrites it, so an empty lookup never blanks a known name.
                                    if (!StringUtil2.isEmpty(name)
                                            && !StringUtil2.isEqual(member.username, name)) {
                                        changed = true;
                                        member.username = name;
                                        UserNameCache.putUserName(_vids[i], member.username);
                                    }

                                    String corpName = IEnterpriseMgr.get().getCorpName(user.getCorpId(), null);
                                    if (!StringUtil2.isEmpty(corpName)
                                            && !StringUtil2.isEqual(member.corpname, corpName)) {
                                        changed = true;
                                        member.corpname = corpName;
                                        CorpNameCache.putCorpName(_vids[i], member.corpname);
                                    }

                                    if (!StringUtil2.isEmpty(user.getHeadUrl())
                                            && !StringUtil2.isEqual(member.headurl, user.getHeadUrl())) {
                                        changed = true;
                                        member.headurl = user.getHeadUrl();
                                    }

                                }
                            }

                            // One STATE_MEMBER_CHANGE event goes out per callback, however many
                            // fields changed.
                            if (changed) {
                                dispatchVoipEvent(VoipEvent.STATE_MEMBER_CHANGE);
                            }
                        } catch (Throwable ex) {
                            Logger2.t("VoipSdkStub", "asyncUpdateDisplayName callback error:", ex.getMessage());
                        }
                    }
                });
            }
        } catch (Throwable ex) {
            Logger2.t("VoipSdkStub", "asyncUpdateDisplayName error:", ex.getMessage());
        }
    }

    private void updateGroupInfo(TalkRoomMembers members) {

        if (members == null) {
            return;
        }

        List<GroupMember> meetingMembers = members.getMembers();
        if (meetingMembers == null) {
            return;
        }


        // Bit 8 of the call type marks a multi-party call.
        final boolean isMulti = BitUtils.intersects(getCallType(), 8);
        final boolean isMeetingHostMan = isMeeting() && ProfileHelper.getVid() == getPresenterVidRaw();
        // Used as the previous status of members with no earlier record: 1 when the local user is
        // the meeting presenter, otherwise 0.
        final int isMeetingHostManSocre = isMeetingHostMan ? 1 : 0;

        for (GroupMember groupMember : meetingMembers) {
            // Status 20 with reason 1005 is rewritten to 1 before anything reads it, so those
            // members never go through the delayed removal below.
            if (groupMember.status == 20 && groupMember.reason == 1005) {
                groupMember.status = 1;
            }
        }

        // Only these two maps are rebuilt. The other vid-keyed maps below are overwritten per vid,
        // so entries for vids missing from this update stay in place.
        callState.memberIdToVid.clear();
        callState.uuidToVid.clear();

        checkHostChange(members.getConferenceInfo());
        callState.setConferenceInfo(members.getConferenceInfo());

        Logger2.d("VoipSdkStub",
                "updateGroupInfo mPvConference: ", callState.pvConference,
                " convId: ", getWaitingTime(),
                " meetingId: ", getMeetingId(),
                " isMeetingTencentCloudImpl: ", isMeetingTencentCloudImpl());

        ArrayList<Long> newVids = new ArrayList<Long>();

        for (GroupMember member : meetingMembers) {

            long memberVid = 0;
            try {
                // A clientId that is not a number leaves the vid at 0, and that member is skipped.
                memberVid = Long.parseLong(member.clientId);
            } catch (Throwable e) {
                // ignore
            }

            if (0 == memberVid) {
                Logger2.t("VoipSdkStub", "updateGroupInfo ignore vid==0: ", member);
                continue;
            }

            // put returns the member previously stored for this vid, and its status is the one
            // compared below.
            GroupMember oldMember = roomState.vidToMember.put(memberVid, member);
            callState.memberIdToVid.put(member.memberId, memberVid);
            callState.uuidToVid.put(member.uuid, memberVid);
            callState.vidToUuid.put(memberVid, member.uuid);
            // The constructor's second argument is stored as memberId.
            MemberBinding binding = new MemberBinding(memberVid,
                    member.memberId, member.timeSec, "");
            callState.vidToBinding.put(memberVid, binding);
            callState.vidToTalkFlag.put(memberVid, member.talkFlag);
            callState.vidToTalkState.put(memberVid, member.talkState);

            callState.vidToMicState.put(memberVid, member.micState);
            callState.vidToCamState.put(memberVid, member.camState);

            callState.uinToMemberId.put(member.uin, member.memberId);
            callState.uinToVid.put(member.uin, memberVid);
            callState.vidToGroupCode.put(memberVid, member.groupCode);
            callState.vidToNetLevel.put(memberVid, member.netLevel);

            updateOtherMemberState(memberVid, member, false);

            PVMergeMember peerState = member.getPvMember();

            if (peerState != null) {
                binding.name = peerState.username;
                voipHelper.pvMembers.put(memberVid, peerState);
                newVids.add(memberVid);
            }

            // Example: in a multi call (bit 8 of the call type), a member already known with
            // status 10 that now reports 20 is removed after 2000 ms. In a non-multi call the
            // previous status must be above 0 and not 20. A member seen for the first time uses
            // the host score instead, so its removal is scheduled only when the local user is the
            // meeting presenter.
            if (20 == member.status) {

                long lastStatus = isMeetingHostManSocre;
                if (oldMember != null) {
                    lastStatus = oldMember.status;
                }

                if (isMulti) {
                    if (20 != lastStatus) {
                        postDelayedRemove(memberVid, 2000L);
                    }
                } else {
                    if (lastStatus > 0 && 20 != lastStatus) {
                        postDelayedRemove(memberVid, 2000L);
                    }
                }
            } else {
                // Any status other than 20 cancels a pending removal, so a member who comes back
                // within the 2000 ms stays.
                cancelDelayedRemove(memberVid);
            }

        }

        syncMemberState();
        syncMemberList();

        updateDisplayNames(newVids);

        // This only ever sets pvMode to true; nothing in this method sets it back to false.
        if (conference.isPvMode()) {
            roomState.pvMode = true;
        } else {
            for (GroupMember groupMember : meetingMembers) {
                if (10 == groupMember.status) {
                    PVMergeMember peerState = groupMember.getPvMember();
                    if (peerState != null && peerState.pvtype == 2) {
                        roomState.pvMode = true;
                    }
                }
            }
        }

        updateRoomState();

        // keep the previous member list before replacing it
        if (roomState.memberList == null) {
            roomState.memberList = meetingMembers;
        } else {
            // On the first update lastMemberList is left untouched; after that it always holds the
            // list replaced here.
            roomState.lastMemberList = roomState.memberList;
            roomState.memberList = meetingMembers;
        }

        notifyGroupInfoChanged();

        // Before the call is accepted, bit 2 of the combined flags marks this side as ready to
        // talk.
        if (!callState.callAccepted) {
            if (BitUtils.intersects(getAllFlagsOr(), 2)) {
                setTalkReady3(null, true, null);
            }
        }
    }

    /**
     * Returns true when flags were stored, and also for a null member or vid 0. Returns false for
     * the local user, or when the stored flags already contain bit 2; the stored flags are then
     * left unchanged.
     */
    private boolean updateOtherMemberFailState(PVMergeMember member) {

        if (member == null || 0 == member.vid) {
            return true;
        }

        long myVid = ((IAccount) MK.service(IAccount.class)).getVid();
        if (myVid == member.vid) {
            return false;
        }

        int addMask = 0;
        addMask = BitUtils.addFlagsTagged(addMask,
                BitUtils.mapSceneToFlag(member.failreason),
                member.vid, " member.failreason", true);

        // A fail reason that maps to a flag also marks the member as exited (bit 4).
        if (0 != addMask) {
            if (WwVoipSdkStub.DEBUG) {
                Logger2.t("VoipSdkStub",
                        "updateOtherMemberFailState vid=", member.vid,
                        " reason=", member.failreason);
            }

            addMask = BitUtils.addFlagsTagged(addMask, 4,
                    member.vid, " FLAG_MEMBER_STATE_EXIT", false);
        }

        Integer lastMask = callState.memberStateFlags.get(member.vid);
        if (lastMask != null) {
            if (BitUtils.intersects(lastMask, 2)) {
                Logger2.t("VoipSdkStub",
                        "updateOtherMemberFailState ignore added flag=", addMask,
                        ", curr flag=", lastMask);
                return false;
            }

            // New flags are merged with the stored ones, never replacing them.
            addMask = BitUtils.addFlagsTagged(addMask, lastMask,
                    member.vid, " merge lastFlag", false);
        }

        callState.memberStateFlags.put(member.vid, addMask);

        return true;
    }

    /**
     * Other audio is interrupted even when ringing is skipped below.
     */
    private void startRing() {
        VoipUtil.interruptOtherAudio();

        // Bit 1 means the ring has already started, so repeated calls do not restart it.
        if (BitUtils.intersects(callState.stateFlags, 1)) {
            return;
        }

        if (BitUtils.intersects(callState.stateFlags, 2)) {
            return;
        }

        callState.stateFlags = BitUtils.addFlagsLabeled(
                callState.stateFlags, 1, "FLAG_STATE_VOIP_RING", true);

        // With remote control the ring flag and STATE_RING event are still set and sent; only the
        // sound is skipped.
        if (isRemoteCtrl()) {
            Logger2.t("VoipSdkStub", "isRemoteCtrl and not startRing really");
        } else {
            ringPlayer.play(ringType, true, false, true);
        }

        dispatchVoipEvent(VoipEvent.STATE_RING);
    }

    // resets all per-call state
    private void clear() {
        Logger2.t("VoipSdkStub", "clear");
        lastStateFlag = null;
        myNetLevelLowReported = false;
        sessionSeq++;
        MemberCache.getInstance().clearCache();
        extraParams.clear();
        voipHelper.clear();
        roomState.clear();
        callState.clear();
        extraState.clear();
        callState2.clear();
        sessionData = new SessionData();
        // The field is read once into a local, so the null check and removeMessages act on the
        // same handler.
        Handler mHandler = this.mHandler;
        if (mHandler != null) {
            mHandler.removeMessages(1);
        }
        mainHandler.removeCallbacksAndMessages(null);
        // Resources stay held while the call activity is still active.
        if (!VoipCallActivity.isActive) {
            releaseResources();
        }
        // Failures here are only logged, so clear always finishes.
        try {
            clearNotification();
            getVideoEngine().setActive(false);
        } catch (Exception e) {
            Logger2.t("VoipSdkStub", "clear err: ", e.getMessage());
        }
    }

    // a PSTN member without vid uses its phone number as vid
    private PVMergeMember inflatePstnMember(PVMergeMember member) {
        if (member.vid != 0L) {
            return member;
        }
        try {
            // Long.valueOf throws for a non-numeric or out-of-range number; the vid then stays 0.
            member.vid = Long.valueOf(member.phonenum);
            Logger2.t("VoipSdkStub",
                    "infaltePstnMember converted vid:", member.vid, " pstn phone:", member.phonenum);
        } catch (Exception e) {
            // not a numeric phone number
        }
        return member;
    }

    /**
     * Incoming calls are rejected when a call is already running. They are dropped without a
     * reject when the device lock cannot be taken at the call's priority (5 for meeting calls, 1
     * otherwise).
     */
    private void handleInCall2(final byte[] sdkmsg,
                               final long sender, final int callType,
                               final VoipProto.MessageBuffer msg, final int delayed) {
        traceStep("handleInCall");

        // Remote-control calls are ignored outright on devices where belowApi21AndroidL is true.
        if (isRemoteCtrlCall(callType)
                && IVoip.get().belowApi21AndroidL()) {
            Logger2.t("VoipSdkStub",
                    "belowApi21AndroidL ignore remote ctrl, last state:", isCustomerService);
            return;
        }

        final boolean isworking = isWorking();

        final String invite = msg.inviteInfo;
        final String ctrlData = msg.ctrlData;

        Logger2.d("VoipSdkStub", "handleInCall()",
                sender, callType, invite, ctrlData, isworking);

        if (isworking) {
            Logger2.t("VoipSdkStub", "handleInCall Failed! isWorking...");

            rejectIncomingCall(callType, msg);
            return;
        }

        int priority = 5;
        if (!isMeetingCallType(callType)) {
            priority = 1;
        }

        if (!DeviceCapability.acquireLocked(priority)) {
            Logger2.t("VoipSdkStub", "handleInCall Failed! acquireLocked... inviteType: ", callType);
            return;
        }

        {
            handleCreateNotify2(sdkmsg, sender, callType, msg, 0, true, delayed);
        }
    }

    private void handleMeetingControlMsg(byte[] sdkmsg) {
        try {
            Logger2.d("VoipSdkStub", "handleMeetingcontrolmsgnotify");

            final VoipConference.PVControlMsg msg2 = VoipConference.PVControlMsg.parseFrom(sdkmsg);
            if (msg2 == null) {
                Logger2.t("VoipSdkStub", "handleMeetingcontrolmsgnotify msg is null");
                return;
            }

            // Messages arriving while no call is working, or for another group, are dropped.
            if (!isWorking()) {
                Logger2.t("VoipSdkStub", "handleMeetingcontrolmsgnotify isWorking false");
                return;
            }

            final String groupid = StringUtil.fromBytes(msg2.groupid);
            if (!StringUtils.equals(TalkGroupManager.getInstance().getGroupId(), groupid)) {
                Logger2.t("VoipSdkStub", "handleMeetingcontrolmsgnotify GroupId is not same",
                        TalkGroupManager.getInstance().getGroupId(), groupid);
                return;
            }

            // Read before the async ack so the published event carries the value from when the
            // message arrived.
            final boolean pstnAudio = getVideoEngine().isPstnAudio();
            // Control type 3 with isInCall false goes to handleHostControl and is not
            // acknowledged.
            if (msg2.controlType == 3 && !isInCall()) {
                handleHostControl();
            } else {
                meetingControlAck(msg2.controlType, new CommonResultCallBack() {
                    @Override
                    public void onResult(int errorCode) {
                        ToastUtil.show("handleMeetingcontrolmsgnotify meetingControlAck errorCode " + errorCode + " controlType " + msg2.controlType);
                        Logger2.d("VoipSdkStub", "handleMeetingcontrolmsgnotify errorCode:", errorCode, " groupid: ", groupid, " controlType: ", msg2.controlType, " isMeetingHostMan: ", isInCall());
                        // The meeting event is published only after a successful ack.
                        if (errorCode == 0 && !isInCall()) {
                            ResourceUtils.getInstance().publish("topic_meeting_event", 1,
                                    msg2.controlType, pstnAudio ? 1 : 0, Integer.valueOf(0));
                        }
                    }
                });
            }
        } catch (Throwable e) {
            Logger2.t("VoipSdkStub", "handleMeetingcontrolmsgnotify ", e);
        }
    }

    private void handleMeetingControlApplyMsg(byte[] sdkmsg) {
        try {
            final VoipConference.PVControlApplyMsg msg2 = VoipConference.PVControlApplyMsg.parseFrom(sdkmsg);

            if (msg2 == null) {
                Logger2.t("VoipSdkStub", "handleMeetingcontrolApplymsgnotify msg is null");
                return;
            }

            if (!isWorking()) {
                Logger2.t("VoipSdkStub", "handleMeetingcontrolApplymsgnotify isWorking false");
                return;
            }

            final String groupid = StringUtil.fromBytes(msg2.groupid);
            if (!StringUtils.equals(TalkGroupManager.getInstance().getGroupId(), groupid)) {
                Logger2.t("VoipSdkStub", "handleMeetingcontrolApplymsgnotify GroupId is not same",
                        TalkGroupManager.getInstance().getGroupId(), groupid);
                return;
            }

            Logger2.d("VoipSdkStub", "handleMeetingcontrolApplymsgnotify applyVid: ", msg2.applyVid, " hostmanvid: ", getSessionId(), " controlType: ", msg2.controlType, " groupid: ", groupid);

            // The applicant's own request is not published.
            if (msg2.applyVid != getSessionId()) {
                ResourceUtils.getInstance().publish("topic_meeting_event", 2, msg2.controlType, 0, Long.valueOf(msg2.applyVid));
            }
        } catch (Throwable e) {
            Logger2.t("VoipSdkStub", "handleMeetingcontrolApplymsgnotify ", e);
        }
    }

    private void handleMeetingAppointChangeMsg(byte[] sdkmsg) {
        try {
            final Gap.MeetingAppointChangeNotify meetingAppointChangeNotify = Gap.MeetingAppointChangeNotify.parseFrom(sdkmsg);
            if (meetingAppointChangeNotify == null) {
                Logger2.t("VoipSdkStub", "handleMeetingAppointChangeMsgNotify meetingAppointChangeNotify is null");
                return;
            }
            ResourceUtils.getInstance().publish("CLOUD_MEETING_TOPIC", 102, 0,
                    0, meetingAppointChangeNotify.meetingids);
            Logger2.d("VoipSdkStub", "handleMeetingAppointChangeMsgNotify meetingId: ", meetingAppointChangeNotify.meetingids);
        } catch (Throwable e) {
            Logger2.t("VoipSdkStub", "handleMeetingAppointChangeMsgNotify ", e);
        }
    }

    private void handlePvMemberList(byte[] sdkmsg) {
        try {
            final PVMergeMemberList pvMergeMemberList = PVMergeMemberList.parseFrom(sdkmsg);
            // Reset before the scan, so a parse failure or an empty list leaves it false; the scan
            // stops at the first member with voipFlag 1.
            roomState.hasVoipMember = false;

            for (PVMergeMember member : pvMergeMemberList.memberList) {
                if (member.voipFlag == 1) {
                    roomState.hasVoipMember = true;
                    return;
                }
            }
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * Returns null for null input or for bytes that fail to parse; callers must check.
     */
    private VoipProto.MessageBuffer parseSdkBuff2(byte[] sdkmsg) {
        if (sdkmsg == null) {
            return null;
        }
        final VoipProto.MessageBuffer mbr;
        try {
            mbr = VoipProto.MessageBuffer.parse(sdkmsg);
        } catch (Exception e) {
            Logger2.e("VoipSdkStub", "Exception parseSdkBuff():", sdkmsg.length, e);
            return null;
        }


        return mbr;
    }

    static class CallState {

        public long convId;
        public int inviteType;
        public boolean active = true;
        public boolean ended = false;
        public boolean autoAnswer;
        public ArrayList<Long> initVids = new ArrayList<Long>(16);
        public LinkedHashSet<Long> memberVids = new LinkedHashSet<Long>(16);

        /**
         * Restores the defaults the fields start with; active returns to true.
         */
        public void clear() {
            active = true;
            ended = false;

            initVids.clear();
            memberVids.clear();

            convId = 0;
            inviteType = 0;
            autoAnswer = false;
        }
    }

    /**
     * Equality and hash depend on vid alone, so two bindings for the same vid match even when
     * memberId, time or name differ.
     */
    static class MemberBinding {

        public long vid;
        public int memberId;
        public int timeSec;
        public String name;

        public MemberBinding(long vid, int time, int timeSec, String name) {
            super();
            this.vid = vid;
            this.memberId = time;
            this.timeSec = timeSec;
            this.name = name;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (obj == null || !(obj instanceof MemberBinding)) {
                return false;
            }

            return vid == ((MemberBinding) obj).vid;
        }

        @Override
        public int hashCode() {
            // Only the low 32 bits of the vid are used, so vids that differ only in the high bits
            // share a bucket while equals still tells them apart.
            return (int) vid;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();

            sb.append("u:");
            sb.append(name);
            sb.append("#").append(memberId);
            sb.append("/").append(vid);
            // Multiplying by 1000L keeps the product in long. For example, 3,000,000 s times int
            // 1000 would exceed Integer.MAX_VALUE.
            sb.append('@').append(DateUtil.formatTime(timeSec * 1000L));

            return sb.toString();
        }
    }

}
