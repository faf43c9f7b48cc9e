package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.google.common.primitives.Longs;
import com.tencent.wecall.talkroom.model.TalkRoomService;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.callback.CommonResultCallBack;
import com.tencent.wework.foundation.callback.ICommonCallback2;
import com.tencent.wework.foundation.callback.ICommonLoginCallback;
import com.tencent.wework.foundation.callback.ICommonPbDataCallback;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.callback.IPVMergeSdkAddMemberCallBack;
import com.tencent.wework.foundation.logic.PvMergeService;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.VoipConference;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IConversation;
import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.qydisk.api.IQyDisk;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.voip.api.IVoip;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

// Voip SDK stub: outgoing calls, incoming invitations and missed calls, member recall
// and meeting control requests.
public class WwVoipSdkStub extends AbstractVoipSdk implements Handler.Callback, VoipMediaListener, TalkRoomService.TalkRoomListener, TPFEventListener, VolumeListener, VoipCallApi {

    private boolean isEntering;
    private boolean isCustomerService;
    private Handler mHandler;
    private IPVMergeSdkAddMemberCallBack addCallback;
    private VoipMediaController conference;
    private int subType;
    private final CallState callState2;
    private Boolean cachedSpeakerOn;
    private Boolean pendingSpeakerState;

    static class CallState {
        public long convId;
        public int inviteType;
        public boolean autoAnswer;
        public boolean active = true;
        public boolean ended = false;
        public ArrayList<Long> initVids = new ArrayList<>(16);
        public LinkedHashSet<Long> memberVids = new LinkedHashSet<>(16);

        /**
         * This returns the state to a fresh call: active, not ended, with no members, conversation
         * or invite type.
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
     * Subtype 3 sets the entering mode and subtype 4 sets customer service. Any other value clears
     * both.
     */
    final WwVoipSdkStub setSubType(int subType) {
        this.subType = subType;
        isEntering = subType == 3;
        isCustomerService = subType == 4;
        return this;
    }

    private void checkShareDocPermission(final MessageFileItem item) {
        IQyDisk.get().checkQyFilePermissonInfoByMessageItem(item, new ICommonLoginCallback() {
            @Override
            public void onLogin(int errCode, int noncePermission, int serverTime, String errMsg) {
                Logger2.debug("VoipSdkStub", "handleShareDocMessageItem() checkQyFilePermissonInfoByMessageItem->onResult:", errCode, noncePermission, errMsg);
                // A nonzero error code shows the server's message. On success, permission 0 opens
                // the item, permission 4 shows its own toast, and any other value shows a generic
                // one.
                if (errCode == 0) {
                    if (noncePermission == 0) {
                        handleKey(item);
                        return;
                    } else if (noncePermission == 4) {
                        ToastUtil.showToastRes(2131824020);
                        return;
                    } else {
                        ToastUtil.showToastRes(2131824021);
                        return;
                    }
                }
                ToastUtil.showToast(errMsg);
            }
        });
    }

    @Override
    public void markFirstStart(String msg) {
        super.markFirstStart(msg);
        // Screen sharing drops the cached speaker state and marks the speaker as pending on.
        if (isScreenShareType()) {
            this.cachedSpeakerOn = null;
            this.pendingSpeakerState = true;
        }
    }

