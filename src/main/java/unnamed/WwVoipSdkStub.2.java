package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import com.tencent.pb.pstn.api.IPstn;
import com.tencent.wecall.talkroom.model.TalkRoomService;
import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.callback.IPVMergeSdkAddMemberCallBack;
import com.tencent.wework.foundation.callback.IPVMergeSdkNativeCallBack;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.PvMergeService;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.foundation.model.pb.WwPvmerge.PVMergeMember;
import com.tencent.wework.foundation.model.pb.WwPvmerge.PVMergeMemberList;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IConversation;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.multitalk.controller.VoipCallActivity;
import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.pushsdk.api.IPushSdk;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jdeferred.Promise;

public class WwVoipSdkStub extends AbstractVoipSdk implements Handler.Callback, VoipListener,
        TalkRoomService.TalkRoomListener, TPFEventListener, MeetingEventListener,
        VolumeListener {
    private static final String TAG = "VoipSdkStub";
    private static final boolean DEBUG = !AppConfig.IS_PUBLISH;
    public static int groupType;

    private int enterState;

    private Handler mHandler;
    private VoipMediaController conference;
    private final CallState callState2;
    static class CallState {
        public long convId = 0;
        public int inviteType = 0;
        public boolean autoAnswer = false;
        public boolean active = true;
        public boolean ended = false;
        public ArrayList<Long> initVids = new ArrayList<>(16);
        public LinkedHashSet<Long> memberVids = new LinkedHashSet<>(16);

        /**
         * Resets every field to its initial value; active goes back to true, as in the field
         * initializer.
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

    static class MemberBinding {
        public long vid;
        public int memberId;
        public int timeSec;
        public String name;

        public MemberBinding(long vid, int memberId, int timeSec, String name) {
            this.vid = vid;
            this.memberId = memberId;
            this.timeSec = timeSec;
            this.name = name;
        }
        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o != null && o instanceof MemberBinding) {
                return this.vid == ((MemberBinding) o).vid;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // The vid is truncated to its low 32 bits: vid 0x100000005 and vid 5 share hash 5 but
            // are not equal.
            return (int)vid;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();

            sb.append("u:").append(name).append("#").append(memberId).append("/")
                    .append(vid).append("@").append(
                            DateUtil.formatTime(timeSec * 1000L));

            return sb.toString();
        }
    }

    
    private int initSdkAndRequestAuth(int inviteType, boolean isDispatchInit, final AuthCallback callback) {

        VoipMeetingLimits.maxMembers = MeetingHelper.getVoipMeetingMaxMembers();

        final String pvId = String.valueOf(MK.service(IAccount.class).getVid());
        setCurrentVid(pvId, false);
        if (isDispatchInit) {
            applyVideoSettings(inviteType);
        }

        if (!this.conference.init(pvId)) {
            Logger2.debug(TAG, "initSdkApi() need Req Auth!");
            callState.needReqAuth = true;
            PvMergeService pvMerge = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetPvMergeService();
            // When no PvMerge service is available, neither auth callback is invoked from this
            // method.
            if (pvMerge != null) {
                pvMerge.ReqSdkAuthCode("YOUR_SDK_APP_ID", new IPVMergeSdkNativeCallBack() {
                    public void onResult(boolean b, int i, String s) {
                        boolean rslt = false;
                        Logger2.debug(TAG, new Object[]{"ReqSdkAuthCode onResult", b, i, s});
                        // A false or non-zero result, or requestAuth returning false, ends in
                        // onAuthFailed, posted to mHandler.
                        if (b && i == 0) {
                            rslt = WwVoipSdkStub.this.conference.requestAuth(s, callback);
                        }
                        if (!rslt) {
                            WwVoipSdkStub.this.mHandler.post(new Runnable() {
                                public void run() {
                                    callback.onAuthFailed();
                                }
                            });
                        }

                    }
                });
            }
            if (isDispatchInit) {
                isInConference();
            }

        } else {
            Logger2.debug(TAG, "initSdkApi() noNeed Req Auth!");
                // Success is posted rather than called directly, so onAuthSuccess never runs
                // before this method has returned.
                this.mHandler.post(new Runnable() {
                    public void run() {
                        callback.onAuthSuccess();
                    }
                });
            }

        // Every call bumps enterState and returns the new value, whichever auth path was taken.
        return ++this.enterState;
    }

    private Promise<Notification, Void, Void> buildCallNotification(CharSequence title, CharSequence text, final Intent largeTmpIntent, final Intent fakeIntent) {
        PVMergeMember member = this.getActiveMember();
        return ImageLoader.getInstance().loadBitmap(member.headurl, null, 3).then(new DonePipeCallback() {
            public Promise<Notification, Void, Void> createNotification(BitmapDrawable drawableresult) {
                DeferredHandle deferred = new DeferredHandleImpl<>();
                // needFake holds only when the call type shares no bit with the mask; the extra
                // action also needs a non-null fakeIntent.
                boolean needFake = !BitUtils.intersects(WwVoipSdkStub.this.getCallType(), 83886088);

                Notifications.NotificationBuilder nb = new Notifications.NotificationBuilder(ResourceUtils.appContext);
                // The request code comes from uptime truncated to int, so PendingIntents built on
                // later notifications get different codes.
                PendingIntent screenIntent = PendingIntent.getActivity(ResourceUtils.appContext, (int)SystemClock.uptimeMillis(), VoipCallActivity.buildIntent(null, "remote-ctrl-notify"), 134217728);
                PendingIntent contentPendingIntent = PendingIntent.getActivity(ResourceUtils.appContext, (int)SystemClock.uptimeMillis(), largeTmpIntent, 134217728);
                if(needFake && fakeIntent != null) {
                    Notifications.NotificationAction fakeAction = new Notifications.NotificationAction(0, ResourceUtils.getString(2131833630), PendingIntent.getActivity(ResourceUtils.appContext, (int)SystemClock.uptimeMillis(), fakeIntent, 134217728));
                    nb.addAction(fakeAction);
                }

                // A null drawable, from a failed head image load, leaves the large icon unset.
                // When is 0 and the notification is ongoing.
                nb.setSmallIcon(2131233994).setLargeIcon(drawableresult == null?null:drawableresult.getBitmap()).setContentTitle(title).setContentText(text).setSubText(text).setContentIntent(screenIntent).addAction(new Notifications.NotificationAction(0, ResourceUtils.getString(needFake?2131833654:2131833647), contentPendingIntent)).setColor(ResourceUtils.getColor(2131101669)).setOngoing(true).setPriority(2).setWhen(0L);

                // Failures while looking up the push channel are only logged, so the notification
                // is still built without a channel id.
                try {
                    if(IPushSdk.get().isOs8Notification()) {
                        nb.setChannelId(IPushSdk.get().getVoipChannel());
                    }
                } catch (Throwable e) {
                    Logger2.debug(TAG, new Object[]{"setChannelId", e});
                }

                deferred.resolve(nb.build());
                return deferred.promise();
            }

            @Override
            public Promise pipeDone(Object drawable) {
                return this.createNotification((BitmapDrawable)drawable);
            }
        });
    }

    private void rejectIncomingCall(int inviteType, VoipProto.MessageBuffer messageBuffer) {
        int rejectReason = 5;
        switch(inviteType) {
            case 1:
            // Cases 1 and 2 fall through into default on purpose: they set reason 4, and a PSTN
            // busy state can still replace it with 3 before the reject is sent. Every other type
            // starts from 5.
            case 2:
                rejectReason = 4;
            default:
                if(IPstn.get().isPstnBusyOnly()) {
                    rejectReason = 3;
                }

                this.rejectInCall(inviteType, messageBuffer, rejectReason);
        }
    }

    private void rejectInCall(int state, VoipProto.MessageBuffer messageBuffer, int reason) {
        String groupid = messageBuffer.serverGroupId;
        int roomid = messageBuffer.roomid;
        long roomkey = messageBuffer.roomkey;
        Logger2.info(TAG, new Object[]{"rejectInCall:", groupid, Integer.valueOf(roomid), Long.valueOf(roomkey), reason});
        this.conference.rejectCall(groupid, roomid, roomkey, reason, this.roomState.rejectReason);
    }

    private void initSdkWithCallback(int callType, AuthCallback callback) {
        this.initSdkAndRequestAuth(callType, true, callback);
    }

    private void updateOtherMemberState(long vid, GroupMember member, boolean isInit) {
        // A zero vid, a null member and the current account's own vid are all ignored; only other
        // members get flags.
        if(0L != vid && member != null) {
            long selfId = MK.service(IAccount.class).getVid();
            if(selfId == vid) {
                return;
            }

            this.callState2.memberVids.add(vid);
            int newState = BitUtils.addFlagsTagged(0, BitUtils.mapTypeToCode(member.status), vid, " member.status", true);
            if(20 == member.status) {
                if (DEBUG) {
                    Logger2.info(TAG, "updateOtherMemberState vid=", member.clientId, " reason=", member.reason);
                }

                // The reason groups are checked independently, so one reason listed in several
                // groups sets several exit flags.
                if (BitUtils.groupOne.contains(member.reason)) {
                    newState = BitUtils.addFlagsTagged(newState, 256, vid, " FLAG_MEMBER_STATE_EXIT_REJECT", false);
                }

                if (BitUtils.groupThree.contains(member.reason)) {//被占线了
                    newState = BitUtils.addFlagsTagged(newState, 512, vid, " FLAG_MEMBER_STATE_EXIT_BUSY", false);
                }

                if (BitUtils.groupTwo.contains(member.reason)) {
                    newState = BitUtils.addFlagsTagged(newState, 1024, vid, " FLAG_MEMBER_STATE_EXIT_TIMEOUT", false);
                }

                if (BitUtils.groupEleven.contains(member.reason)) {
                    newState = BitUtils.addFlagsTagged(newState, 4096, vid, " FLAG_MEMBER_STATE_EXIT_OFFLINE", false);
                }

                // groupTwelve == old version
                if (BitUtils.groupTwelve.contains(member.reason)) {
                    newState = BitUtils.addFlagsTagged(newState, 2048, vid, " MEMBER_STATE_EXIT_REASON_OLD_VERSION", false);
                }

                if (BitUtils.group1002.contains(member.reason)) {
                    newState = BitUtils.addFlagsTagged(newState, 0x4000, vid, " MEMBER_STATE_EXIT_REASON_ROOMCLOSE", false);
                }

                if (BitUtils.group1003.contains(member.reason)) {
                    newState = BitUtils.addFlagsTagged(newState, 0x8000, vid, " MEMBER_STATE_EXIT_REASON_EXITROOM", false);
                }

                // 65280 is 0xFF00 and covers every exit flag set above (256 through 0x8000), so
                // any exit reason queues the vid in delayedVids.
                if (BitUtils.intersects(newState, 65280)) {
                    delayedVids.add(vid);
                }
            }

            // state before the last recorded flags are merged in
            int unmergedState = newState;
            // On the initial pass the previously stored flags are not merged, so the state comes
            // only from this member snapshot.
            if(!isInit) {
                Integer mergeState = this.callState.memberFlags.get(vid);
                if(mergeState != null) {
                    // A stored exit flag means the vid was queued for delayed handling earlier; it
                    // is taken out of delayedVids here before the old flags are merged in.
                    if (BitUtils.intersects(mergeState, 65280)) {
                        delayedVids.remove(vid);
                    }
                    newState = BitUtils.addFlagsTagged(newState, mergeState, vid, " merge lastFlag", false);
                }
            }

            PVMergeMember memberInfo = member.getMemberInfo();
            if(memberInfo != null) {
                if(memberInfo.pvtype == 2) {
                    if(!BitUtils.intersects(newState, 16)) {
                        Logger2.debug(TAG, new Object[]{"updateOtherMemberState reset mergeFlag = flag: ", member.clientId});
                        // If the merged state carried flag 2 outside the initial pass, 0x20 is
                        // added to the unmerged value, so that one bit survives the reset.
                        if (!isInit && BitUtils.intersects(newState, 2)) {
                            newState = unmergedState | 0x20;
                        } else {
                            newState = unmergedState;
                        }
                    }

                    newState = BitUtils.addFlagsTagged(newState, 16, vid, " FLAG_MEMBER_STATE_PSTN", false);
                } else {
                    newState = BitUtils.removeFlagsTagged(newState, 16, vid, " FLAG_MEMBER_STATE_PSTN", false);
                }
            }

            if (1 == member.holdState) {
                newState = BitUtils.addFlagsTagged(newState, 8, vid, " FLAG_MEMBER_STATE_HOLD_ON", false);
            } else {
                newState = BitUtils.removeFlagsTagged(newState, 8, vid, " FLAG_MEMBER_STATE_HOLD_ON", false);
            }

            boolean shareStateChagned = false;
            if (this.shareDocState.shareVid == vid && 20 == member.status) {
                this.shareDocState.clear();
                this.voipHelper.resetShare();
                shareStateChagned = true;
                // 192 is 0x40 | 0x80, the two share flags; they are dropped only when the sharing
                // member is the one leaving (status 20).
                newState = BitUtils.removeFlagsTagged(newState, 192, vid, " FLAG_MEMBER_STATE_VOIP_SHARE_", true);
            }

            Logger2.debug("VoipSdkStub", new Object[]{"updateOtherMemberState member.isHoldOn: ", member.holdState, member.clientId, Long.toHexString(newState)});
            // The flags are stored before the share-change event is dispatched, so listeners read
            // the updated state for this vid.
            callState.memberFlags.put(vid, newState);
            if (shareStateChagned) {
                dispatchVoipEvent(VoipEvent.STATE_SCENE_CHANGE_SHARE_DOC);
            }
        }
    }

    private void updateInviteInfo3(long invitorVid, WwPvmerge.PVMergeMemberList members) {
        Logger2.debug("VoipSdkStub", new Object[]{"updateInviteInfo():", invitorVid, members == null});
        // A zero inviter is ignored. An inviter missing from memberById falls back to the first
        // entry of members; with neither, inviteMember keeps its old value.
        if (invitorVid == 0L) {
            return;
        }

        PVMergeMember member = this.uiState.memberById.get(invitorVid);
        if(member != null) {
            this.uiState.inviteMember = member;
        } else {
            Logger2.debug("VoipSdkStub", new Object[]{"updateInviteInfo(): from enterprise memeber!"});
            if(members != null && members.memberList.length > 0) {
                this.uiState.inviteMember = members.memberList[0];
            }
        }
    }

    private void showVoipMissCallNotification2(long remoteId, String nick, long timestamp) {
        ConversationItem convItem = IConversation.get().getConversationItemByRemoteId(remoteId);
        long convId = (long)(convItem == null ? 0 : convItem.getId());
        Logger2.debug("VoipSdkStub", new Object[]{"showVoipMissCallNotification():", remoteId, convId});
        // Without a conversation id (0 or negative) no missed-call notification is shown.
        if(convId <= 0L) {
            return;
        }

        Intent intent;
        if(convId > 0L) {
            intent = IMsg.get().getStartIntent_MessageListActivity(convId);
        } else {
            intent = IntentFactory.createDefaultIntent(false, false);
        }

        String title = ResourceUtils.getString(2131834382);
        IConversation.get().showMessageNotifation(intent, title, nick, nick, (Bitmap)null, timestamp, 2131236959, convId,
                false, false);
    }

    private void reenterMeeting(WwPvmerge.PVMergeCreateMsg createMsg, VoipProto.MessageBuffer buffer, TalkRoomMembers members, long convid) {
        if (createMsg == null) {
            Logger2.info(TAG, "reenterInternal null createMsg");
            return;
        }

        long creatorVid = createMsg.createvid;
        int inviteType = createMsg.invitetype;
        List<GroupMember> roomMembers = members == null ? null : members.getMemberList();
        Logger2.info(TAG, "reenterInternal: ", creatorVid, inviteType, buffer, roomMembers);
        if (buffer == null) {
            return;
        }

        // An update carrying the group id already held is rejected, so the same group is never
        // entered twice.
        if (buffer.openGroupId != null && buffer.openGroupId.equals(this.roomState.openGroupId)) {
            Logger2.info(TAG, "reenterInternal bad openGroupId: ", buffer.openGroupId, this.roomState.openGroupId);
            return;
        }

        this.roomState.openGroupId = buffer.openGroupId;
        this.roomState.serverGroupId = buffer.serverGroupId;
        this.roomState.openRoomId = buffer.openRoomId;
        this.roomState.createVid = creatorVid;
        this.roomState.meetingId = members.getMeetingId();
        this.roomState.updateInviteType(inviteType, "reenterInternal");


        Logger2.debug(TAG, new Object[]{"reenterInternal meetingId: ", this.roomState.meetingId, " inviteType: ", inviteType, " serverGroupId: ", buffer.serverGroupId, " roomid: ", buffer.roomid});
        final String meMemberId = String.valueOf(MK.service(IAccount.class).getVid());
        GroupMember self = null;


        // Only the entry matching our own vid is reset to status 1 with hold cleared; the loop
        // stops at the first match.
        for (GroupMember m : roomMembers) {
            if (!meMemberId.equals(m.clientId)) {

                continue;
            }

            self = m;
            self.status = 1;
            self.outgoing = isOutgoing();
            self.holdState = 0;

            Logger2.info(TAG,  "reenterInternal self.getMemberInfo null?", self.getMemberInfo() == null);

            if (self.getMemberInfo() != null) {
                self.getMemberInfo().convid = convid;
                self.getMemberInfo().convtype = 1;
            }

            break;
        }

        VoipProto.MemberProfile memberProfile = VoipUtil.buildSelfMember(true, convid);
        // When we are not in the list, a fresh self entry is put at index 0 so it comes first.
        if (null == self) {
            self = new GroupMember(); //  让自己在前面
            self.clientId = meMemberId;
            self.status = 1;
            self.outgoing = isOutgoing();
            self.setProfile(memberProfile);

            roomMembers.add(0, self);
        }

        updateGroupInfo(members);

        callState.callFlags = BitUtils.addFlagsLabeled(callState.callFlags, 1048578, "reenterInternal", true);

        conference.joinRoom(memberProfile, buffer.serverGroupId, 100, false);

        startVoipActivity((Activity) null);

        // Only one timeout message 1 is pending at a time; it fires after 60000 ms (60 s) unless
        // setTalkReady3 removes it first.
        mHandler.removeMessages(1);
        Message msg = Message.obtain();
        msg.what = 1;
        mHandler.sendMessageDelayed(msg, 60000);
    }

    private void setMemberList(PVMergeMemberList memberList) {
        // A null list or null array adds nothing; otherwise the members are copied in array order.
        if (null != memberList && memberList.memberList != null) {
            List<PVMergeMember> inviteMemberList = new ArrayList<>();
            for (PVMergeMember member : memberList.memberList) {
                inviteMemberList.add(member);
            }

            addMembers(inviteMemberList);
        }
    }

    private void inviteMembers(PVMergeMemberList memberList, int maxMember, IPVMergeSdkAddMemberCallBack cb) {
        PvMergeService mgr = getMergeService();
        // Without a merge service nothing is sent and cb is never invoked.
        if (mgr == null) {
            return;
        }

        mgr.createPVMergeRoom(memberList,
                maxMember,
                0,
                conference.getCreateRoomInfo(),
                cb);

        Logger2.info("NETTASK_SEND", "inviteMemberNotify ", maxMember, memberList.memberList.length);
    }

    private final void forwardToTalkController(CallStateListener downstreamListener) {
        if (this.conference == null) {
            return;
        }

        // The listener is forwarded only when the controller is a VoipTalkController; otherwise it
        // is dropped.
        if (this.conference instanceof VoipTalkController) {
            VoipTalkController talkController = (VoipTalkController)this.conference;
            talkController.forwardListener(downstreamListener);
        }
    }

    private void setTalkReady3(Boolean isTalkA, Boolean isTalkB, Boolean isTalkC) {
        // A null argument leaves that readiness flag unchanged; a log line is written only when a
        // value actually changes.
        if(isTalkA != null) {
            if(isTalkA.booleanValue() != callState.talkReadyA) {
                Logger2.info(TAG, new Object[]{"setTalkReady()", isTalkA, isTalkB, isTalkC});
            }

            callState.talkReadyA = isTalkA.booleanValue();
        }

        if(isTalkB != null) {
            if(isTalkB.booleanValue() != callState.talkReadyB) {
                Logger2.info(TAG, new Object[]{"setTalkReady()", isTalkA, isTalkB, isTalkC});
            }

            this.callState.talkReadyB = isTalkB.booleanValue();
        }

        if(isTalkC != null) {
            if(isTalkC.booleanValue() != callState.talkReadyC) {
                Logger2.info(TAG, new Object[]{"setTalkReady()", isTalkA, isTalkB, isTalkC});
            }

            this.callState.talkReadyC = isTalkC.booleanValue();
        }

        // Screen sharing needs only flag A; other calls need A, B and C. talkReadyDone makes this
        // block run once per call.
        if(isScreenShareType() && this.callState.talkReadyA && !this.callState.talkReadyDone ||
                this.callState.talkReadyA && this.callState.talkReadyB && this.callState.talkReadyC && !this.callState.talkReadyDone) {
            this.callState.talkReadyDone = true;
            this.callState.talkReadyTime = SystemClock.uptimeMillis();
            // Flag 8 marks talk ready; updateMultiTalkMemberList checks the same bit before
            // refreshing the ring.
            this.callState.callFlags = BitUtils.addFlagsLabeled(this.callState.callFlags, 8, "FLAG_STATE_VOIP_TALK_READY", true);
            Handler handler = this.mHandler;
            if(handler != null) {
                handler.removeMessages(1);
            }

            Logger2.info(TAG, new Object[]{"setTalkReady: ", this.callState.talkReadyTime, Long.toHexString(this.callState.callFlags)});
            this.stopRing();
            this.dispatchVoipEvent(VoipEvent.STATE_TALK_READY);
            this.notifyVoipEvent(VoipEvent.STATE_TALK_READY);

            // A failure to enable the video engine is only logged; the ready events have already
            // been dispatched by this point.
            try {
                this.getVideoEngine().setTalkEnabled(true);
            } catch (Exception e) {
                Logger2.info(TAG, new Object[]{"setTalkReady err: ", e});
            }
        }
    }

    private void updateMultiTalkMemberList(Map<Long, GroupMember> newMemberList, Map<Long, GroupMember> oldMemberList, Set<Long> rmVids, Set<Long> keepVids, Set<Long> newVids) {
        this.roomState.multiTalkMembers = newMemberList;
        long meVid = MK.service(IAccount.class).getVid();
        boolean hasNewComing = false;

        Long k;
        Iterator<Long> member;
        boolean state;
        // hasNewComing is ORed after each vid, so the member-state check runs only until the first
        // newcomer is found.
        for(member = newVids.iterator(); member.hasNext(); hasNewComing = hasNewComing || state) {
            k = member.next();
            // A vid that comes back is taken out of pendingRemoveVids so the final sweep does not
            // remove it.
            this.callState.pendingRemoveVids.remove(k);
            GroupMember member1 = oldMemberList.get(k);
            this.updateOtherMemberState(k.longValue(), member1, true);
            state = false;
            if(!hasNewComing) {
                int ms = this.getMemberState(k.longValue());
                boolean isMeetingBroadcast = BitUtils.intersects(ms, 16);
                boolean isMeetingCallAdd = BitUtils.intersects(ms, 2) && !BitUtils.intersects(ms, 4);
                if(meVid != k.longValue() && !BitUtils.intersects(ms, 32) && (isMeetingBroadcast || isMeetingCallAdd)) {
                    state = true;
                }
            }
        }

        // While exiting, kept members are not examined and the pending 268435456 timeout message
        // is cancelled.
        if(!this.isExitingRoom()) {
            member = keepVids.iterator();

            boolean state1;
            boolean isShareOrExit;
            GroupMember newMemberInfo;
            while(member.hasNext()) {
                k = member.next();
                newMemberInfo = newMemberList.get(k);
                GroupMember oldMemberInfo = oldMemberList.get(k);
                if(newMemberInfo != null && oldMemberInfo != null) {
                    state1 = BitUtils.intersects(this.getMemberState(k.longValue()), 32);
                    // A member who had exited (status 20) is removed if it now reports status 10
                    // or carries flag 32; the event 4 is sent only for status 10 without flag 32.
                    if(20 == oldMemberInfo.status) {
                        isShareOrExit = 10 == newMemberInfo.status;
                        if(state1) {
                            this.cancelDelayedRemove(k.longValue());
                        }

                        if(isShareOrExit || state1) {
                            Logger2.warn(TAG, new Object[]{"onDiffMultiTalkMemberList -> rm: ", k});
                            rmVids.add(k);
                        }

                        if(isShareOrExit && !state1) {
                            this.dispatchEvent(5, "topic_meeting_event", 4, 0, 0, k.longValue());
                        }
                    } else if(!hasNewComing && meVid != k.longValue() && !state1 && 10 == oldMemberInfo.status && 1 == newMemberInfo.status) {
                        this.dispatchEvent(5, "topic_meeting_event", 3, 0, 0, k.longValue());
                        hasNewComing = true;
                    }
                }
            }
        } else {
            this.timeoutHandler.removeMessages(268435456);
        }

        // The ring state is refreshed for newcomers only in multi-talk calls that have already
        // reached talk ready.
        if(this.isMultiTalkType() && hasNewComing) {
            boolean member2 = BitUtils.intersects(this.callState.callFlags, 8);
            Logger2.info(TAG, new Object[]{"isMultiTalkType=", Boolean.valueOf(this.isMultiTalkType()), ", hasNewComing=", Boolean.valueOf(hasNewComing), ", isTalkReady=", Boolean.valueOf(member2)});
            if(member2) {
                this.ringPlayer.refreshState(groupType, false, false, true);
            }
        }

        // Members collected in rmVids are removed first, then every vid still in
        // pendingRemoveVids.
        Iterator rmIterator = rmVids.iterator();

        while(rmIterator.hasNext()) {
            Long k1 = (Long)rmIterator.next();
            this.removeMember(k1.longValue(), false, false);
        }

        for (long vid: this.callState.pendingRemoveVids.keySet()) {
            removeMember(vid, false, false);
        }

    }
}
