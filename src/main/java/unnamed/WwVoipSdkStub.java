package unnamed;
import android.os.Handler;
import android.os.Looper;
import com.tencent.wecall.talkroom.model.TalkRoomService;
import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.callback.IPVMergeSdkAddMemberCallBack;
import com.tencent.wework.foundation.common.WeakObserverList;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.foundation.observer.IPVMergeServiceObserver;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.multitalk.data.IOnVoipEventLisnter;
import com.tencent.wework.multitalk.data.VoipEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Singleton: the only instance is built in the static block, so every listener registered by the
 * constructor points at this one object.
 */
public class WwVoipSdkStub extends AbstractVoipSdk implements Handler.Callback, VoipListener, TalkRoomService.TalkRoomListener, TPFEventListener, SceneListener, VolumeListener {

    /**
     * Per-call bookkeeping. clear() restores exactly the constructor's defaults, so an instance
     * can be reused between calls.
     */
    static class CallState {
        public long convId;
        public int inviteType;
        public boolean active = true;
        public boolean ended = false;
        public boolean autoAnswer;
        public ArrayList<Long> initVids;
        public LinkedHashSet<Long> memberVids;

        CallState() {
            this.convId = 0L;
            this.inviteType = 0;
            this.autoAnswer = false;
            this.initVids = new ArrayList<>(16);
            this.memberVids = new LinkedHashSet<>(16);
        }

        public void clear() {
            this.active = true;
            this.ended = false;
            this.initVids.clear();
            this.memberVids.clear();
            this.convId = 0L;
            this.inviteType = 0;
            this.autoAnswer = false;
        }
    }