    @Override
    public boolean checkVidsAllowed(long... vids) {
        try {
            List<WwPvmerge.PVMergeMember> members = new LinkedList<>();
            for (long vid : vids) {
                WwPvmerge.PVMergeMember member = memberState.memberMap.get(vid);
                if (member != null) {
                    members.add(member);
                }
            }
            if (!members.isEmpty()) {
                WwPvmerge.PVMergeMemberList memberList = new WwPvmerge.PVMergeMemberList();
                memberList.memberList = new WwPvmerge.PVMergeMember[members.size()];
                long convId2 = getSelfMember2().convid;
                List<Long> voipIds = VoipUtil.getConvMemberVids(convId2);
                long myVid = ((IAccount) MK.service(IAccount.class)).getVid();
                for (int i = 0; i < members.size(); i++) {
                    WwPvmerge.PVMergeMember member2 = members.get(i);
                    // Each recalled member is marked in the vid states and member set, and the
                    // member change is dispatched before the add request. The UI therefore
                    // reflects the recall before the server answers.
                    callState.vidStates.put(member2.vid, 1);
                    resetMemberStatus(member2.vid);
                    this.callState2.memberVids.add(member2.vid);
                    member2.pvtype = 1;
                    // A member whose vid equals the conversation id gets the caller's own vid as
                    // its conversation. Conversation id 99 or membership in the conversation keeps
                    // the conversation id, and any other member gets 0.
                    if (0 != convId2 && member2.vid == convId2) {
                        member2.convid = myVid;
                    } else if (99 == convId2 || voipIds.contains(member2.vid)) {
                        member2.convid = convId2;
                    } else {
                        member2.convid = 0;
                    }
                    // Starts from 1 for a multi-talk call and 0 otherwise, then lets the util
                    // override it per member.
                    member2.convtype = isMultiTalkType() ? 1 : 0;
                    member2.convtype = VoipUtil.resolveConvType(member2.vid, member2.convid, member2.convtype);
                    memberList.memberList[i] = member2;
                }
                SS.reportCount(SS.EmCountReportItem.VOIP_GROUP_AVATAR_RECALL_CLICK, 1);
                dispatchVoipEvent(VoipEvent.STATE_MEMBER_CHANGE);
                addMembers(memberList, this.roomState.getInviteTypeValue(), this.addCallback);
                return true;
            }
            Logger2.error("VoipSdkStub", "recallMember bad member, vids=", vids);
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void onStateFlagChanged(int page) {
        // Shared-doc page changes are ignored in enterprise-only mode.
        if (isEnterpriseOnly()) {
            return;
        }
        Logger2.error("VoipSdkStub", "setShareDocPage: ", page);
        this.shareDocState.page = page;
    }

    @Override
    public void onCommonResult(int type, CommonResultCallBack callBack) {
        // Failures are swallowed, so the callback may never be called.
        try {
            VoipConference.PVControlAckReq req = new VoipConference.PVControlAckReq();
            req.controlType = type;
            req.groupid = GroupProvider.getCurrent().getGroupId().getBytes();
            PvMergeService.getInstance().meetingControlAck(isMeetingTencentCloudImpl(), req, callBack);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onCommonCallback(final int type, final ICommonCallback2 callback) {
        try {
            VoipConference.PVControlReq req = new VoipConference.PVControlReq();
            req.controlType = type;
            req.controlVids = new long[]{ProfileHelper.getVid()};
            req.groupid = GroupProvider.getCurrent().getGroupId().getBytes();
            req.identity = 2;
            req.presenterVid = getSessionId();
            PvMergeService.getInstance().applyMeetingControl(isMeetingTencentCloudImpl(), req, new ICommonPbDataCallback() {
                public void onResult(final int errCode, final String errMsg, byte[] data) {
                    try {
                        // If parsing throws, the callback is never invoked. Otherwise it receives
                        // the error code and result type even when the error code is nonzero.
                        VoipConference.PVControlResp resp = VoipConference.PVControlResp.parseFrom(data);
                        ToastUtil.showInfoToast("applyMeetingControl errorCode " + errCode + " resultType " + resp.resultType);
                        Logger2.debug("VoipSdkStub", "applyMeetingControl errCode: ", errCode, " errMsg: ", errMsg, " controlType", resp.controlType, " resultType", resp.resultType, " control_type: ", type);
                        // Only an accepted request with result type 1 is acknowledged, using the
                        // control type the server returned.
                        if (errCode == 0 && 1 == resp.resultType) {
                            onCommonResult(resp.controlType, new CommonResultCallBack() {
                                @Override
                                public void onResult(int errorCode) {
                                    ToastUtil.showInfoToast("applyMeetingControl meetingControlAck errorCode " + errorCode);
                                    Logger2.debug("VoipSdkStub", "applyMeetingControl meetingControlAck errorCode: ", errorCode);
                                }
                            });
                        }
                        if (null != callback) {
                            callback.onResult(errCode, resp.resultType);
                        }
                    } catch (Throwable e) {
                        Logger2.error("VoipSdkStub", "applyMeetingControl ", e);
                    }
                }
            });
        } catch (Throwable e) {
        }
    }

    @Override
    public void fetchMembers(final int type, final long[] vids, final ICommonCallback2 callback) {
        try {
            VoipConference.PVControlReq req = new VoipConference.PVControlReq();
            req.controlType = type;
            req.controlVids = vids;
            req.groupid = GroupProvider.getCurrent().getGroupId().getBytes();
            req.identity = 1;
            req.presenterVid = ProfileHelper.getVid();
            PvMergeService.getInstance().applyMeetingControl(isMeetingTencentCloudImpl(), req, new ICommonPbDataCallback() {
                public void onResult(int errCode, String errMsg, byte[] data) {
                    try {
                        VoipConference.PVControlResp resp = VoipConference.PVControlResp.parseFrom(data);
                        ToastUtil.showInfoToast("handleMeetingControl errorCode " + errCode + " resultType " + resp.resultType);
                        Logger2.debug("VoipSdkStub", "applyMeetingControl errCode: ", errCode, " errMsg: ", errMsg, " resultType: ", resp.resultType, " controlType: ", resp.controlType);
                        // control type 9 hands the host role over to the first given member
                        if (errCode == 0 && resp.controlType == 9 && !ResourceUtils.isEmptyArray(vids) && callState.meetingInfo.presenterVid != vids[0]) {
                            Logger2.debug("VoipSdkStub", "handleMeetingControl checkHostManChange old host: ", getSessionId(), " new host: ", vids[0]);
                            callState.meetingInfo.presenterVid = vids[0];
                            ResourceUtils.getEventCenter().post("topic_meeting_event", 5, 0, 0, Long.valueOf(callState.meetingInfo.presenterVid));
                        }
                        if (null != callback) {
                            callback.onResult(errCode, resp.resultType);
                        }
                    } catch (Throwable e) {
                        Logger2.error("VoipSdkStub", "handleMeetingControl ", e);
                    }
                }
            });
        } catch (Throwable e) {
        }
    }

    /**
     * Two bindings are equal when their vids match, whatever the other fields hold.
     */
    static class MemberBinding {
        public long vid;
        public int memberId;
        public int timeSec;
        public String name;

        public MemberBinding(long vid2, int memberId2, int timeSec2, String name2) {
            this.vid = vid2;
            this.memberId = memberId2;
            this.timeSec = timeSec2;
            this.name = name2;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || !(object instanceof MemberBinding)) {
                return false;
            }
            return this.vid == ((MemberBinding) object).vid;
        }

        @Override
        public int hashCode() {
            // The vid is truncated to int. Equal vids still hash alike, which is all equals needs.
            return (int) this.vid;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("u:");
            sb.append(this.name);
            sb.append("#");
            sb.append(this.memberId);
            sb.append("/");
            sb.append(this.vid);
            sb.append("@");
            // The time is stored in seconds and formatted in milliseconds. For example, 90 becomes
            // 90000.
            sb.append(DateUtil.formatTime(((long) this.timeSec) * 1000));
            return sb.toString();
        }
    }

    public void onInviteNotify(final long inviterVid, int type, final VoipProtocol.MessageBuffer message, final TalkRoomMembers members, final int notifyType, final int concretaType) {
        List<Long> of = members == null ? null : members.getMembers();
        Logger2.error("VoipSdkStub", "onVoipNotify: ", Long.valueOf(inviterVid), Integer.valueOf(type), message, of, Integer.valueOf(notifyType), this.roomState.callId);
        // An invite whose call id matches the current call is a repeat and is dropped. An empty
        // call id never counts as a repeat.
        if (!StringUtil2.isEmpty(message.callId) && message.callId.equals(this.roomState.callId)) {
            return;
        }
        int callType = getCallType();
        // an exit reason is already set in the upper bits
        if (BitUtils.hasFlag(callType, 61440)) {
            Logger2.error("VoipSdkStub", "onVoipNotify other exit reason: ", message, Integer.valueOf(callType & 61440));
            return;
        }
        this.roomState.callId = message.callId;
        this.roomState.source = message.source;
        this.roomState.inviterVid = inviterVid;
        this.roomState.setInviteType(type, "onVoipInviteNotify");
        this.roomState.notifyType = notifyType;
        this.roomState.meetingId = members.getMeetingId();
        this.roomState.concreteType = concretaType;
        Logger2.debug("VoipSdkStub", "onVoipInviteNotify  meetingId: ", this.roomState.meetingId, " inviteType: ", type, " concreatetype: ", concretaType);
        updateGroupInfo(members);
        prepareIncoming();
        // The inviter is shown at once with no member data. The same call runs again with the
        // fetched list once it arrives.
        updateInviteInfo3(inviterVid, null);
        WwPvmerge.PVMergeMember selfMember = getSelfMember2();
        final long ownerId = selfMember == null ? 0 : selfMember.convid;
        final long[] vids = {inviterVid};
        VoipUtil.fetchPVMergeMemberList(ownerId, isCustomerService, getConvType(ownerId), vids, null, 1, isMultiTalkType(), new VoipUtil.MemberListCallback() {
            @Override
            public void onResult(boolean success, WwPvmerge.PVMergeMemberList list, Throwable error) {
                Logger2.error("VoipSdkStub", "updateInviteInfo: onResult", Long.valueOf(inviterVid), Boolean.valueOf(success));
                WwVoipSdkStub.this.updateInviteInfo3(inviterVid, list);
                dispatchVoipEvent(VoipEvent.STATE_MEMBER_CHANGE);
            }
        }, new VoipUtil.UsersFetcher() {
            @Override
            public void fetchUsers(final VoipUtil.UsersCallback usersCallback) {
                IUserManager.get().getUserByIdWithConversation(vids, isMultiTalkType() ? 1 : 0, ownerId, new IGetUserByIdCallback() {
                    @Override
                    public void onResult(int errCode, User[] users) {
                        usersCallback.onResult(errCode, users);
                    }
                });
            }
        });
        // Notify type 1 starts the conversation straight away and marks the call as answered. Any
        // other type sets the ring state now and starts ringing 1000 ms later.
        if (notifyType == 1) {
            this.conference.startConversation(getMemberProfile(), null, 1, false);
            this.callState.flags = BitUtils.setFlag(this.callState.flags, 67108864, "FLAG_ACTION_VOIP_ANSWER_CALL", true);
        } else {
            setRingState(true, "startRing");
            this.mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    WwVoipSdkStub.this.startRing();
                }
            }, 1000);
        }
        startVoipActivity(null);
        // Message 1 is the call timeout. Any earlier pending one is removed first, and an incoming
        // invitation allows 45 s.
        this.mHandler.removeMessages(1);
        Message msg = Message.obtain();
        msg.what = 1;
        this.mHandler.sendMessageDelayed(msg, 45000);
    }

