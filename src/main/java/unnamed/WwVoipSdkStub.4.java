package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import com.tencent.wecall.talkroom.model.TalkRoomService;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.DialogActivityUtil;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.foundation.callback.ICommonCallback2;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.PvMergeService;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IFileDownload;
import com.tencent.wework.multitalk.controller.VoipCallActivity;
import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.setting.api.ISetting;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WwVoipSdkStub extends AbstractVoipSdk
        implements Handler.Callback, VoipListener, TalkRoomService.TalkRoomCallback, TPFEventListener, SdkEventObserver, VolumeListener {
    public static final int RING_ID;
    public static final AbstractVoipSdk INSTANCE;
    private final CallState callState2;
    private Handler mHandler;

    private void onWaitTimeout(Object obj) {
        Logger2.debug("VoipSdkStub", new Object[] { "handlerWaitTimeOut():" });
        // True only when the member role lacks bit 0x2000000 and call flag bit 1 is set; either
        // condition failing passes false as the third endCall argument.
        boolean z = !(BitUtils.intersects(getMemberFlagRole(), 0x2000000)
                || !BitUtils.intersects(callState.flags, 1));
        endCall(false, false, z);
        // Cleared after endCall so that endCall still sees the state as active.
        callState2.active = false;
    }

    private void checkAndStartShareDoc(Object obj) {
        Logger2.debug("VoipSdkStub", new Object[] { "checkAndStartShareDoc()" });
        if (obj == null || !(obj instanceof CollectionEntity)) {
            Logger2.warn("VoipSdkStub", new Object[] { "checkAndStartShareDoc null obj" });
            return;
        }
        CollectionEntity entity = (CollectionEntity) obj;
        MessageFileItem item = entity.getShareDocItem();
        handleShareDocMessageItem(item);
    }

    private void handleShareDocMessageItem(MessageFileItem item) {
        Logger2.debug("VoipSdkStub", new Object[] { "handleShareDocMessageItem()" });
        if (item == null) {
            Logger2.warn("VoipSdkStub", new Object[] { "handleShareDocMessageItem() null obj" });
        } else {
            if (!isWorking()) {
                Logger2.warn("VoipSdkStub", new Object[] { "handleShareDocMessageItem() not isWorking" });
                return;
            }
            // The flag is set before the activity starts, so the activity can read it when it is
            // created.
            INSTANCE.setFlags(0x3ee, true);
            Intent intent = VoipCallActivity.createIntent(null, "sharedoc-notify");
            // 0x4000000 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing call screen is brought
            // back instead of stacking a new one.
            intent.addFlags(0x4000000);
            ResourceUtils.appContext.startActivity(intent);
            // The call screen opens even when offline; without a network only a toast follows and
            // nothing is opened.
            if (!NetworkUtil.isNetworkConnected()) {
                ToastUtil.showToastResId(2131834023, 0);
            } else {
                if (item.isDownloadable()) {
                    String itemFileName = item.getContent().toString();
                    if (IFileDownload.get().isImageTypeCanPreview(FileUtil.getExtension(itemFileName))) {
                        String itemFileId = item.getFileId();
                        long itemFileSize = item.getFileSize();
                        String displayName = item.getDisplayName();
                        int downloadState = IFileDownload.get().getFileState(itemFileId, itemFileId, itemFileName, itemFileSize, displayName);
                        Logger2.debug("VoipSdkStub", new Object[]{"handleShareDocMessageItem() share Image. ", downloadState, itemFileName, itemFileId});
                        // Only state 0x101 opens the image directly; every other state goes
                        // through checkShareDocPermission first.
                        if (downloadState == 0x101) {
                            handleKey(item);
                            return;
                        }
                        checkShareDocPermission(item);
                        return;
                    }
                    String itemFileId = item.getFileId();
                    long itemFileSize = item.getFileSize();
                    String filePath = IFileDownload.get().getDownloadFilePath(itemFileId, itemFileName, false);
                    long fileSize = FileUtil.getFileSize(filePath);
                    // A size of 0 means the plain-name path held nothing, so the lookup is retried
                    // with the name that has the item size joined in.
                    if (0 == fileSize) {
                        filePath = IFileDownload.get().getDownloadFilePath(itemFileId,
                                IFileDownload.get().joinFileSizeAndExtName(itemFileName, itemFileSize), false);
                        fileSize = FileUtil.getFileSize(filePath);
                    }
                    Logger2.debug("VoipSdkStub", new Object[]{"handleShareDocMessageItem() share File. ",
                        "size", Long.valueOf(fileSize), "fileSize", Long.valueOf(itemFileSize), "filePath", filePath});
                    // A local copy is used only when its size on disk equals the item's size
                    // exactly; a missing, empty or partial file goes through the permission check
                    // instead.
                    if (fileSize <= 0 || (fileSize > 0 && fileSize != itemFileSize)) {
                        Logger2.warn("VoipSdkStub",
                                new Object[]{"handleShareDocMessageItem() not exist in local.  fileSize: ", itemFileSize, " size: ",
                                        fileSize, filePath});
                        checkShareDocPermission(item);
                        return;
                    }
                    handleKey(item);
                    return;
                }
                handleKey(item);
            }
        }
    }

    private void handleAddFail(byte[] bArr, boolean z) {
        if (bArr == null) {
            return;
        }
        Logger2.debug("VoipSdkStub", new Object[] { "handleAddFail()" });
        try {
            WwPvmerge.PVMergeMemberList parseFrom = WwPvmerge.PVMergeMemberList.parseFrom(bArr);
            // An empty list returns before any event is dispatched.
            if (parseFrom.memberList.length == 0) {
                return;
            }
            for (WwPvmerge.PVMergeMember pVMergeMeber : parseFrom.memberList) {
                // A non-zero failreason schedules removal after 2000 ms, but only when
                // updateOtherMemberFailState returns true; a zero reason marks the member
                // connected.
                if (pVMergeMeber.failreason != 0) {
                    if (updateOtherMemberFailState(pVMergeMeber)) {
                        postDelayedRemove(pVMergeMeber.vid, 2000L);
                    }
                } else {
                    markMemberConnected(pVMergeMeber.vid);
                }
            }
            boolean willEndCall = shouldShowFloating();
            boolean z2 = willEndCall;
            // When z is set, the call ends only if every UI member other than self also has an
            // entry in memberFlags. For example, UI members {A, B, self} and flags {A} leave B
            // behind, so the call stays up and a member-change event goes out.
            if (willEndCall && z) {
                ArrayList memberList = new ArrayList(uiState.memberIds.keySet());
                memberList.removeAll(new ArrayList(callState.memberFlags.keySet()));
                memberList.remove(Long.valueOf(((IAccount) MK.service(IAccount.class)).getVid()));
                boolean isEmpty = memberList.isEmpty();
                z2 = willEndCall & isEmpty;
                Logger2.warn("VoipSdkStub", new Object[] { "handleAddFail willEndCall=", Boolean.valueOf(willEndCall), " containsAll=", Boolean.valueOf(isEmpty), " checkResult=", Boolean.valueOf(z2) });
            }
            if (z2) {
                endCall(false, false, true);
            } else {
                dispatchVoipEvent(VoipEvent.STATE_MEMBER_CHANGE);
            }
        } catch (Exception e) {
            Logger2.warn("VoipSdkStub", new Object[] { "handleAddFail err: ", e });
        }
    }

    private WwPvmerge.PVMergeCreateMsg getConvPvActiveRoomInfo(long convId) {
        PvMergeService service = getPvMergeService();
        if (service == null) {
            return null;
        }
        return service.getConvPvActiveRoomInfo(convId);
    }

    static class CallState {
        public long convId;
        public int inviteType;
        public boolean active = true;
        public boolean ended = false;
        public ArrayList<Long> initVids;
        public LinkedHashSet<Long> memberVids;
        public boolean autoAnswer;

        CallState() {
            convId = 0;
            inviteType = 0;
            autoAnswer = false;
            initVids = new ArrayList<>(16);
            memberVids = new LinkedHashSet<>(16);
        }

        /**
         * Restores the constructor's values but keeps the same list and set instances.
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

    private void syncCameraAndMic() {
        if (!canSwitchCamera()) {
            return;
        }
        if (isBackgroundAllowed()) {
            if (isMyCameraOn() && !isCameraOn()) {
                setCameraEnabled(true);
            } else if (!isMyCameraOn() && isCameraOn()) {
                setCameraEnabled(false);
            }
            if (isMyMicOn() && !isSelfMuteBlocked()) {
                conference.setSpeakerMuted(true);
                return;
            }
            if (isMyMicOn() || !isSelfMuteBlocked()) {
                return;
            }
            conference.setSpeakerMuted(false);
            return;
        }
        getVideoEngine().setCameraDisabled(true);
        if (isCameraOn()) {
            setCameraEnabled(false);
        }
        if (isSelfMuteBlocked()) {
            conference.setSpeakerMuted(false);
        }
    }

    private void syncMuteControl() {
        if (!isScreenShareType()) {
            return;
        }
        if (canSwitchCamera()) {
            return;
        }
        if (isMuteControlled() && !super.isMute()) {
            getVideoEngine().setMicMuted(true);
            ToastUtil.showToast("关闭麦克风");
        } else {
            if (isMuteControlled() || !super.isMute()) {
                return;
            }
            getVideoEngine().setMicMuted(false);
            ToastUtil.showToast("开启麦克风");
        }
    }

    private final void diffMultiTalkMemberList() {
        if (roomState.oldMembers == null || roomState.members == null) {
            return;
        }
        HashMap map = new HashMap();
        HashMap map2 = new HashMap();
        // clientId -> negative old status (only in old list), 0 (updated) or 1 (added)
        LinkedHashMap index = new LinkedHashMap();
        Iterator iterator = roomState.oldMembers.iterator();
        long vid;
        while (iterator.hasNext()) {
            GroupMember groupMember = (GroupMember) iterator.next();
            // Long.parseLong throws NumberFormatException on a non-numeric clientId, which aborts
            // the whole diff.
            vid = Long.parseLong(groupMember.clientId);
            map.put(Long.valueOf(vid), groupMember);
            index.put(groupMember.clientId, Integer.valueOf(-groupMember.status));
        }
        Iterator iterator2 = roomState.members.iterator();
        while (iterator2.hasNext()) {
            GroupMember groupMember = (GroupMember) iterator2.next();
            vid = Long.parseLong(groupMember.clientId);
            map2.put(Long.valueOf(vid), groupMember);
            Integer oldStatus = (Integer) index.get(groupMember.clientId);
            if (oldStatus != null) {
                if (20 == -oldStatus.intValue() && 20 != groupMember.status) {
                    index.put(groupMember.clientId, 1);
                } else {
                    index.put(groupMember.clientId, 0);
                }
            } else {
                index.put(groupMember.clientId, 1);
            }
        }
        Set removed = new LinkedHashSet();
        Set updated = new LinkedHashSet();
        Set added = new LinkedHashSet();
        // LinkedHashMap order keeps old members in their old order, followed by members that are
        // only in the new list.
        Iterator iterator3 = index.entrySet().iterator();
        while (iterator3.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator3.next();
            int intValue = ((Integer) entry.getValue()).intValue();
            if (intValue < 0) {
                removed.add(Long.parseLong((String) entry.getKey()));
            } else if (intValue == 0) {
                updated.add(Long.parseLong((String) entry.getKey()));
            } else {
                added.add(Long.parseLong((String) entry.getKey()));
            }
        }
        Logger2.warn("VoipSdkStub", new Object[]{"diffMultiTalkMemberList removed: ", removed, " updated: ", updated, " added: ", added});
        // Per-member removal events are sent only for screen-share rooms;
        // updateMultiTalkMemberList runs in every case.
        if (isScreenShareActive()) {
            Iterator iterator4 = removed.iterator();
            while (iterator4.hasNext()) {
                vid = (long) ((Long) iterator4.next());
                dispatchEvent(5, "topic_meeting_event", 4, 0, 0, Long.valueOf(vid));
                removeMember(vid, false, true);
            }
        }
        updateMultiTalkMemberList(map, map2, removed, updated, added);
    }

    private boolean isScreenShareActive() {
        return isScreenShareType();
    }

    private void changeInviteTypeToMultiTalk() {
        // The checks run one after another but do not chain: 1 becomes 3 and 2 becomes 4, and 3
        // never matches the second test.
        if (roomState.getInviteTypeValue() == 1) {
            roomState.setInviteType(3, "changeInviteTypeToMuliTalk");
        }
        if (roomState.getInviteTypeValue() == 2) {
            roomState.setInviteType(4, "changeInviteTypeToMuliTalk");
        }
    }

    private void closeCallInternal() {
        Logger2.debug("VoipSdkStub", new Object[] { "closeCallInternal()" });
        stopRing();
        // Bit 16 is tested here and set just below, so a second exit on the same call does not
        // ring again.
        if (!StringUtil2.contains(roomState.roomKey) && !BitUtils.intersects(callState.flags, 16)) {
            ringPlayer.startRing(RING_ID, false, false, false, 500L);
        }
        callState.flags = BitUtils.addFlagsLabeled(callState.flags, 16, "FLAG_STATE_VOIP_EXIT", true);
        // Conference release waits 500 ms on mHandler, while the exit event, notification clearing
        // and floating-view hiding happen at once.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                WwVoipSdkStub.this.conference.setState(0, 0);
                WwVoipSdkStub.this.conference.release();
                WwVoipSdkStub.this.forwardToTalkController(null);
            }
        }, 500L);
        dispatchVoipEvent(VoipEvent.STATE_EXIT_ROOM);
        clearNotification();
        hideFloatingView();
    }

    private TalkRoomProto.TalkRoomMembers buildCallerProfile() {
        long myVid = ((IAccount) MK.service(IAccount.class)).getVid();
        int convType = 0;
        long convId = 0L;
        if (roomState.members != null) {
            Iterator it = roomState.members.iterator();
            while (it.hasNext()) {
                GroupMember groupMember = (GroupMember) it.next();
                WwPvmerge.PVMergeMember pvMember = groupMember.getPvMember();
                if (pvMember != null && StringUtil2.isSameId(String.valueOf(myVid), groupMember.clientId)) {
                    convType = pvMember.convtype;
                    convId = pvMember.convid;
                    break;
                }
            }
        }
        // In multi-talk with a known conversation, the type found in the member's data is
        // replaced: 0 for the main conversation, 1 for any other.
        if (isMultiTalkType() && 0L != convId) {
            if (roomState.mainConvId == convId) {
                convType = 0;
            } else {
                convType = 1;
            }
        }
        int resolvedType = VoipUtil.resolveConvType(0L, convId, convType);
        return VoipUtil.buildConvMemberForRemote(resolvedType, convId);
    }

    /**
     * Multi-talk uses only the received start and end times. Other calls take the earliest start
     * and the latest end across sent and received times, skipping values that are not positive.
     * For example, send start 100, recv start 90, send end 500, recv end 0 gives 500 - 90 = 410.
     */
    private long computeDuration() {
        long j = 0;
        if (isMultiTalkType()) {
            if (callState.recvTimes[1] > 0 && callState.recvTimes[0] > 0) {
                j = callState.recvTimes[1] - callState.recvTimes[0];
            }
        } else {
            long startTime;
            long endTime;
            if (callState.recvTimes[0] <= 0) {
                startTime = callState.sendTimes[0];
            } else if (callState.sendTimes[0] <= 0) {
                startTime = callState.recvTimes[0];
            } else {
                startTime = Math.min(callState.sendTimes[0], callState.recvTimes[0]);
            }
            if (callState.recvTimes[1] <= 0) {
                endTime = callState.sendTimes[1];
            } else if (callState.sendTimes[1] <= 0) {
                endTime = callState.recvTimes[1];
            } else {
                endTime = Math.max(callState.sendTimes[1], callState.recvTimes[1]);
            }
            if (startTime > 0 && endTime > 0) {
                j = endTime - startTime;
            }
        }
        // The times are reset only when a non-zero duration was found, even a negative one; the
        // negative value is then returned as 0.
        if (j != 0) {
            callState.resetTimes();
        }
        return (j < 0) ? 0L : j;
    }

    private void runSpeakerInit() {
        // The screen-share check comes first, so screen share runs at once even when call type bit
        // 0x100000 is set.
        if (isScreenShareType()) {
            speakerInitTask.run();
        } else if (BitUtils.intersects(getCallType(), 0x100000)) {
            // Other calls with bit 0x100000 set run the speaker setup 500 ms later.
            ThreadUtil.postDelayed(speakerInitTask, 500L);
        } else {
            speakerInitTask.run();
        }
    }

    private void reportPushEvent() {
        if (!isScreenShareType()) {
            return;
        }
        if (getRoomStatus() == 1) {
            MeetingUtil.kvReport("meeting_timeuppush_recieve");
        } else {
            MeetingUtil.kvReport("meeting_ongoing_invitepush_recieve");
            if (canSwitchCamera()) {
                MeetingUtil.reportEvent("meeting_recieve_vtelegram");
            } else {
                MeetingUtil.reportEvent("meeting_recieve_atelegram");
            }
        }
    }

    private Bitmap getDefaultAvatar() {
        return ((BitmapDrawable) ResourceUtils.appContext.getResources().getDrawable(2131235808)).getBitmap();
    }

    private PvMergeService getPvMergeService() {
        // Returns null while entering, so callers must handle a null service.
        if (isEntering) {
            return null;
        }
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetPvMergeService();
    }

    private void dump() {
        // Posted off the calling thread because the ping does network I/O; Throwable is caught so
        // a failed probe only logs.
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger2.warn("VoipDumpStat", new Object[] { "net stat:", NetworkUtil.isNetworkConnected(), " wifi:", NetworkUtil.isWifiConnected() });
                    Logger2.warn("VoipDumpStat", new Object[] { "sdk longlink:", com.tencent.pb.common.network.NetworkUtil.longLinkConnected });
                    Logger2.warn("VoipDumpStat", new Object[] { "ping www.qq.com:", com.tencent.pb.common.network.NetworkUtil.pingQq() });
                } catch (Throwable error) {
                    Logger2.warn("VoipDumpStat", new Object[] { "dump err: ", error });
                }
            }
        });
    }

    /**
     * Identity is the vid alone; memberId, name and time are ignored by equals and hashCode.
     */
    static class MemberBinding {
        public int memberId;
        public String name;
        public int timeSec;
        public long vid;

        public MemberBinding(long vid, int memberId, int timeSec, String name) {
            this.vid = vid;
            this.memberId = memberId;
            this.timeSec = timeSec;
            this.name = name;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj == null || !(obj instanceof MemberBinding)) ? false : vid == ((MemberBinding) obj).vid;
        }

        @Override
        public int hashCode() {
            // Truncates to the low 32 bits. This fits equals, though vids 1 and 0x100000001 share
            // a hash.
            return (int) vid;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("u:").append(name).append("#").append(memberId).append("/").append(vid)
                    .append("@").append(DateUtil.formatTime(timeSec * 1000L));
            return builder.toString();
        }
    }


    private void handleOpenCameraNotify() {
        if (isWorking()) {
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // -1 is DialogInterface.BUTTON_POSITIVE; any other button only logs.
                    if (which != -1) {
                        Logger2.warn("VoipSdkStub", new Object[] { "handleMeetingcontrolmsgnotifyOpenCamera which=", which });
                        return;
                    }
                    Logger2.debug("VoipSdkStub", new Object[] { "handleMeetingcontrolmsgnotifyOpenCamera applyMeetingControl" });
                    WwVoipSdkStub.this.applyMeetingControl(3, (ICommonCallback2) null);
                }
            };
            // In the background there is no foreground activity to host the dialog, so
            // DialogActivityUtil provides one.
            if (ILaunch.get().isBackground()) {
                Logger2.debug("VoipSdkStub", new Object[] { "handleMeetingcontrolmsgnotifyOpenCamera is isBackground" });
                DialogActivityUtil.showDialog(new DialogActivityUtil.DialogCallback() {
                    public void onDialogShow(SuperActivity activity) {
                        DialogHelper.showConfirm(activity, null, ResourceUtils.getString(2131829798), ResourceUtils.getString(2131829800), ResourceUtils.getString(2131829799), listener);
                    }
                });
                return;
            }
            Activity activity = null;
            // The call screen is preferred while it is shown and still alive; otherwise the top
            // activity is used, and with none no dialog appears.
            if (VoipCallActivity.isShown) {
                Activity activityPeek = ILaunch.get().peekActivity(VoipCallActivity.class);
                if (!activityPeek.isFinishing() && !activityPeek.isDestroyed()) {
                    activity = activityPeek;
                }
            }
            if (activity == null) {
                activity = ILaunch.get().peekActivity();
            }
            if (activity != null) {
                Logger2.debug("VoipSdkStub", new Object[] { "handleMeetingcontrolmsgnotifyOpenCamera is not isBackground" });
                DialogHelper.showConfirm(activity, null, ResourceUtils.getString(2131829798), ResourceUtils.getString(2131829800), ResourceUtils.getString(2131829799), listener);
                return;
            }
            Logger2.warn("VoipSdkStub", new Object[] { "handleMeetingcontrolmsgnotifyOpenCamera is not isBackground activity is null" });
            return;
        }
        Logger2.warn("VoipSdkStub", new Object[] { "handleMeetingcontrolmsgnotifyOpenCamera isWorking false" });
    }

    private boolean isVideoInviteType() {
        return isVideoScene(roomState.getInviteTypeValue());
    }

    private void resetToAudioCall() {
        if (!ISetting.get().isOpenWxVoipMode()) {
            return;
        }
        if (VoipUtil.isTypeOne(roomState.getInviteTypeValue())) {
            roomState.setInviteType(2, "roomSwitchVoice");
            // With the room switched to voice, every member is marked not speaking and the speaker
            // is turned off.
            Set<Long> connMembers = callState.memberSpeaking.keySet();
            if (connMembers != null) {
                Iterator<Long> iterator = connMembers.iterator();
                if (iterator != null)
                    while (iterator.hasNext())
                        callState.memberSpeaking.put(iterator.next(), false);
            }
            setMultiTalkSpeaker(false, "roomSwitchVoice toAudio");
        }
    }

    private void setMultiTalkSpeaker(boolean enabled, String debugInfo) {
        if (debugInfo != null)
            Logger2.warn("VoipSdkStub", new Object[] { "setMultiTalkSpeaker:", Boolean.valueOf(enabled), debugInfo });
        try {
            // The cache is written before the call, so it holds the requested value even if
            // setSpeakerOn throws.
            cachedSpeakerOn = Boolean.valueOf(enabled);
            conference.setSpeakerOn(enabled);
        } catch (Throwable err) {
            Logger2.warn("VoipSdkStub", new Object[] { "setMultiTalkSpeaker fail:", Boolean.valueOf(enabled), debugInfo, err.getMessage() });
        }
        // The pending state is cleared only once the conference reports the requested state;
        // handleSpeakerChange fires only when that state differs from the pending one.
        if (pendingSpeakerState != null && conference.isSpeakerOn() == enabled) {
            if (pendingSpeakerState.booleanValue() != enabled)
                handleSpeakerChange(enabled);
            pendingSpeakerState = null;
        }
    }

    private Boolean cachedSpeakerOn;
    private Boolean pendingSpeakerState;

    private void markMemberConnected(long vid) {
        GroupMember groupMember = roomState.memberMap.get(vid);
        if (groupMember != null)
            groupMember.status = 1;
    }

    private void updateAudioSwitch(List<GroupMember> memberList) {
        if (!ISetting.get().isOpenWxVoipMode())
            return;
        // Applies only to a two-member call. While waiting for an answer, the other side at status
        // 10 without a pending switch turns the local camera off; the tip is shown only when self
        // is also at status 10.
        if (memberList != null && memberList.size() == 2 && isWaitingAnswer()) {
            GroupMember selfMember = null;
            GroupMember otherMember = null;
            for (GroupMember member : memberList) {
                if (member == null)
                    continue;
                if (StringUtils.equals(member.clientId, String.valueOf(((IAccount) MK.service(IAccount.class)).getVid()))) {
                    selfMember = member;
                } else {
                    otherMember = member;
                }
            }
            if (selfMember != null && otherMember != null && otherMember.status == 10 && !otherMember.needsAudioSwitch) {
                selfMember.needsAudioSwitch = false;
                setCameraEnabled(false);
                if (selfMember.status == 10) {
                    dispatchVoipEvent(VoipEvent.ACTION_SWITCH_AUDIO_TIPS);
                }
                dispatchVoipEvent(VoipEvent.ACTION_SWITCH_AUDIO);
            }
        } else if (memberList != null && memberList.size() == 2 && isInvited()) {
            GroupMember selfMember = null;
            GroupMember otherMember = null;
            for (GroupMember member : memberList) {
                if (member == null)
                    continue;
                if (!StringUtils.equals(member.clientId, String.valueOf(((IAccount) MK.service(IAccount.class)).getVid()))) {
                    otherMember = member;
                } else {
                    selfMember = member;
                }
            }
            if (selfMember != null)
                selfMember.needsAudioSwitch = false;
            if (otherMember != null)
                otherMember.needsAudioSwitch = false;
        }
    }

    /**
     * vid is not used; the result depends only on isCustomerService.
     */
    private int getCustomerServiceFlag(long vid) {
        if (isCustomerService) {
            return 1;
        }
        return 0;
    }

    private boolean hasNoBlockingFlags(boolean strict) {
        // The strict mask 56 adds bit 8 to the 48 mask.
        int flagsMask = strict ? 56 : 48;
        for (Integer val : callState.memberFlags.values()) {
            // True as soon as one member has none of the bits in 65284 and none in the mask; an
            // empty map gives false.
            if ((val & 65284) == 0 && (val & flagsMask) == 0)
                return true;
        }
        return false;
    }

    private boolean isEntering;
    private VoipMediaController conference;
    private boolean isCustomerService;
    private final Runnable speakerInitTask;
}