    /**
     * Binding of a vid to a member id and name. Identity is the vid alone, so two bindings with
     * the same vid but different names or member ids are equal and collapse in sets and map keys.
     */
    static class MemberBinding {
        public int timeSec;
        public int memberId;
        public String name;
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
            if (obj == null || !(obj instanceof MemberBinding)) {
                return false;
            }
            if (this.vid == ((MemberBinding) obj).vid) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Truncates the long vid to int. This stays consistent with equals because equal vids
            // always give equal hashes.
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
            // Cast to long before multiplying so that large second counts do not overflow int. For
            // example, 3 s becomes 3000 ms.
            sb.append(DateUtil.formatTime(((long) this.timeSec) * 1000));
            return sb.toString();
        }
    }

    /**
     * True in every non-publish build.
     */
    private static final boolean DEBUG = !AppConfig.IS_PUBLISH;
    public static final int groupType;
    public static final int holdSceneType;
    public static final int ringType;
    public static final int strInviteTip;
    public static final AbstractVoipSdk INSTANCE;
    static EmptyShareDocCallback nullCallback;
    static final WwVoipSdkStub instance;
    static String hintText;
    private Handler mHandler = null;
    private ShareDocCallback shareDocListener = new ShareDocCallback() {
        @Override
        public void onShareDocStart(int uuid, int memberId, int type, String topic, VoipProtos.ShareDocContent content, VoipProtos.ShareDocCommand[] commands) {
            // Type and topic are written on the calling thread before the main-thread work is
            // posted. Later share messages therefore see them even if the runnable has not run
            // yet.
            WwVoipSdkStub.this.shareDocState.type = type;
            if (topic == null) {
                WwVoipSdkStub.this.shareDocState.topic = "";
            } else {
                WwVoipSdkStub.this.shareDocState.topic = topic;
            }
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Resolve the sharer by uuid first and fall back to the member id. Both
                    // lookups return 0 when unknown, and 0 means the start is dropped.
                    long uuidVid = WwVoipSdkStub.this.getVidByUuid(uuid);
                    long memberVid = WwVoipSdkStub.this.getVidByMemberId(memberId);
                    boolean same = uuidVid == memberVid;
                    Logger2.info("VoipSdkStub", "onNotifiShareDocStartMsg, [uuid:vid, memberId:vid]", uuid, uuidVid, memberId, memberVid, same);
                    long vid = uuidVid;
                    if (0L == uuidVid) {
                        vid = memberVid;
                    }
                    if (0L == vid) {
                        Logger2.info("onNotifiShareDocStartMsg ignore memberId: ", memberId);
                        return;
                    }
                    Integer flags = WwVoipSdkStub.this.talkState.memberFlags.get(vid);
                    if (flags == null) {
                        flags = 0;
                    }
                    if (type == 3) {
                        flags = BitUtils.addMemberFlag(flags, 128, vid, "FLAG_MEMBER_STATE_VOIP_SHARE_VIDEO", false);
                        WwVoipSdkStub.this.talkState.videoMembers.remove(Long.valueOf(vid));
                        // When the screen share is our own, it is stopped and the method returns
                        // before the flags are stored. No share-video flag is ever recorded for
                        // ourselves.
                        if (vid == ((IAccount) MK.service(IAccount.class)).getVid()) {
                            Logger2.info("VoipSdkStub", "onNotifiShareDocStartMsg share screen not support");
                            WwVoipSdkStub.this.stopScreenShare(true);
                            return;
                        }
                    } else if (vid == ((IAccount) MK.service(IAccount.class)).getVid()) {
                        // Our own document share sets bits 192 in the call-wide state flags. The
                        // member's own flags are stored back unchanged.
                        WwVoipSdkStub.this.talkState.stateFlags = BitUtils.addFlagsLabeled(WwVoipSdkStub.this.talkState.stateFlags, 192, "FLAG_STATE_VOIP_SHARE_DOC crash?", true);
                    } else {
                        flags = BitUtils.addMemberFlag(flags, 64, vid, "FLAG_MEMBER_STATE_VOIP_SHARE_DOC", false);
                    }
                    WwVoipSdkStub.this.talkState.memberFlags.put(vid, flags);
                    Logger2.info("VoipSdkStub", "onNotifiShareDocStopMsg: ", WwVoipSdkStub.this.shareDocState.shareVid, vid);
                    // shareVid is replaced only after the flags above are stored, so the log line
                    // still shows the previous sharer.
                    WwVoipSdkStub.this.shareDocState.shareVid = vid;
                    WwVoipSdkStub.this.shareDocState.docContent = content;
                    ShareDocParser.parse(memberId, commands, WwVoipSdkStub.this.pageCallback);
                    VoipReporter.callStats.record(8, System.currentTimeMillis() / 1000L);
                    VoipReporter.shareStats.record(6, System.currentTimeMillis() / 1000L);
                    VoipReporter.shareStats.record(4, -20000);
                    // Listeners run after all share state has been updated, so they can read the
                    // new sharer and content.
                    for (ShareDocCallback callback : WwVoipSdkStub.this.listeners) {
                        callback.onShareDocStart(uuid, memberId, type, topic, content, commands);
                    }
                    WwVoipSdkStub.this.dispatchVoipEvent(VoipEvent.STATE_SCENE_CHANGE_SHARE_DOC);
                }
            });
        }

        @Override
        public void onShareDocData(int uuid, int memberId, VoipProtos.ShareDocCommand[] commands) {
            // Parsing and listener fan-out happen on the main thread, in the same order as for the
            // start message.
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ShareDocParser.parse(memberId, commands, WwVoipSdkStub.this.pageCallback);
                    for (ShareDocCallback callback : WwVoipSdkStub.this.listeners) {
                        callback.onShareDocData(uuid, memberId, commands);
                    }
                }
            });
        }

        @Override
        public void onShareDocInfo(int i, VoipProtos.ShareDocHeader header, VoipProtos.ShareDocFile file) {
            // Unlike the other callbacks, this one is forwarded on the calling thread without
            // posting to the main thread.
            for (ShareDocCallback callback : WwVoipSdkStub.this.listeners) {
                callback.onShareDocInfo(i, header, file);
            }
        }

        @Override
        public void onShareDocMsg(VoipProtos.ShareDocHeader header, VoipProtos.ShareDocFile file, VoipProtos.ShareDocContent content, int i) {
            // A missing file resets the topic to an empty string, so it is never null.
            if (file != null) {
                WwVoipSdkStub.this.shareDocState.topic = StringUtils.safeString(file.name);
            } else {
                WwVoipSdkStub.this.shareDocState.topic = "";
            }
            if (EmptyShareDocCallback.isStartMessage("VoipSdkStub", header)) {
                Logger2.info("VoipSdkStub", "onNotifiShareDocMsg startShareDocMg:", ShareDocSession.getInstance().describe(WwVoipSdkStub.this.shareDocState.topic, content));
                WwVoipSdkStub.this.shareDocState.docContent = content;
                // Bit 64 is added only when bit 128 is already set in the state flags.
                if (BitUtils.intersects(WwVoipSdkStub.this.talkState.stateFlags, 128)) {
                    WwVoipSdkStub.this.talkState.stateFlags = BitUtils.addFlagsLabeled(WwVoipSdkStub.this.talkState.stateFlags, 64, "FLAG_STATE_VOIP_SHARE_DOC", true);
                }
            }
            for (ShareDocCallback callback : WwVoipSdkStub.this.listeners) {
                callback.onShareDocMsg(header, file, content, i);
            }
        }

        @Override
        public void onShareDocStop(int uuid, int memberId, int type) {
            // The start type is captured before it is overwritten below. The end report depends on
            // the start type, not the stop type.
            int reportType = WwVoipSdkStub.this.shareDocState.type;
            // A start/stop type mismatch (1 needs 2, 3 needs 4) is only logged. The stop still
            // proceeds.
            if (WwVoipSdkStub.this.shareDocState.type == 1 && type != 2) {
                Logger2.info("VoipSdkStub", "onNotifiShareDocStopMsg bad START/END:", WwVoipSdkStub.this.shareDocState.type, type);
            } else if (WwVoipSdkStub.this.shareDocState.type == 3 && type != 4) {
                Logger2.info("VoipSdkStub", "onNotifiShareDocStopMsg bad START/END:", WwVoipSdkStub.this.shareDocState.type, type);
            }
            WwVoipSdkStub.this.shareDocState.type = type;
            if (WwVoipSdkStub.this.shareDocState.type == 3) {
                WwVoipSdkStub.this.talkState.videoMembers.remove(Long.valueOf(WwVoipSdkStub.this.shareDocState.shareVid));
            }
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    long uuidVid = WwVoipSdkStub.this.getVidByUuid(uuid);
                    long memberVid = WwVoipSdkStub.this.getVidByMemberId(memberId);
                    boolean isVideoShare = false;
                    boolean same = uuidVid == memberVid;
                    Logger2.info("VoipSdkStub", "onNotifiShareDocStopMsg, [uuid:vid, memberId:vid]", uuid, uuidVid, memberId, memberVid, same);
                    long vid = uuidVid;
                    if (0L == uuidVid) {
                        vid = memberVid;
                    }
                    if (0L == vid) {
                        Logger2.info("onNotifiShareDocStopMsg ignore: ", memberId);
                        // Sharer unknown: clear the share flags of every member.
                        Map<Long, Integer> updated = new HashMap<>();
                        for (Map.Entry<Long, Integer> entry : WwVoipSdkStub.this.talkState.memberFlags.entrySet()) {
                            long entryVid = entry.getKey();
                            updated.put(entryVid, BitUtils.removeMemberFlag(entry.getValue(), 192, entryVid, "FLAG_MEMBER_STATE_VOIP_SHARE_", false));
                        }
                        WwVoipSdkStub.this.talkState.memberFlags.putAll(updated);
                    } else {
                        Integer flags = WwVoipSdkStub.this.talkState.memberFlags.get(vid);
                        // A member with no flag entry is left without one. No entry is created
                        // just to hold cleared bits.
                        if (flags != null) {
                            int cleared = BitUtils.removeMemberFlag(flags, 192, vid, "FLAG_MEMBER_STATE_VOIP_SHARE_", false);
                            WwVoipSdkStub.this.talkState.memberFlags.put(vid, cleared);
                        }
                    }
                    Logger2.info("VoipSdkStub", "onNotifiShareDocStopMsg: ", WwVoipSdkStub.this.shareDocState.shareVid, vid);
                    VoipReporter.callStats.record(9, System.currentTimeMillis() / 1000L);
                    VoipReporter.shareStats.record(7, System.currentTimeMillis() / 1000L);
                    // The share counts as a video share when the start type was 3 or 4.
                    if (reportType == 3 || reportType == 4) {
                        isVideoShare = true;
                    }
                    VoipReporter.reportShareEnd(!WwVoipSdkStub.this.isVideoType(), !isVideoShare);
                    // State is cleared before the listeners run, so they observe the share as
                    // already ended.
                    WwVoipSdkStub.this.shareDocState.clear();
                    WwVoipSdkStub.this.videoState.reset();
                    for (ShareDocCallback callback : WwVoipSdkStub.this.listeners) {
                        callback.onShareDocStop(uuid, memberId, type);
                    }
                    WwVoipSdkStub.this.dispatchVoipEvent(VoipEvent.STATE_SCENE_CHANGE_SHARE_DOC);
                }
            });
        }
    };
    private byte[] configFrame = null;
    private ShareDocCallbackDispatcher listeners = new ShareDocCallbackDispatcher();
    private ShareDocParser.ShareDocListener pageCallback = new ShareDocParser.ShareDocListener() {
        @Override
        public boolean isFiltered(int i) {
            // Every shape type except 1 is filtered out.
            return i != 1;
        }

        @Override
        public void onShape(BaseShape baseShape) {
        }

        @Override
        public void setPage(int i) {
            WwVoipSdkStub.this.shareDocState.page = i;
        }
    };
    private final CallState callState = new CallState();
    private VoipMediaController mediaController = null;
    private boolean isEntering;
    private boolean isCustomerService;
    private final LinkedHashMap<String, String> extraParams = new LinkedHashMap<>();
    IPVMergeServiceObserver pvMergeObserver = new IPVMergeServiceObserver() {
        public void onAyncGetConvPvActiveRoomInfoCallback(long convId, byte[] data, String str) {
        }

        public void onRecvMeetingAppointChangeMsgNotify(byte[] data) {
            WwVoipSdkStub.this.handleMeetingAppointChangeMsg(data);
        }

        public void onRecvMeetingControlApplyMsgNotify(byte[] data) {
            WwVoipSdkStub.this.handleMeetingControlApplyMsg(data);
        }

        public void onRecvMeetingControlMsgNotify(byte[] data) {
            WwVoipSdkStub.this.handleMeetingControlMsg(data);
        }

        public void onRecvPVMergeAcceptNotify(byte[] data) {
            Logger2.debug("VoipSdkStub", "onRecvPVMergeAcceptNotify()");
            if (!AppConfig.hasVoipAbility) {
                Logger2.info("VoipSdkStub", "WARNING: onRecvPVMergeAcceptNotify() No voip ablility!");
                return;
            }
            // Accept and reject notifications carry the SDK buffer directly in data. Add, create
            // and missed-call notifications carry it in a separate sdkData argument.
            VoipProtos.MessageBuffer sdkBuf = WwVoipSdkStub.this.parseSdkBuff2(data);
            if (sdkBuf != null) {
                WwVoipSdkStub.this.handleAcceptNotify(sdkBuf);
            }
        }

        public void onRecvPVMergeAddNotify(byte[] data, long convId, int i, byte[] sdkData) {
            if (!AppConfig.hasVoipAbility) {
                Logger2.info("VoipSdkStub", "WARNING: onRecvPVMergeAddNotify() No voip ablility!");
                return;
            }
            VoipProtos.MessageBuffer sdkBuf = WwVoipSdkStub.this.parseSdkBuff2(sdkData);
            if (sdkBuf == null) {
                Logger2.info("VoipSdkStub", "onRecvPVMergeAddNotify() sdkbuf == null!", Long.valueOf(convId), Integer.valueOf(i));
                return;
            }
            Logger2.debug("VoipSdkStub", "onRecvPVMergeAddNotify()", Long.valueOf(convId), Integer.valueOf(i), sdkBuf.clientGroupId, sdkBuf.groupId);
            WwVoipSdkStub.this.handleInCall2(data, convId, i, sdkBuf, 0);
        }

        public void onRecvPVMergeCreateNotify(byte[] data, long convId, int i, byte[] sdkData, int i2) {
            // The meeting-invite block applies only while the check switch is off. It runs before
            // the voip-ability check.
            if (!((Boolean) AppConfig.createCheckSwitch.value()).booleanValue() && WwVoipSdkStub.this.isCreateBlocked(i)) {
                return;
            }
            if (!AppConfig.hasVoipAbility) {
                Logger2.info("VoipSdkStub", "WARNING: onRecvPVMergeCreateNotify() No voip ablility!");
                return;
            }
            VoipProtos.MessageBuffer sdkBuf = WwVoipSdkStub.this.parseSdkBuff2(sdkData);
            if (sdkBuf == null) {
                Logger2.info("VoipSdkStub", "onRecvPVMergeCreateNotify() sdkbuf == null!", Long.valueOf(convId), Integer.valueOf(i));
                return;
            }
            // Bit 262144 in the state flags means a room has already been entered. A create notify
            // for a different room is rejected, and one for the same room is ignored.
            boolean intersects = BitUtils.intersects(WwVoipSdkStub.this.talkState.stateFlags, 262144);
            Logger2.debug("VoipSdkStub", "onRecvPVMergeCreateNotify()", Long.valueOf(convId), Integer.valueOf(i), sdkBuf.groupId, sdkBuf.groupId, ",hasEnterDup=", Boolean.valueOf(intersects));
            if (intersects) {
                try {
                    boolean isSameTalkRoom = TalkRoomManager.getInstance().isSameTalkRoom(sdkBuf.groupId, sdkBuf.roomid, sdkBuf.roomKey, true);
                    Logger2.info("VoipSdkStub", "onRecvPVMergeCreateNotify hasEnterDup, isSameTalkRoom=", Boolean.valueOf(isSameTalkRoom));
                    if (!isSameTalkRoom) {
                        WwVoipSdkStub.this.rejectIncomingCall(i, sdkBuf);
                    }
                    // Either outcome returns here. Only an exception from the room comparison
                    // falls through to handleInCall2.
                    return;
                } catch (Throwable th) {
                    Logger2.info("VoipSdkStub", "onRecvPVMergeCreateNotify err:", th);
                }
            }
            WwVoipSdkStub.this.handleInCall2(data, convId, i, sdkBuf, i2);
        }

        public void onRecvPVMergeMissCallNotify(long convId, int i, byte[] data, byte[] sdkData) {
            Logger2.debug("VoipSdkStub", "onRecvPVMergeMissCallNotify()", Long.valueOf(convId), Integer.valueOf(i));
            if (!AppConfig.hasVoipAbility) {
                Logger2.info("VoipSdkStub", "WARNING: onRecvPVMergeMissCallNotify() No voip ablility!");
                return;
            }
            VoipProtos.MessageBuffer sdkBuf = WwVoipSdkStub.this.parseSdkBuff2(sdkData);
            if (sdkBuf != null) {
                // i is in seconds and is widened to long before scaling. For example, 120 becomes
                // 120000 ms. Misses older than the local login time are dropped.
                long timeMs = ((long) i) * 1000;
                if (IAccount.get().getLoginTimeLocal() > timeMs) {
                    Logger2.info("VoipSdkStub", "WARNING: onRecvPVMergeMissCallNotify() invliad time!", Long.valueOf(IAccount.get().getLoginTimeLocal()), Long.valueOf(timeMs));
                    return;
                }
                WwVoipSdkStub.this.onMissCallNotify(convId, timeMs, StringUtils.safeString(data), sdkBuf);
            }
        }

        public void onRecvPVMergeRejectNotify(byte[] data) {
            Logger2.debug("VoipSdkStub", "onRecvPVMergeRejectNotify()");
            if (!AppConfig.hasVoipAbility) {
                Logger2.info("VoipSdkStub", "WARNING: onRecvPVMergeRejectNotify() No voip ablility!");
                return;
            }
            VoipProtos.MessageBuffer sdkBuf = WwVoipSdkStub.this.parseSdkBuff2(data);
            if (sdkBuf != null) {
                WwVoipSdkStub.this.handleRejectNotify(sdkBuf);
            }
        }

        public void onRecvPvMergeRoomStatusChangeNotify(long convId) {
            Logger2.debug("VoipSdkStub", "onRecvPvMergeRoomStatusChangeNotify2 convId=", Long.valueOf(convId));
            VoipMeetingDispatcher.notifyBannerUpdate();
        }
    };
    WeakObserverList<IOnVoipEventLisnter> voipEventListeners = new WeakObserverList<>();
    private int enterState = 0;
    final VoipUploadTask.Factory callRecord = new VoipUploadManager() {
        @Override
        public VoipUploadTask onMixAudioPrepare() {
            // No recording task is prepared for multi-talk calls.
            if (WwVoipSdkStub.this.isMultiTalkType()) {
                return null;
            }
            VoipUploadTask onMixAudioPrepare = super.onMixAudioPrepare();
            if (onMixAudioPrepare != null) {
                WwPvmerge.PVMergeMember activeMember = WwVoipSdkStub.this.getActiveMember();
                // With no active member, the peer vid and corp id are reported as 0.
                long corpId = 0;
                long vid = activeMember != null ? activeMember.vid : 0;
                if (activeMember != null) {
                    corpId = activeMember.corpid;
                }
                // When connected, the current user is recorded as caller and the active member as
                // callee. Otherwise the roles are swapped.
                if (WwVoipSdkStub.this.isConnected()) {
                    onMixAudioPrepare.ext.putLong("callerVid", ProfileHelper.getCurrentVid());
                    onMixAudioPrepare.ext.putLong("callerCorpId", ProfileHelper.getCorpId());
                    onMixAudioPrepare.ext.putLong("calleeVid", vid);
                    onMixAudioPrepare.ext.putLong("calleeCorpId", corpId);
                } else {
                    onMixAudioPrepare.ext.putLong("callerVid", vid);
                    onMixAudioPrepare.ext.putLong("callerCorpId", corpId);
                    onMixAudioPrepare.ext.putLong("calleeVid", ProfileHelper.getCurrentVid());
                    onMixAudioPrepare.ext.putLong("calleeCorpId", ProfileHelper.getCorpId());
                }
            }
            return onMixAudioPrepare;
        }
    };
    private Boolean cachedSpeakerOn = null;
    private Boolean pendingSpeakerState = null;
    private IPVMergeSdkAddMemberCallBack addMemberCallback = new IPVMergeSdkAddMemberCallBack() {
        @Override
        public void onResult(boolean success, int errCode, byte[] data) {
            Logger2.info("VoipSdkStub", "NETTASK_RECV", "mInviteCallback onResult: ", Boolean.valueOf(success), Integer.valueOf(errCode));
            // The error code is stored even on success.
            WwVoipSdkStub.this.talkState.inviteResult = errCode;
            if (success) {
                WwVoipSdkStub.this.handleInviteResult(data, true);
            } else if (errCode != 0) {
                ToastUtil.showText("invite error", 2);
                WwVoipSdkStub.this.talkState.stateFlags = BitUtils.addFlagsLabeled(WwVoipSdkStub.this.talkState.stateFlags, 32768, "mInviteCallback() invite error", true);
                WwVoipSdkStub.this.finishCall(false, false, true);
            }
        }
    };
    private IPVMergeSdkAddMemberCallBack addCallback = new IPVMergeSdkAddMemberCallBack() {
        @Override
        public void onResult(boolean success, int errCode, byte[] data) {
            Logger2.info("VoipSdkStub", "NETTASK_RECV", "mAddCallback onResult: ", Boolean.valueOf(success), Integer.valueOf(errCode));
            if (success) {
                WwVoipSdkStub.this.handleInviteResult(data, false);
            } else if (errCode != 0) {
                ToastUtil.showTextRes(2131831102);
            }
        }
    };
    private final Runnable speakerInitTask = new Runnable() {
        @Override
        public void run() {
            // Order of precedence for screen-share calls: the cached speaker state, then the
            // pending state, then speaker on.
            if (WwVoipSdkStub.this.isScreenShareType()) {
                if (WwVoipSdkStub.this.cachedSpeakerOn != null) {
                    WwVoipSdkStub stub = WwVoipSdkStub.this;
                    stub.initSpeaker(stub.cachedSpeakerOn, "initSpeakerOnEnterFuture isMeetingType");
                } else if (WwVoipSdkStub.this.pendingSpeakerState != null) {
                    WwVoipSdkStub stub = WwVoipSdkStub.this;
                    stub.initSpeaker(stub.pendingSpeakerState, "initSpeakerOnEnterFuture isMeetingType");
                } else {
                    WwVoipSdkStub.this.initSpeaker(true, "initSpeakerOnEnterFuture isMeetingType");
                }
            } else if (WwVoipSdkStub.this.isOutgoing() || WwVoipSdkStub.this.isSpeakerDefaultOn() || WwVoipSdkStub.this.isCustomerService) {
                WwVoipSdkStub.this.initSpeaker(true, "initSpeakerOnEnterFuture");
            } else {
                WwVoipSdkStub.this.initSpeaker(false, "initSpeakerOnEnterFuture");
            }
        }
    };
    Boolean myNetLevelLow = null;
    boolean myNetLevelLowReported = false;
    private int subType;

    static {
        groupType = 2131755690;
        holdSceneType = 2131755691;
        ringType = 2131755560;
        strInviteTip = 2131755440;
        nullCallback = new EmptyShareDocCallback();
        // The instance is created after nullCallback but before hintText is loaded. Any code
        // reading hintText during construction sees null.
        instance = new WwVoipSdkStub();
        INSTANCE = instance;
        hintText = ResourceUtils.getString(2131823723);
    }

    private WwVoipSdkStub() {
        Logger2.debug("VoipSdkStub", "VoipSdkStub init");
        // The handler is bound to the main looper whatever thread triggers class loading, and
        // messages are delivered to this object's handleMessage.
        this.mHandler = new Handler(Looper.getMainLooper(), this);
        this.mediaController = MultiTalkFactory.create(ResourceUtils.appContext, "YOUR_APP_KEY");
        // Share-doc events are routed through shareDocListener, which updates state here before
        // fanning out to listeners.
        ShareDocSession.getInstance().setListener(this.shareDocListener);
        TalkRoomManager.getDropPointDispatcher().addListener(this);
        this.mediaController.setListener((TalkRoomService.TalkRoomListener) this);
    }

    /**
     * Returns 0 when the member id is unmapped. Callers treat 0 as an unknown vid.
     */
    private long getVidByMemberId(int i) {
        Long l = (Long) this.talkState.vidByMemberId.get(Integer.valueOf(i));
        if (l == null) {
            return 0;
        }
        return l.longValue();
    }

    private boolean isCreateBlocked(int i) {
        return VoipMeetingDispatcher.isMeetingInvite(i);
    }

    private void applyVideoSettings(int i) {
        // Recording is attached whenever voice recording is allowed, for video and non-video
        // scenes alike.
        if (VoipUploadManager.isVoiceRecordAllowed()) {
            CallRecordHelper.attach(this.callRecord);
        }
        // Video encoder settings are applied only for scenes 5 and 6.
        if (isVideoScene(i)) {
            VideoProfile fromContext = VideoProfile.fromContext(ResourceUtils.appContext);
            CallStateListener.Config config = new CallStateListener.Config();
            config.width = fromContext.width;
            config.height = fromContext.height;
            // The profile bitrate is in bit/s. For example, 800000 becomes 800 kbps.
            config.bitrateKbps = fromContext.bitrate / 1000;
            int hwFlag = 16384;
            // fps is fixed at 7, separately from the profile's frameRate.
            config.fps = 7;
            config.frameRate = fromContext.frameRate;
            // Flag 16384 is kept only when hardware acceleration is enabled.
            if (!VideoProfile.useHwAccel) {
                hwFlag = 0;
            }
            config.flags = hwFlag;
            CallStateListener callStateListener = new CallStateListener(config);
            forwardToTalkController(callStateListener);
        }
    }

    /**
     * Returns 0 when the uuid is unmapped. Callers treat 0 as an unknown vid.
     */
    private long getVidByUuid(int i) {
        Long l = (Long) this.talkState.vidByUuid.get(Integer.valueOf(i));
        if (l == null) {
            return 0;
        }
        return l.longValue();
    }

    private static boolean isVideoScene(int i) {
        return i == 5 || i == 6;
    }

    /**
     * Mapping: 4 gives 2, 5 gives 1, and any other value gives 3.
     */
    private int mapShareType(int i) {
        if (i == 4) {
            return 2;
        }
        if (i != 5) {
            return 3;
        }
        return 1;
    }
}