    public void onMissCallNotify(long vid, long msgTime, String failReason, VoipProtocol.MessageBuffer messageBuffer) {
        Logger2.debug("VoipSdkStub", "onVoipMissCallNotify():", Long.valueOf(vid), failReason, Long.valueOf(msgTime));
        // Non-positive vids are ignored and no notification is shown.
        if (vid <= 0) {
            return;
        }
        showVoipMissCallNotification2(vid, failReason, msgTime);
    }

    @Override
    public void addUsers(long convId, final User... users) {
        prepareAddMembers();
        // Conversation id 99 is fetched as 0, but the conversation type is still looked up with
        // the original id.
        final long convId2 = 99 == convId ? 0 : convId;
        List<Long> uids = new ArrayList<>();
        for (User user : users) {
            uids.add(user.getRemoteId());
        }
        // New vids join the member set before the member list is fetched. The fetched list is then
        // applied and sent as the add request.
        this.callState2.memberVids.addAll(uids);
        VoipUtil.fetchPVMergeMemberList(convId2, isCustomerService, getConvType(convId), Longs.toArray(uids), null, 1, true, new VoipUtil.MemberListCallback() {
            @Override
            public void onResult(boolean success, WwPvmerge.PVMergeMemberList members, Throwable error) {
                setMemberList(members);
                dispatchVoipEvent(VoipEvent.STATE_MEMBER_CHANGE);
                addMembers(members, roomState.getInviteTypeValue(), addCallback);
            }
        }, new VoipUtil.UsersFetcher() {
            @Override
            public void fetchUsers(VoipUtil.UsersCallback usersCallback) {
                // The users are already known, so they are handed straight back without a lookup.
                usersCallback.onResult(0, users);
            }
        });
    }

    @Override
    public void startOutCall(Activity activity, long convId, int inviteType, boolean autoAnswer, List<Long> vids, VoipProtocol.CallEventHandler handler) {
        // Video calls are refused below API 21, with a dialog instead of a call.
        if (isVideoScene(inviteType) && IVoip.get().belowApi21AndroidL()) {
            Logger2.error("VoipSdkStub", "shouldExceptionInterruptOutCall true: belowApi21AndroidL");
            DialogHelper.showSimpleDialog(activity, null, ResourceUtils.getString(2131833655), ResourceUtils.getString(2131823994), null, null);
            return;
        }
        if (!VoipUtil.voipUiEnabled) {
            // on a mobile network, ask before starting the call
            if (NetworkUtil.isNetworkConnected() && !NetworkUtil.isWifi() && VoipUtil.isTypeOneOrNotThree(inviteType)) {
                DialogHelper.showConfirmDialog(activity, null, ResourceUtils.getString(2131833622), ResourceUtils.getString(2131824041), ResourceUtils.getString(2131823783), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button places the call. Dismissing the dialog drops
                        // it.
                        if (which == -1) {
                            outCall2(activity, convId, inviteType, autoAnswer, vids, handler, null);
                        }
                    }
                });
                return;
            }
        }
        // Calls that need no confirmation go straight through.
        outCall2(activity, convId, inviteType, autoAnswer, vids, handler, null);
    }

    public void outCall2(Activity activity, long convId, int inviteType, boolean autoAnswer, List<Long> vids, VoipProtocol.CallEventHandler handler, ProgressDialogListener progressDialogListener) {
        try {
            // This is marked before any validation, so even a call cancelled below has gone
            // through the first-start handling.
            markFirstStart("outCall");
            List<Long> vidList = vids;
            if (vidList == null || vidList.isEmpty()) {
                if (progressDialogListener != null) {
                    progressDialogListener.onCancel();
                }
                return;
            }
            List<Long> allVids = new ArrayList<>(vidList);
            // Conversation ids 0 and 99 skip the deleted-member check. When the check reports a
            // deleted member, it handles the prompt through its callback, and this call is
            // cancelled.
            if (0 != convId && 99 != convId && IConversation.get().checkOtherMemberDeleted(convId, VoipUtil.buildOnCheckOtherMemberDeletedCallback(activity, isVideoScene(inviteType) ? 1 : 0))) {
                if (progressDialogListener != null) {
                    progressDialogListener.onCancel();
                }
            } else if (VoipUtil.shouldInterruptOutCall(activity, "", 0, progressDialogListener)) {
                if (progressDialogListener != null) {
                    progressDialogListener.onInterrupt();
                }
            } else {
                // The invitees are the given vids with duplicates and the caller's own vid
                // removed. If only the caller was listed, the call is cancelled rather than
                // placed.
                Set<Long> invitees = new HashSet<>();
                for (Long vid : allVids) {
                    invitees.add(vid);
                }
                invitees.remove(((IAccount) MK.service(IAccount.class)).getVid());
                if (invitees.size() == 0) {
                    Logger2.error("VoipSdkStub", "outCall ignore none or self callee: ", Boolean.valueOf(autoAnswer), allVids);
                    if (progressDialogListener != null) {
                        progressDialogListener.onCancel();
                    }
                } else {
                    // Call state is reset here, only after every early exit has passed, so a
                    // rejected call leaves the previous state untouched up to this point.
                    clear();
                    this.callState2.convId = convId;
                    this.callState2.inviteType = inviteType;
                    this.callState2.autoAnswer = autoAnswer;
                    this.callState2.initVids.addAll(invitees);
                    this.callState2.memberVids.addAll(invitees);
                    long selfVid = ((IAccount) MK.service(IAccount.class)).getVid();
                    this.roomState.callId = CallIdFactory.createCallId();
                    this.roomState.inviterVid = selfVid;
                    this.roomState.setInviteType(inviteType, "outCall");
                    // The caller is always part of the member list and goes first when absent. For
                    // example, self 10 with vids [20, 30] gives [10, 20, 30].
                    if (!allVids.contains(selfVid)) {
                        allVids.add(0, selfVid);
                    }
                    final long[] vids2 = new long[allVids.size()];
                    for (int i = 0; i != vids2.length; i++) {
                        vids2[i] = allVids.get(i);
                    }
                    final long finalConvId = convId;
                    Logger2.error("VoipSdkStub", "outCall: ", Long.valueOf(convId), Integer.valueOf(inviteType), Boolean.valueOf(autoAnswer), Arrays.toString(vids2));
                    // A non-positive conversation id stops the call here, after the call id and
                    // invite type have already been written.
                    if (convId <= 0) {
                        ToastUtil.showToastWithType(ResourceUtils.getString(2131833689, Long.valueOf(convId)), 3);
                        if (progressDialogListener != null) {
                            progressDialogListener.onCancel();
                        }
                        return;
                    }
                    VoipUtil.fetchPVMergeMemberList(finalConvId, isCustomerService, getConvType(finalConvId), vids2, null, 1, autoAnswer, new VoipUtil.MemberListCallback() {
                        @Override
                        public void onResult(boolean success, final WwPvmerge.PVMergeMemberList memberList, Throwable error) {
                            if (!success) {
                                Logger2.error("VoipSdkStub", "onResult fail: ", error);
                                return;
                            }
                            if (memberList != null && memberList.memberList != null && memberList.memberList.length != 0) {
                                setMemberList(memberList);
                                Logger2.error("VoipSdkStub", "outCall initSdkApi start");
                                WwVoipSdkStub.this.initSdkWithCallback(inviteType, new AuthCallback() {
                                    @Override
                                    public void onAuthorized() {
                                        conference.addListener(WwVoipSdkStub.this);
                                        CallParams callParams = VoipUtil.buildExtraBundle(vids2, VoipUtil.buildSelfMember(autoAnswer, finalConvId));
                                        VoipMediaController media = conference;
                                        String str = roomState.callId;
                                        // Auto-answer calls join immediately, while other calls
                                        // wait 2000 ms before joining.
                                        long delay = autoAnswer ? 0 : 2000;
                                        media.joinSession(str, callParams, delay, VoipUtil.isTypeOneOrNotThree(inviteType), handler);
                                        Logger2.error("VoipSdkStub", "outCall initSdkApi end");
                                        WwVoipSdkStub.this.startVoipActivity(null);
                                        // Message 1 is the call timeout. Any earlier pending one
                                        // is removed so only one is ever queued, and an outgoing
                                        // call allows 60 s.
                                        mHandler.removeMessages(1);
                                        Message msg = Message.obtain();
                                        msg.what = 1;
                                        mHandler.sendMessageDelayed(msg, 60000);
                                    }

                                    @Override
                                    public void onAuthFailed() {
                                    }
                                });
                                return;
                            }
                        }
                    }, new VoipUtil.UsersFetcher() {
                        @Override
                        public void fetchUsers(final VoipUtil.UsersCallback usersCallback) {
                            IUserManager.get().getUserByIdWithConversation(vids2, autoAnswer ? 1 : 0, finalConvId, new IGetUserByIdCallback() {
                                @Override
                                public void onResult(int errCode, User[] users) {
                                    usersCallback.onResult(errCode, users);
                                }
                            });
                        }
                    });
                    // This runs as soon as the member fetch is issued, not when it finishes. A
                    // failed fetch only logs and never reports back to the listener.
                    if (progressDialogListener != null) {
                        progressDialogListener.onComplete();
                    }
                }
            }
        } catch (Throwable e) {
            if (progressDialogListener != null) {
                progressDialogListener.onCancel();
            }
            throw e;
        }
    }
}
