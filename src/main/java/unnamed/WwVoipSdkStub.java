/*
 * Runs the app's single voice and video call session. Server pushes (create, add, accept, reject,
 * missed call, meeting control) and call-engine callbacks are turned into changes of one shared
 * CallState, RoomState and SharedDoc, and each change is republished as a VoipEvent to the screens
 * and to the registered event listeners. Outgoing calls go outCall2 → fetchPVMergeMemberList →
 * initSdkAndRequestAuth → joinSession. Incoming ones go handleInCall2 → handleCreateNotify2 →
 * checkInvite → onInviteNotify, and re-entry goes through reenterMeeting. Full member lists from
 * the engine land in updateGroupInfo, which rebuilds the id maps and member flags and schedules
 * delayed removals on the main looper. Message 1 on mHandler is a 45 or 60 s timeout that ends a
 * call that never becomes talk-ready; endCallInternal is the teardown path, guarded by exit flag
 * 16, and clear() runs before each new call.
 */
package unnamed;
import unnamed.ConversationEngineDefine.ConversationUser;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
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
import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.os.SystemClock;
import com.tencent.pb.pstn.api.IPstn;
import com.tencent.wework.foundation.callback.IPVMergeSdkNativeCallBack;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.PvMergeService;
import com.tencent.wework.foundation.model.pb.WwPvmerge.PVMergeMember;
import com.tencent.wework.foundation.model.pb.WwPvmerge.PVMergeMemberList;
import com.tencent.wework.msg.api.IConversation;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.multitalk.controller.VoipCallActivity;
import com.tencent.wework.pushsdk.api.IPushSdk;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import org.jdeferred.Deferred;
import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.CommonResultCallBack;
import com.tencent.wework.foundation.callback.ICommonPbDataCallback;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.Gap;
import com.tencent.wework.foundation.model.pb.VoipConference;
import com.tencent.wework.voip.api.IVoip;
import android.content.DialogInterface;
import com.tencent.wework.common.controller.DialogActivityUtil;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.foundation.callback.ICommonCallback2;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.msg.api.IFileDownload;
import com.tencent.wework.setting.api.ISetting;
import com.google.common.primitives.Longs;
import com.tencent.wework.foundation.callback.ICommonLoginCallback;
import com.tencent.wework.qydisk.api.IQyDisk;
import com.tencent.wework.statistics.SS;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import android.content.Context;
import android.graphics.RectF;
import android.media.MediaCodec.BufferInfo;
import android.os.Handler.Callback;
import android.text.TextUtils;
import android.view.MotionEvent;
import com.tencent.wecall.talkroom.model.TalkRoomService.TalkRoomCallback;
import com.tencent.wework.foundation.callback.ICommonStringCallback;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.multitalk.controller.VoipCustomerServiceActivity;
import com.tencent.wework.multitalk.controller.VoipRemoteCtrlActivity;
import com.tencent.wework.multitalk.view.ShareDocOverlayView;
import java.lang.ref.WeakReference;
import unnamed.VoipProto.MessageBuffer;
import unnamed.TalkRoomProto.ShareDocPics;
import unnamed.TalkRoomProto.ShareDocOption;
import unnamed.TalkRoomProto.ShareDocEndInfo;
import unnamed.TalkRoomProto.ShareDocStateInfo;
import unnamed.VoipProto.WirePoint;

// Voip SDK stub: outgoing calls, incoming invitations and missed calls, member recall
// and meeting control requests.
/**
 * Singleton: the only instance is built in the static block, so every listener registered by the
 * constructor points at this one object.
 *
 * Bridges the conference engine, talk room, TPF, UI and volume callbacks onto the shared call
 * state, and republishes changes as VoipEvent values to the registered voip event listeners.
 */
public class WwVoipSdkStub extends AbstractVoipSdk implements Handler.Callback, VoipListener, TalkRoomService.TalkRoomListener, TPFEventListener, SceneListener, VolumeListener, TalkRoomManager.DropPointListener {

    /**
     * All per-call fields live in one object. The stub keeps a single instance and reaches it as
     * callState, voipState, talkState and callState2, and several maps inside are aliased too, so
     * a write through any name is seen through all of them. clear() must return every field to its
     * starting value, as it runs before each new call.
     */
    static class CallState {
        /**
         * The conversation, invite type, auto-answer flag and invitees of the last outCall2 are
         * stored here so startCall can dial again with the same arguments; clear() sets them back
         * to 0, 0, false and empty.
         */
        public long convId;
        public int inviteType;
        /**
         * Starts true. onWaitTimeout sets it false, and endCallInternal copies its singleRing
         * argument into it. isPendingRemove returns false while it is true, and isActive reports
         * it.
         */
        public boolean active = true;
        /**
         * Set by onErr for error -401 when a call screen exists; isPendingAdd hands it out.
         */
        public boolean ended = false;
        public boolean autoAnswer;
        /**
         * The invitees as dialled. memberVids also grows with members added or recalled later, and
         * isPendingRemove asks for a recall confirm only while both sets have the same size.
         */
        public ArrayList<Long> initVids;
        /**
         * Insertion-ordered, so added members keep their order. updateOtherMemberState returns
         * before adding the user's own vid.
         */
        public LinkedHashSet<Long> memberVids;

        /** The call's state flags (FLAG_STATE_VOIP_*: 1 ring, 4 enter, 8 talk ready, 16 exit, ...). */
        public int flags;
        /** The three readies (own side, remote side, media) that together make the talk ready. */
        public boolean talkReadyA;
        /**
         * Readiness B, set by updateGroupInfo for a call not yet accepted when getAllFlagsOr has
         * bit 2.
         */
        public boolean talkReadyB;
        /**
         * Readiness C, set by handleVideoDecodeReady on a known member's decoded frame and by
         * refreshState.
         */
        public boolean talkReadyC;
        /**
         * Latched the first time setTalkReady3 finds the talk ready, so the talk-ready flag, the
         * ring stop and the two events happen once per call until clear().
         */
        public boolean talkReadyDone;
        public boolean notifyTalkReady;
        /**
         * Uptime in ms at which setTalkReady3 latched talkReadyDone; 0 before that.
         */
        public long talkReadyTime;
        /**
         * While false, every updateGroupInfo may mark readiness B.
         */
        public boolean callAccepted;
        /**
         * Set when the engine's init returned false and an auth code had to be requested from the
         * merge service first.
         */
        public boolean needReqAuth;
        /** ms since the talk began; the server's talk time less the local clock. */
        public long callElapsed;
        /**
         * handleEnterMultiTalk sets it to (estimated server time − room talk time) × 1000; e.g. a
         * server time of 5000 and a talk time of 4990 give 10000 ms of talk already gone.
         */
        public long talkTimeOffset;
        /** Uptime of the first and the last packet received / sent, and of hold start and end. */
        public final long[] recvTimes = new long[2];
        public final long[] sendTimes = new long[2];
        public final long[] holdTimes = new long[2];
        /**
         * Sum of calcHoldTime over every hold that ended, whether the user's own (onSelfHoldEnd)
         * or the remote side's (onRemoteHoldChanged).
         */
        public long totalHoldTime;

        /** The members by their ids in the room. */
        public final SparseArray<Long> memberIdToVid = new SparseArray<>();
        /**
         * Cleared and refilled by each updateGroupInfo together with memberIdToVid, so the uuid of
         * a member missing from the newest list stops resolving and getVidByUuid gives 0.
         */
        public final Map<Integer, Long> uuidToVid = new HashMap<>();
        /**
         * Reverse of uuidToVid, filled by the same loop but not cleared there, so it keeps the
         * entries of members gone from the list until clear().
         */
        public final Map<Long, Integer> vidToUuid = new HashMap<>();
        /**
         * One MemberBinding per member, replaced on every updateGroupInfo; its name is filled from
         * the member's profile when the engine gives one.
         */
        public final Map<Long, MemberBinding> vidToBinding = new HashMap<>();
        /** By the member's uin: its vid and its member id (the same maps under both names). */
        public final Map<Long, Long> uinToVid = new HashMap<>();
        public final Map<Long, Long> vidByUin = uinToVid;
        public final Map<Long, Integer> uinToMemberId = new HashMap<>();
        public final Map<Long, Integer> memberIdMap = uinToMemberId;
        /**
         * Read by updateTalkingMembers for a talker's uin, with 0 when a vid has no entry.
         */
        public final Map<Long, Integer> memberUins = new HashMap<>();
        /** The members' states, by vid: member flags (FLAG_MEMBER_STATE_*, one map under both names). */
        public final Map<Long, Integer> memberFlags = new HashMap<>();
        public final Map<Long, Integer> memberStateFlags = memberFlags;
        /**
         * Per-vid copies of each member's talk flag, talk state, mic, camera, group code and net
         * level (this map and the five below), overwritten from the newest member list by
         * updateGroupInfo.
         */
        public final Map<Long, Integer> vidToTalkFlag = new HashMap<>();
        public final Map<Long, Integer> vidToTalkState = new HashMap<>();
        public final Map<Long, Integer> vidToMicState = new HashMap<>();
        public final Map<Long, Integer> vidToCamState = new HashMap<>();
        public final Map<Long, Integer> vidToGroupCode = new HashMap<>();
        public final Map<Long, Integer> vidToNetLevel = new HashMap<>();
        /**
         * Set to 1 for each member recalled through checkVidsAllowed.
         */
        public final Map<Long, Integer> vidStates = new HashMap<>();
        /**
         * Per-vid meeting control bits. isMuteControlled reports a mute by the host when bit 1 is
         * clear, and isBackgroundAllowed allows video only when bit 2 is set; a missing entry for
         * the user makes both return false.
         */
        public final Map<Long, Integer> pvControlBits = new HashMap<>();
        /** Whose camera is on (one map under both names) and whose microphone. */
        public final Map<Long, Boolean> cameraStates = new HashMap<>();
        public final Map<Long, Boolean> cameraOnByVid = cameraStates;
        /**
         * Read by isMyMicOn for the user's vid; a missing entry counts as off.
         */
        public final Map<Long, Boolean> micOnByVid = new HashMap<>();
        /**
         * resetToAudioCall sets every entry to false when the call falls back to audio.
         */
        public final Map<Long, Boolean> memberSpeaking = new HashMap<>();
        /**
         * Refilled by updateTalkingMembers with the vids the engine last reported as talking, in
         * the engine's order; the user's vid is dropped in screen-share calls.
         */
        public final LinkedHashSet<Long> talkingVids = new LinkedHashSet<>();
        /** Members that left, waiting to be removed (by vid, the uptime they left), and removed. */
        public final Map<Long, Long> pendingRemoveVids = new HashMap<>();
        /**
         * Filled by removeMember. resetMemberStatus takes a recalled member back out, and
         * getRemovedVids hands out this very set, not a copy.
         */
        public final Set<Long> removedVids = new HashSet<>();
        /** The newest decoded frame of each member, by vid. */
        public final Map<Long, AvatarInfo> decodedFrames = new HashMap<>();
        /** The members whose video is shown, by vid. */
        public final Set<Long> videoMembers = new HashSet<>();
        /** By the member's uin: the same maps as uinToVid and uinToMemberId; its flags (1 sharing). */
        public final Map<Long, Long> uinVidMap = uinToVid;
        public final Map<Long, Integer> uinMemberIdMap = uinToMemberId;
        /**
         * By uin, flags read by isMemberOf: a set bit 1 gives true, and a uin without an entry
         * gives false.
         */
        public final Map<Long, Long> uinFlagMap = new HashMap<>();
        /** The same maps as uuidToVid and memberIdToVid. */
        public final Map<Integer, Long> vidByUuid = uuidToVid;
        public final SparseArray<Long> vidByMemberId = memberIdToVid;
        /** The engine's decoded frames by vid, under the name the engine's close uses. */
        public final Map<Long, AvatarInfo> engineInfos = decodedFrames;
        /**
         * Read by onVolumeChanged when the audio state turns 2, to end or answer the call;
         * endCallInternal clears it first of all.
         */
        public boolean autoAnswerPending;
        /**
         * The error code of the last invite result, stored by addMemberCallback before it is acted
         * on.
         */
        public int inviteResult;
        /**
         * The last engine error passed to onErr, whatever its case.
         */
        public int errorCode;
        /**
         * The engine's login status, captured when onErr sees device error -300.
         */
        public int deviceErrorCode;
        /** The meeting of the call: its id, conversation and presenter (none yet: 0). */
        public VoipProto.MeetingInfo meetingInfo = new VoipProto.MeetingInfo();
        /** The conference of the talk room as the engine last told it (its presenter). */
        public VoipProto.CallEventHandler pvConference;

        /**
         * updateGroupInfo calls this after checkHostChange. That check returns early while
         * pvConference is null, so the first conference info of a call never raises a host-change
         * event.
         */
        public void setConferenceInfo(VoipProto.CallEventHandler info) {
            this.pvConference = info;
        }

        /**
         * Sized for 16 members; clear() empties these lists rather than making new ones.
         */
        CallState() {
            this.convId = 0L;
            this.inviteType = 0;
            this.autoAnswer = false;
            this.initVids = new ArrayList<>(16);
            this.memberVids = new LinkedHashSet<>(16);
        }

        /**
         * Resets the object in place rather than replacing it, because the aliases here and in the
         * stub all hold this same reference; each aliased map is emptied once, through its main
         * name.
         */
        public void clear() {
            this.active = true;
            this.ended = false;
            this.initVids.clear();
            this.memberVids.clear();
            this.convId = 0L;
            this.inviteType = 0;
            this.autoAnswer = false;
            this.flags = 0;
            this.talkReadyA = false;
            this.talkReadyB = false;
            this.talkReadyC = false;
            this.talkReadyDone = false;
            this.notifyTalkReady = false;
            this.talkReadyTime = 0L;
            this.callAccepted = false;
            this.needReqAuth = false;
            this.callElapsed = 0L;
            this.talkTimeOffset = 0L;
            // Packet times go through resetTimes, which computeDuration also calls on its own
            // after each measure; hold times and their total are cleared separately here.
            resetTimes();
            this.holdTimes[0] = 0L;
            this.holdTimes[1] = 0L;
            this.totalHoldTime = 0L;
            this.memberIdToVid.clear();
            this.uuidToVid.clear();
            this.vidToUuid.clear();
            this.vidToBinding.clear();
            this.uinToVid.clear();
            this.uinToMemberId.clear();
            this.memberUins.clear();
            this.memberFlags.clear();
            this.vidToTalkFlag.clear();
            this.vidToTalkState.clear();
            this.vidToMicState.clear();
            this.vidToCamState.clear();
            this.vidToGroupCode.clear();
            this.vidToNetLevel.clear();
            this.vidStates.clear();
            this.pvControlBits.clear();
            this.cameraStates.clear();
            this.micOnByVid.clear();
            this.memberSpeaking.clear();
            this.talkingVids.clear();
            this.pendingRemoveVids.clear();
            this.removedVids.clear();
            this.decodedFrames.clear();
            this.videoMembers.clear();
            this.uinFlagMap.clear();
            this.autoAnswerPending = false;
            this.inviteResult = 0;
            this.errorCode = 0;
            this.deviceErrorCode = 0;
            // A fresh MeetingInfo rather than null, so getSessionId, getMeetingId and
            // getWaitingTime read 0 between calls.
            this.meetingInfo = new VoipProto.MeetingInfo();
            // Back to null, so checkHostChange stays silent until the next call's first conference
            // info.
            this.pvConference = null;
        }

        /** Forgets the packet times, so that the next measure starts afresh. */
        public void resetTimes() {
            this.recvTimes[0] = 0L;
            this.recvTimes[1] = 0L;
            this.sendTimes[0] = 0L;
            this.sendTimes[1] = 0L;
        }
    }

    /**
     * The document shared in the call: the share type (1 start, 2 end of a document share, 3 start,
     * 4 end of a screen share), who shares (vid), its topic, the page shown and its extra flags.
     */
    static class SharedDoc {
        public int type;
        /**
         * The sharer's vid, 0 while nobody shares. isEnterpriseOnly, getEndTime and getShareUrl2
         * read it, and handleKey sets it to the user when the user starts a share.
         */
        public long shareVid;
        /**
         * Never null: the handlers store "" for a missing topic or file. getSomeCode compares it
         * with hintText.
         */
        public String topic = "";
        /**
         * Set through pageCallback while share commands are parsed, and by onStateFlagChanged.
         */
        public int page;
        public int extraFlags;
        /**
         * Handed out by getMeetingInfo; cleared with the rest.
         */
        public VoipProto.MeetingInfo meetingInfo;
        public VoipProtos.ShareDocContent docContent;

        /**
         * Runs when a share stops, when the sharer leaves the call and before the user starts a
         * new share, so no field of the old share carries into the next.
         */
        public void clear() {
            this.type = 0;
            this.docContent = null;
            this.shareVid = 0L;
            this.topic = "";
            this.page = 0;
            this.extraFlags = 0;
            this.meetingInfo = null;
        }
    }

    /**
     * A member's vid, member id, join time in seconds and name, snapshotted per vid by
     * updateGroupInfo. Equality and hash use the vid only, so two bindings of one vid compare
     * equal even when their other fields differ.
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
            // Only the vid is compared; member id, time and name are ignored.
            if (this.vid == ((MemberBinding) obj).vid) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Keeps the low 32 bits of the vid. Equal vids give equal hashes, which is all equals
            // needs; e.g. vids 1 and 4294967297 both hash to 1.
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
            // timeSec is in seconds and is widened to long before the ×1000, so e.g. 3,000,000 s
            // gives 3,000,000,000 ms instead of an int overflow.
            sb.append(DateUtil.formatTime(((long) this.timeSec) * 1000));
            return sb.toString();
        }
    }

    /**
     * Gates the extra exit-reason and fail-reason logs in member updates; true only in builds
     * where AppConfig.IS_PUBLISH is false.
     */
    private static final boolean DEBUG = !AppConfig.IS_PUBLISH;
    /**
     * Resource ids handed to the ring players: groupType when a newcomer joins a talk-ready
     * multi-party call, holdSceneType on a remote hold, ringType for the incoming ring, and
     * strInviteTip for the end tone.
     */
    public static final int groupType;
    public static final int holdSceneType;
    public static final int ringType;
    public static final int strInviteTip;
    /**
     * The same object as instance, exposed through the base type; both are set once in the static
     * block.
     */
    public static final AbstractVoipSdk INSTANCE;
    /**
     * What the share-listener dispatcher returns in place of a listener that has been
     * garbage-collected, so loops over the listeners never meet null.
     */
    static EmptyShareDocCallback nullCallback;
    static final WwVoipSdkStub instance;
    /**
     * Text that getSomeCode compares with the shared topic; read once from resources in the static
     * block.
     */
    static String hintText;
    /**
     * Main-looper handler with this object as its Handler.Callback. Message 1 is the wait timeout,
     * which handleMessage turns into onWaitTimeout.
     */
    private Handler mHandler = null;
    /**
     * Receives share events from ShareDocSession. Start, data and stop move to the main thread
     * before they touch the member maps and the listeners; info and message are relayed at once on
     * the calling thread.
     */
    private ShareDocCallback shareDocListener = new ShareDocCallback() {
        @Override
        public void onShareDocStart(int uuid, int memberId, int type, String topic, VoipProtos.ShareDocContent content, VoipProtos.ShareDocCommand[] commands) {
            // Type and topic are written on the calling thread, before the posted part below runs;
            // a null topic becomes "".
            WwVoipSdkStub.this.shareDocState.type = type;
            if (topic == null) {
                WwVoipSdkStub.this.shareDocState.topic = "";
            } else {
                WwVoipSdkStub.this.shareDocState.topic = topic;
            }
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The sharer is looked up by uuid first and by member id second. A member
                    // found in neither map gives vid 0, and the start is dropped without telling
                    // the listeners.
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
                    // Type 3 is the start of a screen share: the sharer gets member flag 128 and
                    // leaves the video list. When the sharer is the user, the user's own screen
                    // share is stopped and the event goes no further.
                    if (type == 3) {
                        flags = BitUtils.addMemberFlag(flags, 128, vid, "FLAG_MEMBER_STATE_VOIP_SHARE_VIDEO", false);
                        WwVoipSdkStub.this.talkState.videoMembers.remove(Long.valueOf(vid));
                        if (vid == MK.service(IAccount.class).getVid()) {
                            Logger2.info("VoipSdkStub", "onNotifiShareDocStartMsg share screen not support");
                            WwVoipSdkStub.this.stopScreenShare(true);
                            return;
                        }
                    } else if (vid == MK.service(IAccount.class).getVid()) {
                        WwVoipSdkStub.this.talkState.flags = BitUtils.addFlagsLabeled(WwVoipSdkStub.this.talkState.flags, 192, "FLAG_STATE_VOIP_SHARE_DOC crash?", true);
                    } else {
                        flags = BitUtils.addMemberFlag(flags, 64, vid, "FLAG_MEMBER_STATE_VOIP_SHARE_DOC", false);
                    }
                    // Written back in every case, so a member seen here for the first time gets an
                    // entry, 0 when no bit was added.
                    WwVoipSdkStub.this.talkState.memberFlags.put(vid, flags);
                    Logger2.info("VoipSdkStub", "onNotifiShareDocStopMsg: ", WwVoipSdkStub.this.shareDocState.shareVid, vid);
                    // Replaced only after the checks above, so a dropped start leaves the previous
                    // sharer in place.
                    WwVoipSdkStub.this.shareDocState.shareVid = vid;
                    WwVoipSdkStub.this.shareDocState.docContent = content;
                    // Commands are parsed before the listeners hear the start, so the page that
                    // pageCallback stores is already set when they read it.
                    ShareDocParser.parse(memberId, commands, WwVoipSdkStub.this.pageCallback);
                    // Times are recorded as whole seconds since the epoch.
                    VoipReporter.callStats.record(8, System.currentTimeMillis() / 1000L);
                    VoipReporter.shareStats.record(6, System.currentTimeMillis() / 1000L);
                    VoipReporter.shareStats.record(4, -20000);
                    // The dispatcher is its own iterator with one shared index, so this loop must
                    // not run inside another loop over the same listeners.
                    for (ShareDocCallback callback : WwVoipSdkStub.this.listeners) {
                        callback.onShareDocStart(uuid, memberId, type, topic, content, commands);
                    }
                    // The screens hear the scene change last, after member flags and listeners are
                    // up to date.
                    WwVoipSdkStub.this.dispatchVoipEvent(VoipEvent.STATE_SCENE_CHANGE_SHARE_DOC);
                }
            });
        }

        // Each batch of commands is parsed for page changes and relayed on the main thread, in the
        // same way as the start.
        @Override
        public void onShareDocData(int uuid, int memberId, VoipProtos.ShareDocCommand[] commands) {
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

        // Relayed at once, on whatever thread the session calls from.
        @Override
        public void onShareDocInfo(int i, VoipProtos.ShareDocHeader header, VoipProtos.ShareDocFile file) {
            for (ShareDocCallback callback : WwVoipSdkStub.this.listeners) {
                callback.onShareDocInfo(i, header, file);
            }
        }

        @Override
        public void onShareDocMsg(VoipProtos.ShareDocHeader header, VoipProtos.ShareDocFile file, VoipProtos.ShareDocContent content, int i) {
            // The topic follows the shared file's name, and is "" when the message carries no
            // file.
            if (file != null) {
                WwVoipSdkStub.this.shareDocState.topic = StringUtils.safeString(file.name);
            } else {
                WwVoipSdkStub.this.shareDocState.topic = "";
            }
            // Only a message with a header counts as a start. The content is then kept and, if the
            // user's share was waiting (call flag 128), document flag 64 is added.
            if (EmptyShareDocCallback.isStartMessage("VoipSdkStub", header)) {
                Logger2.info("VoipSdkStub", "onNotifiShareDocMsg startShareDocMg:", ShareDocSession.getInstance().describe(WwVoipSdkStub.this.shareDocState.topic, content));
                WwVoipSdkStub.this.shareDocState.docContent = content;
                if (BitUtils.intersects(WwVoipSdkStub.this.talkState.flags, 128)) {
                    WwVoipSdkStub.this.talkState.flags = BitUtils.addFlagsLabeled(WwVoipSdkStub.this.talkState.flags, 64, "FLAG_STATE_VOIP_SHARE_DOC", true);
                }
            }
            for (ShareDocCallback callback : WwVoipSdkStub.this.listeners) {
                callback.onShareDocMsg(header, file, content, i);
            }
        }

        @Override
        public void onShareDocStop(int uuid, int memberId, int type) {
            // The previous type is kept for the report below, because the stop's own type
            // overwrites it next.
            int reportType = WwVoipSdkStub.this.shareDocState.type;
            // A document start (1) should end with 2 and a screen start (3) with 4; a mismatch is
            // only logged, and the stop still goes ahead.
            if (WwVoipSdkStub.this.shareDocState.type == 1 && type != 2) {
                Logger2.info("VoipSdkStub", "onNotifiShareDocStopMsg bad START/END:", WwVoipSdkStub.this.shareDocState.type, type);
            } else if (WwVoipSdkStub.this.shareDocState.type == 3 && type != 4) {
                Logger2.info("VoipSdkStub", "onNotifiShareDocStopMsg bad START/END:", WwVoipSdkStub.this.shareDocState.type, type);
            }
            WwVoipSdkStub.this.shareDocState.type = type;
            // Runs after the overwrite, so this tests the stop's own type, taking the sharer off
            // the video list when it is 3.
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
                        // The new values are gathered in a second map and written with putAll
                        // after the loop, leaving the entry set untouched while it is walked; 192
                        // clears both share bits 64 and 128.
                        for (Map.Entry<Long, Integer> entry : WwVoipSdkStub.this.talkState.memberFlags.entrySet()) {
                            long entryVid = entry.getKey();
                            updated.put(entryVid, BitUtils.removeMemberFlag(entry.getValue(), 192, entryVid, "FLAG_MEMBER_STATE_VOIP_SHARE_", false));
                        }
                        WwVoipSdkStub.this.talkState.memberFlags.putAll(updated);
                    } else {
                        // With a known sharer, only that member's flags change, and only when it
                        // already has an entry.
                        Integer flags = WwVoipSdkStub.this.talkState.memberFlags.get(vid);
                        if (flags != null) {
                            int cleared = BitUtils.removeMemberFlag(flags, 192, vid, "FLAG_MEMBER_STATE_VOIP_SHARE_", false);
                            WwVoipSdkStub.this.talkState.memberFlags.put(vid, cleared);
                        }
                    }
                    Logger2.info("VoipSdkStub", "onNotifiShareDocStopMsg: ", WwVoipSdkStub.this.shareDocState.shareVid, vid);
                    VoipReporter.callStats.record(9, System.currentTimeMillis() / 1000L);
                    VoipReporter.shareStats.record(7, System.currentTimeMillis() / 1000L);
                    // Shares that started as screen shares (type 3 or 4) are reported as video
                    // shares.
                    if (reportType == 3 || reportType == 4) {
                        isVideoShare = true;
                    }
                    // shareDocState and the helper's share view are reset before the listeners
                    // run, so they already see no share.
                    VoipReporter.reportShareEnd(!WwVoipSdkStub.this.isVideoType(), !isVideoShare);
                    WwVoipSdkStub.this.shareDocState.clear();
                    WwVoipSdkStub.this.voipHelper.resetShare();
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
    /**
     * Filters out every shape kind but 1. The parser reports page changes through setPage, which
     * lands in shareDocState.page, while the shapes themselves are ignored.
     */
    private ShareDocParser.ShareDocListener pageCallback = new ShareDocParser.ShareDocListener() {
        @Override
        public boolean isFiltered(int i) {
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
    /**
     * The only CallState; the aliases below and callState2 are this same object.
     */
    private final CallState callState = new CallState();
    /** The call's state under the names the engine callbacks use: the same object as callState. */
    private final CallState voipState = callState;
    private final CallState talkState = callState;
    /**
     * The current share; it is cleared, not replaced, between shares.
     */
    private final SharedDoc shareDocState = new SharedDoc();
    /** The call's room under the name the account callbacks use: the same object as roomState. */
    private final RoomState voipCallState = roomState;
    /**
     * The call engine, created in the constructor; conference names the same object.
     */
    private VoipMediaController mediaController = null;
    /**
     * True when subType is 3. getPvMergeService then returns null, and open-talk entry, floating
     * support and the ticket take their own paths.
     */
    private boolean isEntering;
    /**
     * True when subType is 4: the customer-service screen, floating view and notification are
     * used, and the speaker starts on.
     */
    private boolean isCustomerService;
    /**
     * Holds the open-talk ticket under "HWOpenTalk_Ticket"; clear() empties it and
     * getEnterOpenTalkTicket reads it.
     */
    private final LinkedHashMap<String, String> extraParams = new LinkedHashMap<>();
    /**
     * Registered on the merge service by setCurrentVid. When the app has voip ability, each notify
     * parses its embedded buffer with parseSdkBuff2 and hands it to the matching handler; a buffer
     * that fails to parse drops the notify.
     */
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
            VoipProto.MessageBuffer sdkBuf = WwVoipSdkStub.this.parseSdkBuff2(data);
            if (sdkBuf != null) {
                WwVoipSdkStub.this.handleAcceptNotify(sdkBuf);
            }
        }

        // Being added to a room is handled like an incoming call, with auto-transfer mode 0.
        public void onRecvPVMergeAddNotify(byte[] data, long convId, int i, byte[] sdkData) {
            if (!AppConfig.hasVoipAbility) {
                Logger2.info("VoipSdkStub", "WARNING: onRecvPVMergeAddNotify() No voip ablility!");
                return;
            }
            VoipProto.MessageBuffer sdkBuf = WwVoipSdkStub.this.parseSdkBuff2(sdkData);
            if (sdkBuf == null) {
                Logger2.info("VoipSdkStub", "onRecvPVMergeAddNotify() sdkbuf == null!", Long.valueOf(convId), Integer.valueOf(i));
                return;
            }
            Logger2.debug("VoipSdkStub", "onRecvPVMergeAddNotify()", Long.valueOf(convId), Integer.valueOf(i), sdkBuf.clientGroupId, sdkBuf.groupId);
            WwVoipSdkStub.this.handleInCall2(data, convId, i, sdkBuf, 0);
        }

        public void onRecvPVMergeCreateNotify(byte[] data, long convId, int i, byte[] sdkData, int i2) {
            // While createCheckSwitch is off, creates whose invite type VoipMeetingDispatcher
            // counts as a meeting invite are dropped here.
            if (!((Boolean) AppConfig.createCheckSwitch.value()).booleanValue() && WwVoipSdkStub.this.isCreateBlocked(i)) {
                return;
            }
            if (!AppConfig.hasVoipAbility) {
                Logger2.info("VoipSdkStub", "WARNING: onRecvPVMergeCreateNotify() No voip ablility!");
                return;
            }
            VoipProto.MessageBuffer sdkBuf = WwVoipSdkStub.this.parseSdkBuff2(sdkData);
            if (sdkBuf == null) {
                Logger2.info("VoipSdkStub", "onRecvPVMergeCreateNotify() sdkbuf == null!", Long.valueOf(convId), Integer.valueOf(i));
                return;
            }
            // Bit 262144 is the one enterVoipRoom sets under the label of a duplicated room. While
            // it is set, a create for the same talk room is ignored and one for another room is
            // rejected.
            boolean intersects = BitUtils.intersects(WwVoipSdkStub.this.talkState.flags, 262144);
            Logger2.debug("VoipSdkStub", "onRecvPVMergeCreateNotify()", Long.valueOf(convId), Integer.valueOf(i), sdkBuf.groupId, sdkBuf.groupId, ",hasEnterDup=", Boolean.valueOf(intersects));
            if (intersects) {
                try {
                    boolean isSameTalkRoom = TalkRoomManager.getInstance().isSameTalkRoom(sdkBuf.groupId, sdkBuf.roomid, sdkBuf.roomkey, true);
                    Logger2.info("VoipSdkStub", "onRecvPVMergeCreateNotify hasEnterDup, isSameTalkRoom=", Boolean.valueOf(isSameTalkRoom));
                    if (!isSameTalkRoom) {
                        WwVoipSdkStub.this.rejectIncomingCall(i, sdkBuf);
                    }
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
            VoipProto.MessageBuffer sdkBuf = WwVoipSdkStub.this.parseSdkBuff2(sdkData);
            if (sdkBuf != null) {
                // The notify's time is in seconds and is widened before the ×1000, e.g. 1,600,000
                // s gives 1,600,000,000 ms; a time before the local login time is stale and
                // dropped.
                long timeMs = ((long) i) * 1000;
                if (IAccount.get().getLoginTimeLocal() > timeMs) {
                    Logger2.info("VoipSdkStub", "WARNING: onRecvPVMergeMissCallNotify() invliad time!", Long.valueOf(IAccount.get().getLoginTimeLocal()), Long.valueOf(timeMs));
                    return;
                }
                // The data bytes become the text shown under the title of the missed-call
                // notification.
                WwVoipSdkStub.this.onMissCallNotify(convId, timeMs, StringUtils.safeString(data), sdkBuf);
            }
        }

        public void onRecvPVMergeRejectNotify(byte[] data) {
            Logger2.debug("VoipSdkStub", "onRecvPVMergeRejectNotify()");
            if (!AppConfig.hasVoipAbility) {
                Logger2.info("VoipSdkStub", "WARNING: onRecvPVMergeRejectNotify() No voip ablility!");
                return;
            }
            VoipProto.MessageBuffer sdkBuf = WwVoipSdkStub.this.parseSdkBuff2(data);
            if (sdkBuf != null) {
                WwVoipSdkStub.this.handleRejectNotify(sdkBuf);
            }
        }

        public void onRecvPvMergeRoomStatusChangeNotify(long convId) {
            Logger2.debug("VoipSdkStub", "onRecvPvMergeRoomStatusChangeNotify2 convId=", Long.valueOf(convId));
            VoipMeetingDispatcher.notifyBannerUpdate();
        }
    };
    /**
     * Listeners added by addEventListener; they are told of talk-ready and of the exit through
     * notifyVoipEvent.
     */
    WeakObserverList<IOnVoipEventLisnter> voipEventListeners = new WeakObserverList<>();
    /**
     * Counts engine inits; initSdkAndRequestAuth returns the new value.
     */
    private int enterState = 0;
    /**
     * Factory of call-record upload tasks. Multi-party calls get none. For a two-party call the
     * task is tagged with caller and callee vid and corp id, the user being the caller when
     * isConnected is true and the callee otherwise.
     */
    final VoipUploadTask.Factory callRecord = new VoipUploadManager() {
        @Override
        public VoipUploadTask onMixAudioPrepare() {
            if (WwVoipSdkStub.this.isMultiTalkType()) {
                return null;
            }
            VoipUploadTask onMixAudioPrepare = super.onMixAudioPrepare();
            if (onMixAudioPrepare != null) {
                WwPvmerge.PVMergeMember activeMember = WwVoipSdkStub.this.getActiveMember();
                long corpId = 0;
                // Without an active member, the other side's vid and corp id are 0.
                long vid = activeMember != null ? activeMember.vid : 0;
                if (activeMember != null) {
                    corpId = activeMember.corpid;
                }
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
    /**
     * The last speaker state set through setMultiTalkSpeaker. It is null before that and after
     * markFirstStart in a screen-share call, and speakerInitTask prefers it.
     */
    private Boolean cachedSpeakerOn = null;
    /**
     * A speaker state that was asked for but not yet confirmed by the engine; while it is
     * non-null, isSpeakerOn reports it instead of the engine's state.
     */
    private Boolean pendingSpeakerState = null;
    /**
     * Used when handleEnterMultiTalk re-adds every member. Success passes the failed members to
     * handleAddFail with its extra end check; a non-zero error shows a toast, sets call flag 32768
     * and ends the call.
     */
    private IPVMergeSdkAddMemberCallBack addMemberCallback = new IPVMergeSdkAddMemberCallBack() {
        @Override
        public void onResult(boolean success, int errCode, byte[] data) {
            Logger2.info("VoipSdkStub", "NETTASK_RECV", "mInviteCallback onResult: ", Boolean.valueOf(success), Integer.valueOf(errCode));
            WwVoipSdkStub.this.talkState.inviteResult = errCode;
            if (success) {
                WwVoipSdkStub.this.handleAddFail(data, true);
            } else if (errCode != 0) {
                ToastUtil.showText("invite error", 2);
                WwVoipSdkStub.this.talkState.flags = BitUtils.addFlagsLabeled(WwVoipSdkStub.this.talkState.flags, 32768, "mInviteCallback() invite error", true);
                WwVoipSdkStub.this.endCallInternal(false, false, true);
            }
        }
    };
    /**
     * Used when members are added or recalled. Success goes to handleAddFail without the extra end
     * check; failure shows a toast and the call goes on.
     */
    private IPVMergeSdkAddMemberCallBack addCallback = new IPVMergeSdkAddMemberCallBack() {
        @Override
        public void onResult(boolean success, int errCode, byte[] data) {
            Logger2.info("VoipSdkStub", "NETTASK_RECV", "mAddCallback onResult: ", Boolean.valueOf(success), Integer.valueOf(errCode));
            if (success) {
                WwVoipSdkStub.this.handleAddFail(data, false);
            } else if (errCode != 0) {
                ToastUtil.showTextRes(2131831102);
            }
        }
    };
    /**
     * Picks the starting speaker. In screen-share calls the cached state wins, then the pending
     * one, then on. In other calls it is on for outgoing, video and customer-service calls and off
     * for the rest.
     */
    private final Runnable speakerInitTask = new Runnable() {
        @Override
        public void run() {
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
    /**
     * Set once the user's own low network has been counted, so SS reports it once per low spell;
     * cleared when the user's level recovers and by clear().
     */
    boolean myNetLevelLowReported = false;
    /**
     * Set by setSubType: 3 makes isEntering true, 4 makes isCustomerService true, and 5 makes
     * isScreenShareType true. getType reports it, and handleCreateNotify2 passes it to the device
     * lock.
     */
    private int subType;

    static {
        groupType = 2131755690;
        holdSceneType = 2131755691;
        ringType = 2131755560;
        strInviteTip = 2131755440;
        nullCallback = new EmptyShareDocCallback();
        // Built once here; every registration made by the constructor points at this object, and
        // INSTANCE is the same reference.
        instance = new WwVoipSdkStub();
        INSTANCE = instance;
        hintText = ResourceUtils.getString(2131823723);
    }

    private static final String TAG = "VoipSdkStub";
    /**
     * The same engine as mediaController, under the name the call code uses.
     */
    private VoipMediaController conference;
    private final CallState callState2 = callState;

    Boolean lastStateFlag;

    /**
     * Played once by closeCallInternal when a call closes.
     */
    public static final int RING_ID = R.raw.voip_ring_hangup;

  /**
   * The what-code of the wait timeout; most senders use the literal 1.
   */
  private static final int MSG_ON_TIME_OUT = 1;
  /**
   * Null until the lookup started by isInConference answers; then it holds whether a transfer to
   * phone is offered for the other member. clear() does not reset it.
   */
  Boolean allowTransToPhone;

    /**
     * Private, so only the static block builds it. It creates the engine, hooks this object to the
     * share session, the drop-point dispatcher and the engine, and subscribes to share-document
     * selections on the event center.
     */
    private WwVoipSdkStub() {
        Logger2.debug("VoipSdkStub", "VoipSdkStub init");
        // Messages sent to mHandler are handled on the main thread by handleMessage.
        this.mHandler = new Handler(Looper.getMainLooper(), this);
        this.mediaController = MultiTalkFactory.create(ResourceUtils.appContext, "YOUR_APP_KEY");
        // The call's engine, under the name the call's other parts use.
        this.conference = this.mediaController;
        ShareDocSession.getInstance().setListener(this.shareDocListener);
        TalkRoomManager.getDropPointDispatcher().addListener(this);
        // The cast picks the talk-room overload; the VoipListener overload is set later, when a
        // call's invite is checked.
        this.mediaController.setListener((TalkRoomService.TalkRoomListener) this);
        // A document picked for sharing comes back on its topic (onTPFEvent).
        ResourceUtils.getEventCenter().register(this, new String[]{"TOPIC_SHARE_DOC_SELECT"});
    }

    /**
     * Returns 0 for an unknown member id, which callers treat as "ignore this event".
     */
    private long getVidByMemberId(int i) {
        Long l = this.talkState.vidByMemberId.get(Integer.valueOf(i));
        if (l == null) {
            return 0;
        }
        return l.longValue();
    }

    private boolean isCreateBlocked(int i) {
        return VoipMeetingDispatcher.isMeetingInvite(i);
    }

    /**
     * Attaches the record factory when voice recording is allowed. For invite types 5 and 6 it
     * hands the engine a capture config from the device's video profile: bitrate in kbps (e.g.
     * 600000 bps gives 600), fps 7, and flag 16384 only when hardware acceleration is on.
     */
    private void applyVideoSettings(int i) {
        if (VoipUploadManager.isVoiceRecordAllowed()) {
            CallRecordHelper.attach(this.callRecord);
        }
        if (isVideoScene(i)) {
            VideoProfile fromContext = VideoProfile.fromContext(ResourceUtils.appContext);
            CallStateListener.Config config = new CallStateListener.Config();
            config.width = fromContext.width;
            config.height = fromContext.height;
            config.bitrateKbps = fromContext.bitrate / 1000;
            int hwFlag = 16384;
            config.fps = 7;
            config.frameRate = fromContext.frameRate;
            if (!VideoProfile.useHwAccel) {
                hwFlag = 0;
            }
            config.flags = hwFlag;
            forwardToTalkController(new CallStateListener(config));
        }
    }

    private long getVidByUuid(int i) {
        Long l = this.talkState.vidByUuid.get(Integer.valueOf(i));
        if (l == null) {
            return 0;
        }
        return l.longValue();
    }

    /**
     * Invite types 5 and 6 use video capture; isRemoteCtrlCall tests the same two types.
     */
    private static boolean isVideoScene(int i) {
        return i == 5 || i == 6;
    }

    /**
     * Maps network quality 4 to level 2, quality 5 to level 1 and any other value to 3.
     * onTmNetworkState hands the result to onSwitchState, where a level of 1 or less counts as
     * low; e.g. quality 5 → 1 → low.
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

    
    /**
     * Initialises the engine for the user's vid and reports through callback. When init succeeds,
     * onAuthSuccess is posted to the main handler. Otherwise an auth code is requested and passed
     * to requestAuth, and onAuthFailed is posted if either step fails. If the merge service is
     * unavailable, neither callback runs. Returns the incremented enterState.
     */
    private int initSdkAndRequestAuth(int inviteType, boolean isDispatchInit, final AuthCallback callback) {

        // The meeting member limit is refreshed on every init, so a changed setting applies to the
        // next call.
        VoipMeetingLimits.maxMembers = MeetingHelper.getVoipMeetingMaxMembers();

        final String pvId = String.valueOf(MK.service(IAccount.class).getVid());
        // setCurrentVid also registers the merge observer when the vid has changed and the profile
        // is logged in.
        setCurrentVid(pvId, false);
        if (isDispatchInit) {
            applyVideoSettings(inviteType);
        }

        // A false init means the engine needs an auth code before the call can go on.
        if (!this.conference.init(pvId)) {
            Logger2.debug(TAG, "initSdkApi() need Req Auth!");
            callState.needReqAuth = true;
            PvMergeService pvMerge = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetPvMergeService();
            if (pvMerge != null) {
                pvMerge.ReqSdkAuthCode("YOUR_SDK_APP_ID", new IPVMergeSdkNativeCallBack() {
                    public void onResult(boolean b, int i, String s) {
                        boolean rslt = false;
                        Logger2.debug(TAG, new Object[]{"ReqSdkAuthCode onResult", b, i, s});
                        // Only success with code 0 reaches the engine. Its requestAuth reports
                        // through callback itself, and a false return means the failure is posted
                        // here.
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
                // Called for its side effect: in a two-party call it starts the lookup that fills
                // allowTransToPhone.
                isInConference();
            }

        } else {
            Logger2.debug(TAG, "initSdkApi() noNeed Req Auth!");
                // Posted, so onAuthSuccess runs on the main thread after this method has returned
                // and enterState has moved on.
                this.mHandler.post(new Runnable() {
                    public void run() {
                        callback.onAuthSuccess();
                    }
                });
            }

        // Pre-increment, so the first init of the process returns 1.
        return ++this.enterState;
    }

    /**
     * Loads the active member's avatar, then builds an ongoing call notification. Tapping it opens
     * the call screen, the main action fires largeTmpIntent, and a second action for fakeIntent is
     * added unless the call type has any of the bits 83886088. getActiveMember must not be null,
     * since its avatar URL is read at once.
     */
    private Promise<Notification, Void, Void> buildCallNotification(CharSequence title, CharSequence text, final Intent largeTmpIntent, final Intent fakeIntent) {
        PVMergeMember member = this.getActiveMember();
        return ImageLoader.getInstance().loadBitmap(member.headurl, null, 3).then(new DonePipe() {
            public Promise<Notification, Void, Void> createNotification(BitmapDrawable drawableresult) {
                Deferred deferred = new DeferredObject<>();
                boolean needFake = !BitUtils.intersects(WwVoipSdkStub.this.getCallType(), 83886088);

                NotificationCompat.Builder nb = new NotificationCompat.Builder(ResourceUtils.appContext);
                // Request codes come from the uptime, so each PendingIntent here is a distinct
                // one; 134217728 is PendingIntent.FLAG_UPDATE_CURRENT.
                PendingIntent screenIntent = PendingIntent.getActivity(ResourceUtils.appContext, (int)SystemClock.uptimeMillis(), VoipCallActivity.buildIntent(null, "remote-ctrl-notify"), 134217728);
                PendingIntent contentPendingIntent = PendingIntent.getActivity(ResourceUtils.appContext, (int)SystemClock.uptimeMillis(), largeTmpIntent, 134217728);
                if(needFake && fakeIntent != null) {
                    NotificationCompat.Action fakeAction = new NotificationCompat.Action(0, ResourceUtils.getString(2131833630), PendingIntent.getActivity(ResourceUtils.appContext, (int)SystemClock.uptimeMillis(), fakeIntent, 134217728));
                    nb.addAction(fakeAction);
                }

                // A failed avatar load gives a null drawable and so no large icon. Priority 2 is
                // NotificationCompat.PRIORITY_MAX, and the main action's label depends on whether
                // the second action is offered.
                nb.setSmallIcon(2131233994).setLargeIcon(drawableresult == null?null:drawableresult.getBitmap()).setContentTitle(title).setContentText(text).setSubText(text).setContentIntent(screenIntent).addAction(new NotificationCompat.Action(0, ResourceUtils.getString(needFake?2131833654:2131833647), contentPendingIntent)).setColor(ResourceUtils.getColor(2131101669)).setOngoing(true).setPriority(2).setWhen(0L);

                // The channel is set only when IPushSdk asks for it; any failure there is logged
                // and the notification is still built.
                try {
                    if(IPushSdk.get().isOs8Notification()) {
                        nb.setChannelId(IPushSdk.get().getVoipChannel());
                    }
                } catch (Throwable e) {
                    Logger2.debug(TAG, new Object[]{"setChannelId", e});
                }

                // Resolved at once, so the piped promise completes as soon as the avatar has
                // loaded.
                deferred.resolve(nb.build());
                return deferred.promise();
            }

            @Override
            public Promise pipeDone(Object drawable) {
                return this.createNotification((BitmapDrawable)drawable);
            }
        });
    }

    /**
     * Picks the reject reason. Invite types 1 and 2 start from 4 and every other type from 5, and
     * a busy-only PSTN line overrides either with 3; e.g. type 3 on a free line gives 5, and type
     * 1 on a busy-only line gives 3.
     */
    private void rejectIncomingCall(int inviteType, VoipProto.MessageBuffer messageBuffer) {
        int rejectReason = 5;
        switch(inviteType) {
            case 1:
            case 2:
                rejectReason = 4;
            default:
                if(IPstn.get().isPstnBusyOnly()) {
                    rejectReason = 3;
                }

                this.rejectInCall(inviteType, messageBuffer, rejectReason);
        }
    }

    /**
     * The reject goes out on the server group id, room id and room key of the invite, with the
     * room's stored reject reason.
     */
    private void rejectInCall(int state, VoipProto.MessageBuffer messageBuffer, int reason) {
        String groupid = messageBuffer.serverGroupId;
        int roomid = messageBuffer.roomid;
        long roomkey = messageBuffer.roomkey;
        Logger2.info(TAG, new Object[]{"rejectInCall:", groupid, Integer.valueOf(roomid), Long.valueOf(roomkey), reason});
        this.conference.rejectCall(groupid, roomid, roomkey, reason, this.roomState.rejectReason);
    }

    /**
     * Always initialises with the video settings applied; the returned count is dropped.
     */
    private void initSdkWithCallback(int callType, AuthCallback callback) {
        this.initSdkAndRequestAuth(callType, true, callback);
    }

    /**
     * Rebuilds one other member's flag word from its room status, exit reason, phone type, hold
     * and share, merges it with the stored word unless isInit, and stores it in memberFlags. Vid
     * 0, a null member and the user's own vid are skipped.
     */
    private void updateOtherMemberState(long vid, GroupMember member, boolean isInit) {
        if(0L != vid && member != null) {
            long selfId = MK.service(IAccount.class).getVid();
            if(selfId == vid) {
                return;
            }

            this.callState2.memberVids.add(vid);
            // The base bits come from the member's status through mapTypeToCode; every later step
            // adds to them or removes from them.
            int newState = BitUtils.addFlagsTagged(0, BitUtils.mapTypeToCode(member.status), vid, " member.status", true);
            // Status 20 is a member who left. Each exit-reason group that contains the reason adds
            // its own bit, so one reason may add several.
            if(20 == member.status) {
                if (DEBUG) {
                    Logger2.info(TAG, "updateOtherMemberState vid=", member.clientId, " reason=", member.reason);
                }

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

                // 65280 is 0xFF00, which covers every exit-reason bit above (256 up to 0x8000); a
                // member with any of them goes into delayedVids.
                if (BitUtils.intersects(newState, 65280)) {
                    delayedVids.add(vid);
                }
            }

            // state before the last recorded flags are merged in
            int unmergedState = newState;
            // On a full update the stored word is merged in; a stored exit bit first takes the
            // member back out of delayedVids.
            if(!isInit) {
                Integer mergeState = this.callState.memberFlags.get(vid);
                if(mergeState != null) {
                    if (BitUtils.intersects(mergeState, 65280)) {
                        delayedVids.remove(vid);
                    }
                    newState = BitUtils.addFlagsTagged(newState, mergeState, vid, " merge lastFlag", false);
                }
            }

            PVMergeMember memberInfo = member.getMemberInfo();
            if(memberInfo != null) {
                // pvtype 2 is a phone member, which gets flag 16. If the merged word does not
                // carry 16 yet, the merge is undone, keeping bit 0x20 on an update whose merged
                // word had bit 2. e.g. stored 2 and fresh 0 on an update: merged 2, no 16, so
                // 0x20, then 0x30 once 16 is added.
                if(memberInfo.pvtype == 2) {
                    if(!BitUtils.intersects(newState, 16)) {
                        Logger2.debug(TAG, new Object[]{"updateOtherMemberState reset mergeFlag = flag: ", member.clientId});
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

            // Hold state 1 sets flag 8 and any other value clears it, whatever the stored word
            // held.
            if (1 == member.holdState) {
                newState = BitUtils.addFlagsTagged(newState, 8, vid, " FLAG_MEMBER_STATE_HOLD_ON", false);
            } else {
                newState = BitUtils.removeFlagsTagged(newState, 8, vid, " FLAG_MEMBER_STATE_HOLD_ON", false);
            }

            boolean shareStateChagned = false;
            // If this member was the sharer and has left, the share ends locally: the state and
            // share view are cleared and share bits 192 removed. The scene event goes out only
            // after the new word is stored.
            if (this.shareDocState.shareVid == vid && 20 == member.status) {
                this.shareDocState.clear();
                this.voipHelper.resetShare();
                shareStateChagned = true;
                newState = BitUtils.removeFlagsTagged(newState, 192, vid, " FLAG_MEMBER_STATE_VOIP_SHARE_", true);
            }

            Logger2.debug("VoipSdkStub", new Object[]{"updateOtherMemberState member.isHoldOn: ", member.holdState, member.clientId, Long.toHexString(newState)});
            callState.memberFlags.put(vid, newState);
            if (shareStateChagned) {
                dispatchVoipEvent(VoipEvent.STATE_SCENE_CHANGE_SHARE_DOC);
            }
        }
    }

    /**
     * Takes the inviter from the known members by vid, else the first of members; vid 0, or
     * neither source, leaves the previous inviter in place.
     */
    private void updateInviteInfo3(long invitorVid, WwPvmerge.PVMergeMemberList members) {
        Logger2.debug("VoipSdkStub", new Object[]{"updateInviteInfo():", invitorVid, members == null});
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

    /**
     * Posts a missed-call notification into the conversation with remoteId, titled from resources
     * with nick as its text; when no such conversation exists, nothing is shown.
     */
    private void showVoipMissCallNotification2(long remoteId, String nick, long timestamp) {
        ConversationItem convItem = IConversation.get().getConversationItemByRemoteId(remoteId);
        long convId = convItem == null ? 0 : convItem.getId();
        Logger2.debug("VoipSdkStub", new Object[]{"showVoipMissCallNotification():", remoteId, convId});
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

    /**
     * Re-joins a running room after checkInvite. It stores the room ids from buffer, puts the user
     * at the head of the member list with status 1, applies the members, sets call flags 1048578,
     * starts the meeting, opens the call screen and arms the 60 s wait timeout.
     */
    private void reenterMeeting(WwPvmerge.PVMergeCreateMsg createMsg, VoipProto.MessageBuffer buffer, TalkRoomMembers members, long convid) {
        if (createMsg == null) {
            Logger2.info(TAG, "reenterInternal null createMsg");
            return;
        }

        long creatorVid = createMsg.createvid;
        int inviteType = createMsg.invitetype;
        List<GroupMember> roomMembers = members == null ? null : members.getMembers();
        Logger2.info(TAG, "reenterInternal: ", creatorVid, inviteType, buffer, roomMembers);
        if (buffer == null) {
            return;
        }

        // A buffer whose open group id matches the stored one is the room this call is already in,
        // and it is not entered twice.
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


        // The user's own entry is found by clientId and reset as a fresh participant: connected,
        // not on hold, with this call's outgoing flag and conversation id convid.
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

        // Built once and used both for a missing self entry and for startMeeting, so both carry
        // the same conversation id.
        VoipProto.MemberProfile memberProfile = VoipUtil.buildSelfMember(true, convid);
        if (null == self) {
            self = new GroupMember(); //  让自己在前面
            self.clientId = meMemberId;
            self.status = 1;
            self.outgoing = isOutgoing();
            self.setProfile(memberProfile);

            roomMembers.add(0, self);
        }

        // Applied after the self entry is in place, so the user's vid appears in the id maps.
        updateGroupInfo(members);

        callState.flags = BitUtils.addFlagsLabeled(callState.flags, 1048578, "reenterInternal", true);

        conference.startMeeting(memberProfile, buffer.serverGroupId, 100, false);

        startVoipActivity((Activity) null);

        // Any older timeout is removed first, so only one is pending. It fires after 60 s unless
        // setTalkReady3 removes it, and handleMessage then ends the call through onWaitTimeout.
        mHandler.removeMessages(1);
        Message msg = Message.obtain();
        msg.what = 1;
        mHandler.sendMessageDelayed(msg, 60000);
    }

    /**
     * Copies the array into a list for updateMemberList; a null list or array changes nothing.
     */
    private void setMemberList(PVMergeMemberList memberList) {
        if (null != memberList && memberList.memberList != null) {
            List<PVMergeMember> inviteMemberList = new ArrayList<>();
            for (PVMergeMember member : memberList.memberList) {
                inviteMemberList.add(member);
            }

            updateMemberList(inviteMemberList);
        }
    }

    /**
     * Asks the merge service to create a room for memberList with the engine's room info; nothing
     * happens while entering an open talk.
     */
    private void inviteMembers(PVMergeMemberList memberList, int maxMember, IPVMergeSdkAddMemberCallBack cb) {
        PvMergeService mgr = getPvMergeService();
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

    /**
     * Only a VoipTalkController takes the listener; passing null, as the closing paths do,
     * detaches it.
     */
    private final void forwardToTalkController(CallStateListener downstreamListener) {
        if (this.conference == null) {
            return;
        }

        if (this.conference instanceof VoipTalkController) {
            VoipTalkController talkController = (VoipTalkController)this.conference;
            talkController.forwardListener(downstreamListener);
        }
    }

    /**
     * Each non-null argument sets one of three readies. The talk is ready once A, B and C are all
     * true, or A alone in a screen-share call. The first time, it stamps the time, sets call flag
     * 8, cancels the wait timeout, stops the ring and tells both kinds of listener. A comes from
     * onMultiTalkReady, B from updateGroupInfo, and C from a decoded frame or refreshState.
     */
    private void setTalkReady3(Boolean isTalkA, Boolean isTalkB, Boolean isTalkC) {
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

        // && binds tighter than ||, so this reads (screen share && A && !done) || (A && B && C &&
        // !done).
        if(isScreenShareType() && this.callState.talkReadyA && !this.callState.talkReadyDone ||
                this.callState.talkReadyA && this.callState.talkReadyB && this.callState.talkReadyC && !this.callState.talkReadyDone) {
            this.callState.talkReadyDone = true;
            this.callState.talkReadyTime = SystemClock.uptimeMillis();
            this.callState.flags = BitUtils.addFlagsLabeled(this.callState.flags, 8, "FLAG_STATE_VOIP_TALK_READY", true);
            Handler handler = this.mHandler;
            if(handler != null) {
                handler.removeMessages(1);
            }

            Logger2.info(TAG, new Object[]{"setTalkReady: ", this.callState.talkReadyTime, Long.toHexString(this.callState.flags)});
            this.stopRing();
            this.dispatchVoipEvent(VoipEvent.STATE_TALK_READY);
            this.notifyVoipEvent(VoipEvent.STATE_TALK_READY);

            // Enabling talk in the engine comes last; a failure there is only logged, because the
            // ready state is already set.
            try {
                this.getVideoEngine().setTalkEnabled(true);
            } catch (Exception e) {
                Logger2.info(TAG, new Object[]{"setTalkReady err: ", e});
            }
        }
    }

    /**
     * Applies a member diff. Each added vid has its pending removal cancelled and its flags
     * rebuilt; the first added non-self member flagged 16, or 2 without 4, and not 32, counts as a
     * newcomer. Kept members that had left may be removed or re-announced, a newcomer in a
     * talk-ready multi-party call refreshes the ring, and removals run last.
     */
    private void updateMultiTalkMemberList(Map<Long, GroupMember> newMemberList, Map<Long, GroupMember> oldMemberList, Set<Long> rmVids, Set<Long> keepVids, Set<Long> newVids) {
        this.roomState.multiTalkMembers = newMemberList;
        long meVid = MK.service(IAccount.class).getVid();
        boolean hasNewComing = false;

        Long k;
        Iterator<Long> member;
        boolean state;
        // The update clause ORs each iteration's state into hasNewComing, so once a newcomer is
        // found, later members are no longer tested.
        for(member = newVids.iterator(); member.hasNext(); hasNewComing = hasNewComing || state) {
            k = member.next();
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

        // While the room is being left, kept members are not checked and only the 268435456
        // timeout is dropped.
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
                    // A member that had left (20) is removed when it now shows 10 or carries flag
                    // 32. Event 4 goes out when it went to 10 without 32, and a member with 32
                    // first loses its pending delayed removal.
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

        if(this.isMultiTalkType() && hasNewComing) {
            // Flag 8 is talk-ready, so the ring is refreshed only once the call is live.
            boolean member2 = BitUtils.intersects(this.callState.flags, 8);
            Logger2.info(TAG, new Object[]{"isMultiTalkType=", Boolean.valueOf(this.isMultiTalkType()), ", hasNewComing=", Boolean.valueOf(hasNewComing), ", isTalkReady=", Boolean.valueOf(member2)});
            if(member2) {
                this.ringPlayer.refreshState(groupType, false, false, true);
            }
        }

        // Diffed removals go first, then every vid still waiting for a delayed removal is taken
        // out at once.
        Iterator rmIterator = rmVids.iterator();

        while(rmIterator.hasNext()) {
            Long k1 = (Long)rmIterator.next();
            this.removeMember(k1.longValue(), false, false);
        }

        // removeMember leaves pendingRemoveVids untouched, so its key set can be walked while
        // members are removed.
        for (long vid: this.callState.pendingRemoveVids.keySet()) {
            removeMember(vid, false, false);
        }

    }

    /**
     * Posts meeting event 5 with the new presenter when the event names one other than the current
     * presenter. Nothing is posted outside a meeting, before the call's first conference info,
     * with no current presenter, or when the event names none.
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
            ResourceUtils.getEventCenter().post("topic_meeting_event", 5,
                    0, 0, Long.valueOf(event.presenterVid));
        }
    }

    /**
     * Builds the screen members from a create message: every listed member (a phone member without
     * a vid gets one from its number), then the user last, all passed to updateMemberList.
     */
    private void buildMemberList2(WwPvmerge.PVMergeCreateMsg msg) {
        List<PVMergeMember> list = new ArrayList<PVMergeMember>();
        PVMergeMember[] memlist = msg.memlist;

        MK.service(IAccount.class).getVid();

        final int memcount = memlist == null ? 0 : memlist.length;
        if (memlist != null && memcount > 0) {
            for (int i = 0; i < memcount; ++i) {
                PVMergeMember member = memlist[i];
                list.add(inflatePstnMember(member));
            }
        }

        PVMergeMember self = VoipUtil.toPVMergeMember(0L, MK.service(IAccount.class).getLoginUser(), -1, 1, true);
        if (self != null) {
            list.add(self);
        }

        Logger2.d("VoipSdkStub",
                "buildMemberList():",
                list.size());
        updateMemberList(list);
    }

    /**
     * In a meeting, members go through addVoipMeetingMember, and the response's failed members are
     * repacked into a member list for callback, with success meaning code 0. Outside a meeting,
     * addPVMergeRoom takes op and the room id. Nothing is sent while entering an open talk, or in
     * a meeting with a null list.
     */
    private void addMembers(PVMergeMemberList pvMergeMemberList, final int op, final IPVMergeSdkAddMemberCallBack callback) {
        PvMergeService service = getPvMergeService();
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
                            WwPvmerge.VoipMeetingAddMemberRsp rsp = WwPvmerge.VoipMeetingAddMemberRsp.parseFrom(bArr);
                            if (rsp != null) {
                                list.memberList = rsp.failMembers;
                            }
                            // A response without failed members gives an empty list; an unparsable
                            // response makes the catch log it, and callback is not called.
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
        Logger2.t("NETTASK_SEND", "addMemberNotify ", op, pvMergeMemberList == null || pvMergeMemberList.memberList == null ? 0 : pvMergeMemberList.memberList.length);
    }

    /**
     * Calls onVoipEvent on each listener in voipEventListeners. The screens hear dispatchVoipEvent
     * instead, and only talk-ready and exit go out both ways.
     */
    private void notifyVoipEvent(final VoipEvent event) {
        voipEventListeners.Notify("onVoipEvent", event);
    }

    /**
     * In a meeting only: fetches users for vids and refreshes each known member's name, corp name
     * and avatar URL when the fetched value is non-empty and differs, caching name and corp name
     * by vid. One member-change event goes out if anything changed.
     */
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
                            // A failed fetch, or one with fewer users than vids, is dropped whole.
                            if ((errorCode != 0) || (userList == null) || (userList.length < _vids.length)) {
                                return;
                            }
                            boolean changed = false;
                            // userList[i] is taken to belong to _vids[i], while the member itself
                            // is found by the user's remote id.
                            for (int i = 0; i < _vids.length; ++i) {
                                User user = userList[i];
                                if (user == null) {
                                    continue;
                                }

                                PVMergeMember member = voipHelper.pvMembers.get(user.getRemoteId());
                                if (member != null) {
                                    String name = user.getDisplayName("", false, 0, false);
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

    /**
     * Applies a full member list from the engine. It revives members that left with reason 1005,
     * rebuilds the id maps, per-member state and flags, schedules or cancels delayed removals,
     * syncs camera, mic and mute, refreshes names, and posts join and leave tips in meetings. It
     * also updates phone mode, keeps the previous list in oldMembers and, before the call is
     * accepted, may mark readiness B.
     */
    private void updateGroupInfo(TalkRoomMembers members) {

        if (members == null) {
            return;
        }

        List<GroupMember> meetingMembers = members.getMembers();
        if (meetingMembers == null) {
            return;
        }


        final boolean isMulti = BitUtils.intersects(getCallType(), 8);
        final boolean isMeetingHostMan = isMeeting() && ProfileHelper.getVid() == getSessionId();
        // In a meeting hosted by the user, a member seen for the first time counts as last status
        // 1, which decides the removal below.
        final int isMeetingHostManSocre = isMeetingHostMan ? 1 : 0;

        // Status 20 with reason 1005 is treated as still in the call (status 1) before anything
        // else reads the list.
        for (GroupMember groupMember : meetingMembers) {
            if (groupMember.status == 20 && groupMember.reason == 1005) {
                groupMember.status = 1;
            }
        }

        // Cleared first, so the ids of members missing from this list no longer resolve.
        callState.memberIdToVid.clear();
        callState.uuidToVid.clear();

        // Checked before the new info is stored, so it compares against the previous presenter.
        checkHostChange(members.getConferenceInfo());
        callState.setConferenceInfo(members.getConferenceInfo());

        Logger2.d("VoipSdkStub",
                "updateGroupInfo mPvConference: ", callState.pvConference,
                " convId: ", getWaitingTime(),
                " meetingId: ", getMeetingId(),
                " isMeetingTencentCloudImpl: ", isMeetingTencentCloudImpl());

        ArrayList<Long> newVids = new ArrayList<Long>();
        // The meeting's members who came in or went out with this update, for its tips.
        ArrayList<Long> joinedVids = new ArrayList<Long>();
        ArrayList<Long> leftVids = new ArrayList<Long>();

        for (GroupMember member : meetingMembers) {

            // A clientId that is not a number leaves vid 0, and that member is skipped entirely.
            long memberVid = 0;
            try {
                memberVid = Long.parseLong(member.clientId);
            } catch (Throwable e) {
                // ignore
            }

            if (0 == memberVid) {
                Logger2.t("VoipSdkStub", "updateGroupInfo ignore vid==0: ", member);
                continue;
            }

            // put returns the previous entry. Another member has joined when it is new or back
            // from 20, and has left when it is now 20 but was not before.
            GroupMember oldMember = roomState.vidToMember.put(memberVid, member);
            if (memberVid != ProfileHelper.getVid()) {
                if (20 != member.status && (oldMember == null || 20 == oldMember.status)) {
                    joinedVids.add(memberVid);
                } else if (20 == member.status && oldMember != null && 20 != oldMember.status) {
                    leftVids.add(memberVid);
                }
            }
            callState.memberIdToVid.put(member.memberId, memberVid);
            callState.uuidToVid.put(member.uuid, memberVid);
            callState.vidToUuid.put(memberVid, member.uuid);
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

            // Runs after the maps above are filled, with a full merge of the stored flags.
            updateOtherMemberState(memberVid, member, false);

            PVMergeMember peerState = member.getPvMember();

            if (peerState != null) {
                binding.name = peerState.username;
                voipHelper.pvMembers.put(memberVid, peerState);
                newVids.add(memberVid);
            }

            // A member that left is removed after 2 s. In a multi-party call that happens unless
            // its last status was 20; in a two-party call its last status must also be above 0.
            // e.g. for a first-seen member at 20, a hosting user schedules it (last 1) and any
            // other user does not (last 0).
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
                // A member that is present again drops any pending removal.
                cancelDelayedRemove(memberVid);
            }

        }

        // Camera, mic and mute follow the new control bits once all members are applied.
        syncCameraAndMic();
        syncMuteControl();

        // Names are fetched only for members that came with a profile.
        updateDisplayNames(newVids);

        if (isMeeting()) {
            for (Long vid : joinedVids) {
                toastManager.handleVoipMeetingEvent(null, 2, 1, 0, vid);
            }
            for (Long vid : leftVids) {
                toastManager.handleVoipMeetingEvent(null, 2, 3, 0, vid);
            }
        }

        // Phone mode comes from the engine, or else from any status-10 member of phone type 2; it
        // is only ever set true here.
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

        // hasPstnMember follows pvMode.
        updateRoomState();

        // keep the previous member list before replacing it
        if (roomState.members == null) {
            roomState.members = meetingMembers;
        } else {
            roomState.oldMembers = roomState.members;
            roomState.members = meetingMembers;
        }

        notifyGroupInfoChanged();

        // Before the call is accepted, a bit 2 in any member's flags marks the remote side ready.
        if (!callState.callAccepted) {
            if (BitUtils.intersects(getAllFlagsOr(), 2)) {
                setTalkReady3(null, true, null);
            }
        }
    }

    /**
     * Records an invite failure for one member: maps the fail reason to flags, adds exit flag 4
     * when that gave any, and merges the stored word. Returns false for the user and when the
     * stored word already has bit 2, which leaves it unchanged; otherwise true, including for vid
     * 0, so the caller schedules a removal.
     */
    private boolean updateOtherMemberFailState(PVMergeMember member) {

        if (member == null || 0 == member.vid) {
            return true;
        }

        long myVid = MK.service(IAccount.class).getVid();
        if (myVid == member.vid) {
            return false;
        }

        int addMask = 0;
        addMask = BitUtils.addFlagsTagged(addMask,
                BitUtils.mapSceneToFlag(member.failreason),
                member.vid, " member.failreason", true);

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

            addMask = BitUtils.addFlagsTagged(addMask, lastMask,
                    member.vid, " merge lastFlag", false);
        }

        callState.memberStateFlags.put(member.vid, addMask);

        return true;
    }

    /**
     * Interrupts other audio, then rings at most once per call: it returns while ring flag 1 or
     * flag 2 is set. In remote-control calls the flag and the event are set without any sound.
     */
    private void startRing() {
        VoipUtil.interruptOtherAudio();

        if (BitUtils.intersects(callState.flags, 1)) {
            return;
        }

        if (BitUtils.intersects(callState.flags, 2)) {
            return;
        }

        callState.flags = BitUtils.addFlagsLabeled(
                callState.flags, 1, "FLAG_STATE_VOIP_RING", true);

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
        UserNameCache.clearCache();
        extraParams.clear();
        voipHelper.clear();
        // the member list goes with the members by vid that voipHelper.clear() empties
        members.clear();
        roomState.clear();
        callState.clear();
        // extraState and extraParams are one map, and callState2 is callState, so both are cleared
        // twice; clearing again leaves them empty.
        extraState.clear();
        callState2.clear();
        sessionData = new SessionData();
        Handler mHandler = this.mHandler;
        if (mHandler != null) {
            mHandler.removeMessages(1);
        }
        // Drops every pending delayed removal and any other work on mainHandler, which is also the
        // timeout handler.
        mainHandler.removeCallbacksAndMessages(null);
        // The video engine's resources are released only when no call activity is active; one
        // still on screen keeps them.
        if (!VoipCallActivity.isActive) {
            getVideoEngine().releaseResources();
        }
        // Failures while clearing the notification or deactivating the engine are logged and do
        // not stop the reset.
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
            // A numeric phone number becomes the vid, e.g. "12345" gives 12345; a non-numeric one
            // leaves the vid at 0.
            member.vid = Long.valueOf(member.phonenum);
            Logger2.t("VoipSdkStub",
                    "infaltePstnMember converted vid:", member.vid, " pstn phone:", member.phonenum);
        } catch (Exception e) {
            // not a numeric phone number
        }
        return member;
    }

    /**
     * Entry point for incoming create and add notifies. It drops remote-control invites when IVoip
     * reports belowApi21AndroidL, rejects while a call is working, takes the device lock with
     * priority 5 for meeting invites and 1 otherwise, then continues in handleCreateNotify2 as a
     * re-entry with error 0.
     */
    private void handleInCall2(final byte[] sdkmsg,
                               final long sender, final int callType,
                               final VoipProto.MessageBuffer msg, final int delayed) {
        traceStep("handleInCall");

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

        // A second call that arrives while one is working is rejected with the reason
        // rejectIncomingCall picks.
        if (isworking) {
            Logger2.t("VoipSdkStub", "handleInCall Failed! isWorking...");

            rejectIncomingCall(callType, msg);
            return;
        }

        int priority = 5;
        if (!VoipMeetingDispatcher.isMeetingInvite(callType)) {
            priority = 1;
        }

        // Without the lock the invite is dropped silently, and no reject is sent.
        if (!DeviceCapability.acquireLocked(priority)) {
            Logger2.t("VoipSdkStub", "handleInCall Failed! acquireLocked... inviteType: ", callType);
            return;
        }

        {
            handleCreateNotify2(sdkmsg, sender, callType, msg, 0, true, delayed);
        }
    }

    /**
     * Handles a control message for the current group while a call is working. Type 3 for a
     * non-host asks the user to open the camera. Other types are acknowledged and, on success for
     * a non-host, posted as meeting event 1 with the type and whether audio goes by phone.
     */
    private void handleMeetingControlMsg(byte[] sdkmsg) {
        try {
            Logger2.d("VoipSdkStub", "handleMeetingcontrolmsgnotify");

            final VoipConference.PVControlMsg msg2 = VoipConference.PVControlMsg.parseFrom(sdkmsg);
            if (msg2 == null) {
                Logger2.t("VoipSdkStub", "handleMeetingcontrolmsgnotify msg is null");
                return;
            }

            if (!isWorking()) {
                Logger2.t("VoipSdkStub", "handleMeetingcontrolmsgnotify isWorking false");
                return;
            }

            final String groupid = StringUtil.fromBytes(msg2.groupid);
            // Messages for any other group are ignored.
            if (!StringUtils.equals(TalkRoomManager.getService().getGroupId(), groupid)) {
                Logger2.t("VoipSdkStub", "handleMeetingcontrolmsgnotify GroupId is not same",
                        TalkRoomManager.getService().getGroupId(), groupid);
                return;
            }

            // Read before the ack, so it reflects the moment the message arrived.
            final boolean pstnAudio = getVideoEngine().isPstnAudio();
            if (msg2.controlType == 3 && !isHostman()) {
                handleOpenCameraNotify();
            } else {
                onCommonResult(msg2.controlType, new CommonResultCallBack() {
                    @Override
                    public void onResult(int errorCode) {
                        ToastUtil.show("handleMeetingcontrolmsgnotify meetingControlAck errorCode " + errorCode + " controlType " + msg2.controlType);
                        Logger2.d("VoipSdkStub", "handleMeetingcontrolmsgnotify errorCode:", errorCode, " groupid: ", groupid, " controlType: ", msg2.controlType, " isMeetingHostMan: ", isHostman());
                        if (errorCode == 0 && !isHostman()) {
                            ResourceUtils.getEventCenter().post("topic_meeting_event", 1,
                                    msg2.controlType, pstnAudio ? 1 : 0, Integer.valueOf(0));
                        }
                    }
                });
            }
        } catch (Throwable e) {
            Logger2.t("VoipSdkStub", "handleMeetingcontrolmsgnotify ", e);
        }
    }

    /**
     * Posts meeting event 2 with the control type and the applicant for the current group, unless
     * the applicant is the presenter.
     */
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
            if (!StringUtils.equals(TalkRoomManager.getService().getGroupId(), groupid)) {
                Logger2.t("VoipSdkStub", "handleMeetingcontrolApplymsgnotify GroupId is not same",
                        TalkRoomManager.getService().getGroupId(), groupid);
                return;
            }

            Logger2.d("VoipSdkStub", "handleMeetingcontrolApplymsgnotify applyVid: ", msg2.applyVid, " hostmanvid: ", getSessionId(), " controlType: ", msg2.controlType, " groupid: ", groupid);

            if (msg2.applyVid != getSessionId()) {
                ResourceUtils.getEventCenter().post("topic_meeting_event", 2, msg2.controlType, 0, Long.valueOf(msg2.applyVid));
            }
        } catch (Throwable e) {
            Logger2.t("VoipSdkStub", "handleMeetingcontrolApplymsgnotify ", e);
        }
    }

    /**
     * Posts the changed meeting ids on the cloud-meeting topic as event 102; failures are logged.
     */
    private void handleMeetingAppointChangeMsg(byte[] sdkmsg) {
        try {
            final Gap.MeetingAppointChangeNotify meetingAppointChangeNotify = Gap.MeetingAppointChangeNotify.parseFrom(sdkmsg);
            if (meetingAppointChangeNotify == null) {
                Logger2.t("VoipSdkStub", "handleMeetingAppointChangeMsgNotify meetingAppointChangeNotify is null");
                return;
            }
            ResourceUtils.getEventCenter().post("CLOUD_MEETING_TOPIC", 102, 0,
                    0, meetingAppointChangeNotify.meetingids);
            Logger2.d("VoipSdkStub", "handleMeetingAppointChangeMsgNotify meetingId: ", meetingAppointChangeNotify.meetingids);
        } catch (Throwable e) {
            Logger2.t("VoipSdkStub", "handleMeetingAppointChangeMsgNotify ", e);
        }
    }

    /**
     * Sets hasVoipMember when any member has voipFlag 1, stopping at the first match; a null or
     * unparsable buffer leaves it false.
     */
    private void handlePvMemberList(byte[] sdkmsg) {
        try {
            final PVMergeMemberList pvMergeMemberList = PVMergeMemberList.parseFrom(sdkmsg);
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
     * Returns null for null input or for a buffer that fails to parse, which every caller must
     * check.
     */
    private VoipProto.MessageBuffer parseSdkBuff2(byte[] sdkmsg) {
        if (sdkmsg == null) {
            return null;
        }
        final VoipProto.MessageBuffer mbr;
        try {
            mbr = VoipProto.MessageBuffer.parseFrom(sdkmsg);
        } catch (Exception e) {
            Logger2.e("VoipSdkStub", "Exception parseSdkBuff():", sdkmsg.length, e);
            return null;
        }


        return mbr;
    }

    /**
     * Ends a call that never became ready. notifyPeer is !(role has 0x2000000 || ring flag 1
     * clear), so it is true only for a ringing call whose role lacks that bit; then the state is
     * marked inactive.
     */
    private void onWaitTimeout(Object obj) {
        Logger2.debug("VoipSdkStub", new Object[] { "handlerWaitTimeOut():" });
        boolean z = !(BitUtils.intersects(getMemberFlagRole(), 0x2000000)
                || !BitUtils.intersects(callState.flags, 1));
        endCallInternal(false, false, z);
        callState2.active = false;
    }

    /**
     * Shares the document item of a picked collection entry; anything else is logged and ignored.
     */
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

    /**
     * Opens the call screen and starts sharing item; offline, only a toast is shown. A previewable
     * image shares at once when already downloaded (state 0x101), else after a permission check.
     * Another downloadable file shares at once only when the local copy's size matches, else after
     * a check. Other items share at once.
     */
    private void handleShareDocMessageItem(MessageFileItem item) {
        Logger2.debug("VoipSdkStub", new Object[] { "handleShareDocMessageItem()" });
        if (item == null) {
            Logger2.warn("VoipSdkStub", new Object[] { "handleShareDocMessageItem() null obj" });
        } else {
            if (!isWorking()) {
                Logger2.warn("VoipSdkStub", new Object[] { "handleShareDocMessageItem() not isWorking" });
                return;
            }
            INSTANCE.setFlags(0x3ee, true);
            Intent intent = VoipCallActivity.createIntent(null, "sharedoc-notify");
            intent.addFlags(0x4000000);
            ResourceUtils.appContext.startActivity(intent);
            if (!NetworkUtil.isNetworkConnected()) {
                ToastUtil.showToastResId(2131834023, 0);
            } else {
                if (item.isDownloadable()) {
                    String itemFileName = item.getContent().toString();
                    if (IFileDownload.get().isImageTypeCanPreview(FileUtil.getExtension(itemFileName))) {
                        String itemFileId = item.getFileId();
                        long itemFileSize = item.getFileSize();
                        String displayName = item.getName();
                        int downloadState = IFileDownload.get().getFileState(itemFileId, itemFileId, itemFileName, itemFileSize, displayName);
                        Logger2.debug("VoipSdkStub", new Object[]{"handleShareDocMessageItem() share Image. ", downloadState, itemFileName, itemFileId});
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
                    // The file may be stored under a name with its size and extension joined, so a
                    // zero size at the first path is tried again under that name.
                    if (0 == fileSize) {
                        filePath = IFileDownload.get().getDownloadFilePath(itemFileId,
                                IFileDownload.get().joinFileSizeAndExtName(itemFileName, itemFileSize), false);
                        fileSize = FileUtil.getFileSize(filePath);
                    }
                    Logger2.debug("VoipSdkStub", new Object[]{"handleShareDocMessageItem() share File. ",
                        "size", Long.valueOf(fileSize), "fileSize", Long.valueOf(itemFileSize), "filePath", filePath});
                    // Same as fileSize <= 0 || fileSize != itemFileSize: a missing or partial
                    // local copy goes through the permission check.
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

    /**
     * Applies an add or invite result that lists members: failed ones get exit flags and are
     * removed after 2 s, and the rest are marked connected. The call then ends when no other
     * member is left in the room and, when z is true, every screen member other than the user
     * already has flags; otherwise a member-change event goes out.
     */
    private void handleAddFail(byte[] bArr, boolean z) {
        if (bArr == null) {
            return;
        }
        Logger2.debug("VoipSdkStub", new Object[] { "handleAddFail()" });
        try {
            WwPvmerge.PVMergeMemberList parseFrom = WwPvmerge.PVMergeMemberList.parseFrom(bArr);
            // An empty list changes nothing, not even the event.
            if (parseFrom.memberList.length == 0) {
                return;
            }
            for (WwPvmerge.PVMergeMember pVMergeMeber : parseFrom.memberList) {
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
            if (willEndCall && z) {
                ArrayList memberList = new ArrayList(uiState.memberIds.keySet());
                // The screen members left without a flag word are those no result has touched yet;
                // with z set, the call ends only when there are none.
                memberList.removeAll(new ArrayList(callState.memberFlags.keySet()));
                memberList.remove(Long.valueOf(MK.service(IAccount.class).getVid()));
                boolean isEmpty = memberList.isEmpty();
                z2 = willEndCall & isEmpty;
                Logger2.warn("VoipSdkStub", new Object[] { "handleAddFail willEndCall=", Boolean.valueOf(willEndCall), " containsAll=", Boolean.valueOf(isEmpty), " checkResult=", Boolean.valueOf(z2) });
            }
            if (z2) {
                endCallInternal(false, false, true);
            } else {
                dispatchVoipEvent(VoipEvent.STATE_MEMBER_CHANGE);
            }
        } catch (Exception e) {
            Logger2.warn("VoipSdkStub", new Object[] { "handleAddFail err: ", e });
        }
    }

    /**
     * The active room of conversation convId from the merge service; null while entering an open
     * talk.
     */
    private WwPvmerge.PVMergeCreateMsg getConvPvActiveRoomInfo(long convId) {
        PvMergeService service = getPvMergeService();
        if (service == null) {
            return null;
        }
        return service.getConvPvActiveRoomInfo(convId);
    }

    /**
     * Acts only when the camera may be switched. With video allowed, the camera follows the user's
     * own camera state, and the engine's speaker mute is set true when the mic is on and self-mute
     * is not blocked, and false in the opposite case. Without video, the camera is disabled and
     * turned off, and the mute is lifted when self-mute is blocked.
     */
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

    /**
     * Screen-share calls whose camera can't be switched: the mic is muted when the host controls
     * mute and it isn't muted yet, and unmuted when control is lifted and it is muted, each with a
     * toast.
     */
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

    /**
     * Diffs oldMembers against members by clientId. index holds each id's code: the negated old
     * status while only the old list has it, then 1 when the member is new or back from 20, else
     * 0. Negatives go to removed, 0 to updated and 1 to added; e.g. old 1 and now absent → -1,
     * removed; old 20 and now 1 → added.
     */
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
            // Every clientId must be numeric; a non-numeric one throws NumberFormatException out
            // of here.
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
        // In screen-share calls, removed members raise event 4 and are taken out at once with a
        // notification, before the general update.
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

    /**
     * Turns a two-party invite type into its multi-party one: 1 becomes 3 and 2 becomes 4; other
     * types stay as they are.
     */
    private void changeInviteTypeToMultiTalk() {
        if (roomState.getInviteTypeValue() == 1) {
            roomState.setInviteType(3, "changeInviteTypeToMuliTalk");
        }
        if (roomState.getInviteTypeValue() == 2) {
            roomState.setInviteType(4, "changeInviteTypeToMuliTalk");
        }
    }

    /**
     * Stops the ring, plays RING_ID unless the room-key check holds or the exit flag is already
     * set, and sets exit flag 16. It then tells the screens, hides the notification and the
     * floating view, and releases the engine 500 ms later.
     */
    private void closeCallInternal() {
        Logger2.debug("VoipSdkStub", new Object[] { "closeCallInternal()" });
        stopRing();
        if (!StringUtil2.contains(roomState.roomKey) && !BitUtils.intersects(callState.flags, 16)) {
            ringPlayer.startRing(RING_ID, false, false, false, 500L);
        }
        callState.flags = BitUtils.addFlagsLabeled(callState.flags, 16, "FLAG_STATE_VOIP_EXIT", true);
        // The engine is reset to state 0, released and detached 500 ms later, on the main handler.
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
        hideFloatingWindow();
    }

    /**
     * Builds the user's profile for answering, with the conversation id and type taken from the
     * user's own room entry. In multi-party calls with a conversation id, the type is 0 when it is
     * the main conversation and 1 otherwise, then resolved by VoipUtil.
     */
    private VoipProto.MemberProfile buildCallerProfile() {
        long myVid = MK.service(IAccount.class).getVid();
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
     * Talk duration in ms from packet times. Multi-party calls use last minus first received.
     * Two-party calls use the earlier first time and the later last time of send and receive, each
     * taking the other when one is 0; e.g. send 1000–9000 and receive 1500–9500 give 8500. A
     * non-zero result resets the times, and a negative one gives 0.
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
        if (j != 0) {
            callState.resetTimes();
        }
        return (j < 0) ? 0L : j;
    }

    /**
     * Screen-share calls set the speaker now; calls whose type has bit 0x100000 set it 500 ms
     * later; all others set it now.
     */
    private void runSpeakerInit() {
        if (isScreenShareType()) {
            speakerInitTask.run();
        } else if (BitUtils.intersects(getCallType(), 0x100000)) {
            ThreadUtil.postDelayed(speakerInitTask, 500L);
        } else {
            speakerInitTask.run();
        }
    }

    /**
     * Screen-share calls only: reports whether the push came for a room in status 1 or for a
     * running invite, and in the latter case whether video could be switched.
     */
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

    /**
     * Null while entering an open talk, so calls that add, invite or register with the merge
     * service do nothing then.
     */
    private PvMergeService getPvMergeService() {
        if (isEntering) {
            return null;
        }
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetPvMergeService();
    }

    /**
     * Logs the network state, the long-link state and a ping result through ThreadUtil.post, away
     * from the caller; any failure is logged.
     */
    private void dump() {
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
     * While a call works, asks the user to open the camera; confirming (which == -1,
     * DialogInterface.BUTTON_POSITIVE) applies for control 3. In the background the dialog goes
     * through DialogActivityUtil. In front it shows on the call activity when that is shown and
     * alive, else on the top activity, else nowhere.
     */
    private void handleOpenCameraNotify() {
        if (isWorking()) {
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which != -1) {
                        Logger2.warn("VoipSdkStub", new Object[] { "handleMeetingcontrolmsgnotifyOpenCamera which=", which });
                        return;
                    }
                    Logger2.debug("VoipSdkStub", new Object[] { "handleMeetingcontrolmsgnotifyOpenCamera applyMeetingControl" });
                    WwVoipSdkStub.this.onCommonCallback(3, (ICommonCallback2) null);
                }
            };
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

    /**
     * Acts only when ISetting.isOpenWxVoipMode is on and the invite is of type one: the invite
     * becomes type 2, every speaking mark is cleared, and the speaker is switched off.
     */
    private void resetToAudioCall() {
        if (!ISetting.get().isOpenWxVoipMode()) {
            return;
        }
        if (VoipUtil.isTypeOne(roomState.getInviteTypeValue())) {
            roomState.setInviteType(2, "roomSwitchVoice");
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

    /**
     * Caches the requested state and sets it on the engine, logging a failure. When a pending
     * state exists and the engine now reports the requested value, a change from the pending value
     * is announced and the pending state is dropped; e.g. pending true, request false and engine
     * false → handleSpeakerChange(false).
     */
    private void setMultiTalkSpeaker(boolean enabled, String debugInfo) {
        if (debugInfo != null)
            Logger2.warn("VoipSdkStub", new Object[] { "setMultiTalkSpeaker:", Boolean.valueOf(enabled), debugInfo });
        try {
            cachedSpeakerOn = Boolean.valueOf(enabled);
            conference.setSpeakerOn(enabled);
        } catch (Throwable err) {
            Logger2.warn("VoipSdkStub", new Object[] { "setMultiTalkSpeaker fail:", Boolean.valueOf(enabled), debugInfo, err.getMessage() });
        }
        if (pendingSpeakerState != null && conference.isSpeakerOn() == enabled) {
            if (pendingSpeakerState.booleanValue() != enabled)
                handleSpeakerChange(enabled);
            pendingSpeakerState = null;
        }
    }

    /**
     * A member whose invite succeeded is shown as connected (status 1) when the room knows it.
     */
    private void markMemberConnected(long vid) {
        GroupMember groupMember = roomState.memberMap.get(vid);
        if (groupMember != null)
            groupMember.status = 1;
    }

    /**
     * For two-member calls in isOpenWxVoipMode. The waiting side turns its camera off and sends
     * the switch events when the other side is at status 10 and not marked for a switch. The
     * invited side clears both marks.
     */
    private void updateAudioSwitch(List<GroupMember> memberList) {
        if (!ISetting.get().isOpenWxVoipMode())
            return;
        if (memberList != null && memberList.size() == 2 && isWaitingAnswer()) {
            GroupMember selfMember = null;
            GroupMember otherMember = null;
            for (GroupMember member : memberList) {
                if (member == null)
                    continue;
                if (StringUtils.equals(member.clientId, String.valueOf(MK.service(IAccount.class).getVid()))) {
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
                if (!StringUtils.equals(member.clientId, String.valueOf(MK.service(IAccount.class).getVid()))) {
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
     * 1 for any vid in a customer-service call, else 0.
     */
    private int getCustomerServiceFlag(long vid) {
        if (isCustomerService) {
            return 1;
        }
        return 0;
    }

    /**
     * True when some member's word has none of the bits 65284 (4 plus the exit bits 0xFF00) and
     * none of the mask: 56 (8, 16, 32) when strict, 48 (16, 32) otherwise.
     */
    private boolean hasNoBlockingFlags(boolean strict) {
        int flagsMask = strict ? 56 : 48;
        for (Integer val : callState.memberFlags.values()) {
            if ((val & 65284) == 0 && (val & flagsMask) == 0)
                return true;
        }
        return false;
    }

    /**
     * Also derives isEntering (3) and isCustomerService (4), and returns this for chaining.
     */
    final WwVoipSdkStub setSubType(int subType) {
        this.subType = subType;
        isEntering = subType == 3;
        isCustomerService = subType == 4;
        return this;
    }

    /**
     * Shares item after the server check: error 0 with permission 0 shares, permission 4 and any
     * other value show distinct toasts, and an error shows its message.
     */
    private void checkShareDocPermission(final MessageFileItem item) {
        IQyDisk.get().checkQyFilePermissonInfoByMessageItem(item, new ICommonLoginCallback() {
            @Override
            public void onLogin(int errCode, int noncePermission, int serverTime, String errMsg) {
                Logger2.debug("VoipSdkStub", "handleShareDocMessageItem() checkQyFilePermissonInfoByMessageItem->onResult:", errCode, noncePermission, errMsg);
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

    /**
     * In screen-share calls the cached speaker state is dropped and true is made pending, so
     * isSpeakerOn reports on until the engine confirms.
     */
    @Override
    public void markFirstStart(String msg) {
        super.markFirstStart(msg);
        if (isScreenShareType()) {
            this.cachedSpeakerOn = null;
            this.pendingSpeakerState = true;
        }
    }

    /**
     * Recalls the given members. Each known one is reset (state 1, removal and flags forgotten,
     * back in memberVids), marked as type 1 with the conversation id picked below, and sent
     * through addMembers with addCallback. Returns true when at least one vid was known, false
     * otherwise or on any error.
     */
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
                long myVid = MK.service(IAccount.class).getVid();
                for (int i = 0; i < members.size(); i++) {
                    WwPvmerge.PVMergeMember member2 = members.get(i);
                    callState.vidStates.put(member2.vid, 1);
                    resetMemberStatus(member2.vid);
                    this.callState2.memberVids.add(member2.vid);
                    member2.pvtype = 1;
                    // Conversation id rule: a member whose vid equals convId2 gets the user's vid;
                    // with convId2 99, or a member of that conversation, it gets convId2;
                    // otherwise 0.
                    if (0 != convId2 && member2.vid == convId2) {
                        member2.convid = myVid;
                    } else if (99 == convId2 || voipIds.contains(member2.vid)) {
                        member2.convid = convId2;
                    } else {
                        member2.convid = 0;
                    }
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

    /**
     * Stores the page unless another member is sharing.
     */
    @Override
    public void onStateFlagChanged(int page) {
        if (isEnterpriseOnly()) {
            return;
        }
        Logger2.error("VoipSdkStub", "setShareDocPage: ", page);
        this.shareDocState.page = page;
    }

    /**
     * Acknowledges control type for the current group through the merge service; any failure is
     * swallowed.
     */
    @Override
    public void onCommonResult(int type, CommonResultCallBack callBack) {
        try {
            VoipConference.PVControlAckReq req = new VoipConference.PVControlAckReq();
            req.controlType = type;
            req.groupid = TalkRoomManager.getService().getGroupId().getBytes();
            PvMergeService.getInstance().meetingControlAck(isMeetingTencentCloudImpl(), req, callBack);
        } catch (Throwable e) {
        }
    }

    /**
     * Applies for control type on the user's own vid as identity 2, naming the presenter. A
     * granted answer (code 0, result type 1) is then acknowledged, and callback gets the code and
     * result type either way.
     */
    @Override
    public void onCommonCallback(final int type, final ICommonCallback2 callback) {
        try {
            VoipConference.PVControlReq req = new VoipConference.PVControlReq();
            req.controlType = type;
            req.controlVids = new long[]{ProfileHelper.getVid()};
            req.groupid = TalkRoomManager.getService().getGroupId().getBytes();
            req.identity = 2;
            req.presenterVid = getSessionId();
            PvMergeService.getInstance().applyMeetingControl(isMeetingTencentCloudImpl(), req, new ICommonPbDataCallback() {
                public void onResult(final int errCode, final String errMsg, byte[] data) {
                    try {
                        VoipConference.PVControlResp resp = VoipConference.PVControlResp.parseFrom(data);
                        ToastUtil.showInfoToast("applyMeetingControl errorCode " + errCode + " resultType " + resp.resultType);
                        Logger2.debug("VoipSdkStub", "applyMeetingControl errCode: ", errCode, " errMsg: ", errMsg, " controlType", resp.controlType, " resultType", resp.resultType, " control_type: ", type);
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

    /**
     * Applies control type on vids as presenter (identity 1). A successful control type 9 moves
     * the stored presenter to vids[0] and posts meeting event 5, unless vids[0] already is the
     * presenter; callback gets the code and result type.
     */
    @Override
    public void fetchMembers(final int type, final long[] vids, final ICommonCallback2 callback) {
        try {
            VoipConference.PVControlReq req = new VoipConference.PVControlReq();
            req.controlType = type;
            req.controlVids = vids;
            req.groupid = TalkRoomManager.getService().getGroupId().getBytes();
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
     * Sets up an incoming invite after checkInvite. It ignores a repeat of the current call id and
     * any call that already has exit bits, records the room info, applies the members and fetches
     * the inviter's details. It then joins at once when notifyType is 1 or rings otherwise, opens
     * the call screen and arms a 45 s timeout.
     */
    public void onInviteNotify(final long inviterVid, int type, final VoipProto.MessageBuffer message, final TalkRoomMembers members, final int notifyType, final int concretaType) {
        List<GroupMember> of = members == null ? null : members.getMembers();
        Logger2.error("VoipSdkStub", "onVoipNotify: ", Long.valueOf(inviterVid), Integer.valueOf(type), message, of, Integer.valueOf(notifyType), this.roomState.callId);
        // The same call id as the one in progress means this invite was already handled.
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
        reportPushEvent();
        // Set once now from the known members, and again when the inviter's fetched details
        // arrive.
        updateInviteInfo3(inviterVid, null);
        WwPvmerge.PVMergeMember selfMember = getSelfMember2();
        final long ownerId = selfMember == null ? 0 : selfMember.convid;
        final long[] vids = {inviterVid};
        VoipUtil.fetchPVMergeMemberList(ownerId, isCustomerService, getConvType(ownerId), vids, null, 1, isMultiTalkType(), new VoipUtil.MemberListCallback() {
            @Override
            public void onMembersBuilt(boolean success, WwPvmerge.PVMergeMemberList list, Throwable error) {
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
        // handleCreateNotify2 passes its errCode as notifyType. startVoipByMessage gives 1, which
        // joins at once with answer flag 67108864, the flag that later makes handleAcceptNotify
        // ignore other devices; handleInCall2 gives 0.
        if (notifyType == 1) {
            this.conference.startMeeting(buildCallerProfile(), null, 1, false);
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
        this.mHandler.removeMessages(1);
        Message msg = Message.obtain();
        msg.what = 1;
        // 45 s for an incoming invite, against 60 s for outgoing calls and re-entry.
        this.mHandler.sendMessageDelayed(msg, 45000);
    }

    /**
     * Ignores vid 0 or below; failReason is the text shown.
     */
    public void onMissCallNotify(long vid, long msgTime, String failReason, VoipProto.MessageBuffer messageBuffer) {
        Logger2.debug("VoipSdkStub", "onVoipMissCallNotify():", Long.valueOf(vid), failReason, Long.valueOf(msgTime));
        if (vid <= 0) {
            return;
        }
        showVoipMissCallNotification2(vid, failReason, msgTime);
    }

    /**
     * Adds users to a running call. The invite becomes multi-party, conversation 99 is sent as 0,
     * and the users join memberVids; their profiles are built from the given users without a
     * fetch, then shown and sent through addMembers.
     */
    @Override
    public void addUsers(long convId, final User... users) {
        changeInviteTypeToMultiTalk();
        final long convId2 = 99 == convId ? 0 : convId;
        List<Long> uids = new ArrayList<>();
        for (User user : users) {
            uids.add(user.getRemoteId());
        }
        this.callState2.memberVids.addAll(uids);
        VoipUtil.fetchPVMergeMemberList(convId2, isCustomerService, getConvType(convId), Longs.toArray(uids), null, 1, true, new VoipUtil.MemberListCallback() {
            @Override
            public void onMembersBuilt(boolean success, WwPvmerge.PVMergeMemberList members, Throwable error) {
                setMemberList(members);
                dispatchVoipEvent(VoipEvent.STATE_MEMBER_CHANGE);
                addMembers(members, roomState.getInviteTypeValue(), addCallback);
            }
        }, new VoipUtil.UsersFetcher() {
            @Override
            public void fetchUsers(VoipUtil.UsersCallback usersCallback) {
                usersCallback.onResult(0, users);
            }
        });
    }

    /**
     * Refuses video invites when IVoip reports belowApi21AndroidL. When VoipUtil.voipUiEnabled is
     * false and the device is on a non-Wi-Fi network, the call starts only after the user confirms
     * (which == -1).
     */
    @Override
    public void startOutCall(Activity activity, long convId, int inviteType, boolean autoAnswer, List<Long> vids, VoipProtocol.CallEventHandler handler) {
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
                        if (which == -1) {
                            outCall2(activity, convId, inviteType, autoAnswer, vids, handler, null);
                        }
                    }
                });
                return;
            }
        }
        outCall2(activity, convId, inviteType, autoAnswer, vids, handler, null);
    }

    /**
     * Starts an outgoing call. It cancels for no vids, for a conversation whose other member was
     * deleted, or for a failed interrupt check, and drops the user from the invitees, cancelling
     * when none is left. It then clears state, stores the dial data, makes a call id and fetches
     * member profiles; once they are built, it authenticates, joins the session, opens the call
     * screen and arms a 60 s timeout.
     */
    public void outCall2(Activity activity, long convId, int inviteType, boolean autoAnswer, List<Long> vids, VoipProtocol.CallEventHandler handler, ProgressDialogListener progressDialogListener) {
        try {
            markFirstStart("outCall");
            List<Long> vidList = vids;
            if (vidList == null || vidList.isEmpty()) {
                if (progressDialogListener != null) {
                    progressDialogListener.onCancel();
                }
                return;
            }
            List<Long> allVids = new ArrayList<>(vidList);
            // Conversations 0 and 99 skip the deleted-member check.
            if (0 != convId && 99 != convId && IConversation.get().checkOtherMemberDeleted(convId, VoipUtil.buildOnCheckOtherMemberDeletedCallback(activity, isVideoScene(inviteType) ? 1 : 0))) {
                if (progressDialogListener != null) {
                    progressDialogListener.onCancel();
                }
            } else if (VoipUtil.shouldInterruptOutCall(activity, "", 0, progressDialogListener)) {
                if (progressDialogListener != null) {
                    progressDialogListener.onInterrupt();
                }
            } else {
                Set<Long> invitees = new HashSet<>();
                for (Long vid : allVids) {
                    invitees.add(vid);
                }
                // The user is never an invitee; e.g. vids [5, 7] for user 5 leave {7}.
                invitees.remove(MK.service(IAccount.class).getVid());
                if (invitees.size() == 0) {
                    Logger2.error("VoipSdkStub", "outCall ignore none or self callee: ", Boolean.valueOf(autoAnswer), allVids);
                    if (progressDialogListener != null) {
                        progressDialogListener.onCancel();
                    }
                } else {
                    clear();
                    this.callState2.convId = convId;
                    this.callState2.inviteType = inviteType;
                    this.callState2.autoAnswer = autoAnswer;
                    this.callState2.initVids.addAll(invitees);
                    this.callState2.memberVids.addAll(invitees);
                    long selfVid = MK.service(IAccount.class).getVid();
                    this.roomState.callId = CallIdFactory.createCallId();
                    this.roomState.inviterVid = selfVid;
                    this.roomState.setInviteType(inviteType, "outCall");
                    if (!allVids.contains(selfVid)) {
                        // The user heads the vid array sent to the engine when not already in it:
                        // [7, 8] for user 5 becomes [5, 7, 8].
                        allVids.add(0, selfVid);
                    }
                    final long[] vids2 = new long[allVids.size()];
                    for (int i = 0; i != vids2.length; i++) {
                        vids2[i] = allVids.get(i);
                    }
                    final long finalConvId = convId;
                    Logger2.error("VoipSdkStub", "outCall: ", Long.valueOf(convId), Integer.valueOf(inviteType), Boolean.valueOf(autoAnswer), Arrays.toString(vids2));
                    // A conversation id of 0 or below stops here with a toast, after the state has
                    // already been cleared.
                    if (convId <= 0) {
                        ToastUtil.showToastWithType(ResourceUtils.getString(2131833689, Long.valueOf(convId)), 3);
                        if (progressDialogListener != null) {
                            progressDialogListener.onCancel();
                        }
                        return;
                    }
                    VoipUtil.fetchPVMergeMemberList(finalConvId, isCustomerService, getConvType(finalConvId), vids2, null, 1, autoAnswer, new VoipUtil.MemberListCallback() {
                        @Override
                        public void onMembersBuilt(boolean success, final WwPvmerge.PVMergeMemberList memberList, Throwable error) {
                            // A failed fetch is only logged; the caller has already had
                            // onComplete.
                            if (!success) {
                                Logger2.error("VoipSdkStub", "onResult fail: ", error);
                                return;
                            }
                            if (memberList != null && memberList.memberList != null && memberList.memberList.length != 0) {
                                setMemberList(memberList);
                                Logger2.error("VoipSdkStub", "outCall initSdkApi start");
                                WwVoipSdkStub.this.initSdkWithCallback(inviteType, new AuthCallback() {
                                    @Override
                                    public void onAuthSuccess() {
                                        conference.addListener(WwVoipSdkStub.this);
                                        VoipExtraBundle callParams = VoipUtil.buildExtraBundle(vids2, VoipUtil.buildSelfMember(autoAnswer, finalConvId));
                                        VoipMediaController media = conference;
                                        String str = roomState.callId;
                                        // Auto-answer calls join without delay, other calls after
                                        // 2000 ms.
                                        long delay = autoAnswer ? 0 : 2000;
                                        media.joinSession(str, callParams, delay, VoipUtil.isTypeOneOrNotThree(inviteType), handler);
                                        Logger2.error("VoipSdkStub", "outCall initSdkApi end");
                                        WwVoipSdkStub.this.startVoipActivity(null);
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
                    // onComplete is called as soon as the fetch is dispatched, before its answer
                    // arrives.
                    if (progressDialogListener != null) {
                        progressDialogListener.onComplete();
                    }
                }
            }
        } catch (Throwable e) {
            if (progressDialogListener != null) {
                progressDialogListener.onCancel();
            }
            // The error is rethrown after the caller's dialog is cancelled.
            throw e;
        }
    }

    /**
     * Touches inside rect are sent as fractions of its size: x 150 in a rect starting at 100 with
     * width 200 gives 0.25. The action is masked with 0xff, MotionEvent.ACTION_MASK, to drop the
     * pointer index.
     */
    @Override
    public void onVideoTouch(MotionEvent event, RectF rect) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        if (!rect.contains(x, y)) {
            return;
        }
        float left = rect.left;
        float top = rect.top;
        // Touch position is sent relative to the video area.
        WirePoint touchEvent = TouchEventHelper.buildTouchEvent(action & 0xff, (x - left) / rect.width(), (y - top) / rect.height());
        MeetingRoomEngine.getInstance().sendTouchEvent(touchEvent, getRecordingFlags());
    }

    /**
     * Asks the engine for the user's display name. A non-empty one is stored in the helper's
     * member info, as a new entry with the invalid uin when none is valid, and announced; cb
     * always gets the engine's answer.
     */
    @Override
    public void setStringCallback(final ICommonStringCallback cb) {
        conference.queryDisplayName(new ICommonStringCallback() {
            @Override
            public void onResult(int result, String displayName) {
                if (!StringUtil2.isEmpty(displayName)) {
                    long vid = ProfileHelper.getVid();
                    TileLayoutInfo.TileLayout groupMember = voipHelper.getMemberInfo(vid);
                    if (groupMember.isInvalid()) {
                        TileLayoutInfo.TileLayout groupMember2 = new TileLayoutInfo.TileLayout();
                        groupMember2.vid = vid;
                        groupMember2.uin = TileLayoutInfo.invalidId;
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

    /**
     * More than two members make the invite multi-party, otherwise audio switching is checked. The
     * members are then applied and the talk state optionally synced; the call ends when no other
     * member is left, telling the peer unless the call type has 33554432 and lacks 67108868.
     */
    public void handleMemberChange(TalkRoomMembers talkRoomMembers) {
        List<GroupMember> talkRoomMemberAry = talkRoomMembers == null ? null : talkRoomMembers.getMembers();
        Logger2.t(TAG, new Object[]{"onMemberChange state.mNotifyTalkReady: ", callState.notifyTalkReady, talkRoomMemberAry});

        if (talkRoomMemberAry != null && talkRoomMemberAry.size() > 2) {
            changeInviteTypeToMultiTalk();
        }else {
            updateAudioSwitch(talkRoomMemberAry);
        }

        updateGroupInfo(talkRoomMembers);

        if (roomState.autoSync) {
            conference.updateTalkState(true, false);
        }

        if (shouldShowFloating()) {
            boolean isOutGoing = BitUtils.hasFlag(getCallType(), 33554432) && !BitUtils.hasFlag(getCallType(), 67108868);
            endCallInternal(false, false, !isOutGoing);
        } else {
            dispatchVoipEvent(VoipEvent.STATE_MEMBER_CHANGE);
        }
    }

    /**
     * A decoded frame of a known member completes readiness C and is kept as that member's newest
     * frame.
     */
    public void handleVideoDecodeReady(AvatarInfo avatarInfo) {
        if (avatarInfo == null) {
            return;
        }

        long vidByMemberId = getVidByMemberId(avatarInfo.memberId);
        if (0 == vidByMemberId) {
            Logger2.t("onVideoDecodeReady ignore: ", avatarInfo.memberId);
            return;
        }

        setTalkReady3(null, null, true);
        callState.decodedFrames.put(vidByMemberId, avatarInfo);
        dispatchVoipEvent(VoipEvent.STATE_VIDEO_FRAME_READY);
    }

    @Override
    public void attachUiEvent(ShareDocListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeUiEvent(ShareDocListener listener) {
        listeners.remove(listener);
    }

    public void onCheckInviteSuccess(byte[] bArr) {
        Logger2.t("VoipSdkStub", new Object[]{"onCheckInviteSucc"});
    }

    /**
     * Dials again with the conversation, type, auto-answer flag and invitees of the last outCall2;
     * always returns false.
     */
    @Override
    public boolean startCall(Activity activity, StartCallCallback callback) {
        outCall2(activity, callState2.convId, callState2.inviteType, callState2.autoAnswer, new ArrayList<>(callState2.initVids), null, callback);
        return false;
    }

    @Override
    public boolean onCreateMsg(WwPvmerge.PVMergeCreateMsg pVMergeCreateMsg) {
        return onCreateMsgForVid(pVMergeCreateMsg, 0L);
    }

    /**
     * Re-enters a room from a create message and returns false for null. While a call works, only
     * a screen-share call whose message names the same inviter and room brings up the screen
     * (true). Otherwise it clears state, authenticates, checks the invite and re-joins through
     * reenterMeeting, returning true once started and false when the buffer doesn't parse.
     */
    @Override
    public boolean onCreateMsgForVid(final WwPvmerge.PVMergeCreateMsg createMsg, final long convId) {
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
                // A buffer that fails to parse ends in the catch below, which returns false.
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
            clear();
            initSdkWithCallback(createMsg.invitetype, new AuthCallback() {
                @Override
                public void onAuthSuccess() {
                    Logger2.d(TAG, "reenter onAuthSucceed");
                    try {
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
                                VoipUtil.showInterruptToast(errorCode, true);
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
            return true;
        }

    }

    @Override
    public void onIdle() {
    }

    /**
     * Runs once the room is entered. When connected, the member list is re-added. The camera goes
     * on for an outgoing caller with video allowed and off for a callee in isOpenWxVoipMode. The
     * speaker is set, the server talk offset stored, and an open-talk entry rings after 500 ms;
     * then enter flag 4 is set and announced.
     */
    public void handleEnterMultiTalk(boolean isCallee, RoomInfoResult roomInfo) {
        Logger2.t(TAG, "onEnterMultiTalk():", isCallee, this.isOutgoing(), this.isBackgroundAllowed());
        if (isConnected()) {
            addMembers(VoipUtil.toPVMergeMemberList(getMemberList(true)), roomState.getStatus(), addMemberCallback);
        }

        if (!isCallee && this.isOutgoing() && this.isBackgroundAllowed()) {
            setCameraEnabled(true);
        } else if (isCallee && ISetting.get().isOpenWxVoipMode()) {
            setCameraEnabled(false);
        }

        runSpeakerInit();
        if (roomInfo != null && roomInfo.talkInfo != null) {
            callState.talkTimeOffset = (IConversation.get().estimateCurrentServerTime() - roomInfo.talkInfo.talktime) * 1000L;
        }

        if (isEntering) {
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startRing();
                }
            }, 500L);
        }
        callState.flags = BitUtils.addFlag(callState.flags, 4, "FLAG_STATE_VOIP_ENTER", true);
        dispatchVoipEvent(VoipEvent.STATE_ENTER_ROOM);
    }

    /**
     * Sends encoder output. Flags -1 sends the buffer as it is, and codec config data (2,
     * BUFFER_FLAG_CODEC_CONFIG) is kept for later. A key frame (bit 1, BUFFER_FLAG_KEY_FRAME) goes
     * as kind 11 with the config in front, other frames as kind 12.
     */
    @Override
    public void onEncodedFrame(ByteBuffer buffer, BufferInfo info, int width, int height) {

        if (info.flags == -1) {
            conference.SendVideoByteBuffer(26, buffer, buffer.remaining(), width, height, 4);
            return;
        }

        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        if (info.flags == 2) {
            configFrame = data;
            return;
        }

        // e.g. flags 1 or 3 → 11, flags 0 → 12.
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

    /**
     * Shared path of incoming and message-started calls. It clears state on an idle re-entry,
     * records voip members, scene and call id, resets the long link and sync cache when the AB
     * test says so, then authenticates. On success it rejects when PSTN is busy or, for errCode 0
     * only, when the other call manager works; it then takes the device lock with subType and
     * checks the invite, whose members go to onInviteNotify.
     */
    public void handleCreateNotify2(byte[] buff,
                                    final long vid,
                                    final int inviteType,
                                    final MessageBuffer message,
                                    final int errCode,
                                    boolean isReenter,
                                    final int autoTransMode) {

        Logger2.d("VoipSdkStub", "handleCreateNotify()", Long.valueOf(vid), inviteType, errCode, isReenter);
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
            public void onAuthSuccess() {
                Logger2.d("VoipSdkStub", "onAuthSucceed(inner)...");
                try {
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

                    // Without the lock the call is dropped silently.
                    if (!DeviceCapability.acquireLocked(subType)) {
                        Logger2.t("VoipSdkStub", "onAuthSucceed Failed! acquireLocked...");
                        return;
                    }

                    if (isScreenShareType()) {
                        conference.setListener((VoipListener) WwVoipSdkStub.this);
                    }

                    conference.checkInvite(true, message, new CheckInviteCallback() {
                        public void onCheckInviteResult(TalkRoomMembers talkRoomMembers) {
                            Logger2.d("VoipSdkStub", "onCheckInviteResult...");

                            conference.setListener((VoipListener) WwVoipSdkStub.this);
                            onInviteNotify(vid, inviteType, message, talkRoomMembers, errCode, autoTransMode);
                        }

                        public void onCheckInviteFail(int errorCode) {
                            Logger2.d("VoipSdkStub", "onCheckInviteFail...");
                            VoipUtil.showInterruptToast(errorCode, false);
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

    /**
     * Another device of the user answered. This applies only to the current call (same call id, or
     * same room in screen share), not while the meeting engine is in state 3 or 4, and not after
     * this device answered (1 << 26). It sets flag 1 << 12 and, before the room is entered (flag
     * 4), ends locally, telling the peer only for a ringing call without role bit 1 << 25.
     */
    public void handleAcceptNotify(MessageBuffer message) {

        if (!((message.callId != null && message.callId.equals(roomState.callId)) || (isScreenShareType() && MeetingRoomEngine.getInstance().isSameRoom(message.inviterId, message.roomid, message.roomkey, false)))) {
            Logger2.t(TAG, "onVoipAcceptNotify not current talk", message.callId, roomState.callId, roomState.sessionKey);
            return;
        }

        if (isScreenShareType() && (MeetingRoomEngine.getInstance().getState() == 3 || MeetingRoomEngine.getInstance().getState() == 4)) {
            Logger2.t(TAG, "onVoipAcceptNotify ignore, local isCurrentRoom");
            return;
        }

        if (BitUtils.hasFlag(callState.flags, 1 << 26)) {
            Logger2.t(TAG, "onVoipAcceptNotify ignore, local answer: FLAG_ACTION_VOIP_ANSWER_CALL", message.callId, roomState.callId, roomState.sessionKey);
            return;
        }

        callState.flags = BitUtils.addFlag(callState.flags, 1 << 12, "FLAG_STATE_VOIP_OTHER_DEVICE_ACCEPT", true);
        if (!BitUtils.hasFlag(callState.flags, 4)) {
            boolean isPrivateCallByOtherDev = false;
            if (!BitUtils.hasFlag(getMemberFlagRole(), 1 << 25) && BitUtils.hasFlag(callState.flags, 1)) {
                isPrivateCallByOtherDev = true;
            }

            endCallInternal(false, false, isPrivateCallByOtherDev);
            Logger2.t(TAG, "onVoipAcceptNotify other device accept. ", message.callId, roomState.sessionKey, message.inviterId);
        } else {
            int pstnState = roomState.getStatus();
            if (pstnState != 1) {
                roomState.getStatus();
            }
        }
    }

    /**
     * Another device rejected. The checks are those of handleAcceptNotify, but the notify is
     * ignored after a local end (1 << 27, set by resetCall); it sets flag 1 << 13 and, before the
     * room is entered, ends the same way.
     */
    public void handleRejectNotify(MessageBuffer message) {
        if (!((message.callId != null && message.callId.equals(roomState.callId)) || (isScreenShareType() && MeetingRoomEngine.getInstance().isSameRoom(message.inviterId, message.roomid, message.roomkey, false)))) {
            Logger2.t(TAG, "onVoipRejectNotify not current talk", message.callId, roomState.callId, roomState.sessionKey);
            return;
        }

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

            endCallInternal(false, false, isPrivateCallByOtherDev);
            Logger2.t(TAG, "onVoipRejectNotify other device accept. ", message.callId, roomState.sessionKey, message.inviterId);
        } else {
            int pstnState = roomState.getStatus();
            if (pstnState != 1) {
                roomState.getStatus();
            }
        }
    }

    /**
     * Collects from getMemberList(true), leaving out the caller unless ignoreCaller and the user
     * unless ignorePrivate.
     */
    @Override
    public String[] getMemberNames(boolean ignoreCaller, boolean ignorePrivate) {
        uiState.memberList.size();
        List<String> nameList = new ArrayList<>();

        long myVid = MK.service(IAccount.class).getVid();
        for (WwPvmerge.PVMergeMember pVMergeMember : getMemberList(true)) {
            if ((ignoreCaller || roomState.callerVid != pVMergeMember.vid) && (ignorePrivate || myVid != pVMergeMember.vid)) {
                nameList.add(pVMergeMember.headurl);
            }
        }

        return nameList.toArray(new String[nameList.size()]);
    }

    /**
     * 3 << 16 is 196608, the two low-network flags 65536 and 131072, which are both cleared when a
     * phone call ends.
     */
    public void onSysCallEnd() {
        dispatchVoipEvent(VoipEvent.STATE_PHONE_CALL_CHANGE);
        callState.flags = BitUtils.removeFlag(callState.flags, 3 << 16, "onMySysCallEnd FLAG_STATE_VOIP_*_NET_LEVEL_LOW", false);
    }

    /**
     * Clears hold flag 1 << 5, stamps the hold's end and adds its length: a hold from 10000 to
     * 25000 adds 15000.
     */
    public void onSelfHoldEnd() {
        Logger2.d(TAG, "onSelfHoldOnEnd()");
        callState.flags = BitUtils.removeFlag(callState.flags, 1 << 5, "FLAG_STATE_VOIP_HOLD_ON", true);
        callState.holdTimes[1] = SystemClock.uptimeMillis();
        callState.totalHoldTime += calcHoldTime();
        dispatchVoipEvent(VoipEvent.STATE_PHONE_CALL_CHANGE);
    }

    /**
     * Rings unless the call type has role bit 1 << 25, posting the ring rather than starting it
     * inline, and completes readiness A.
     */
    public void onMultiTalkReady() {
        Logger2.t(TAG, "onMultiTalkReady");
        if (!BitUtils.hasFlag(getCallType(), 1 << 25)) {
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

    /**
     * Switches to a phone call. The engine changes over, PSTN flag 1 << 30 is set, and the call
     * ends with result true, so with no exit flag or room exit, with singleRing and no notice to
     * the peer.
     */
    @Override
    public void onVoipPrepare() {
        Logger2.t(TAG, "changeToPstn");
        conference.changeToPstn();
        callState.flags = BitUtils.addFlag(callState.flags, 1 << 30, "FLAG_TYPE_PSTN", true);
        endCallInternal(true, true, false);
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

    /**
     * A phone call put the user on hold. 6 << 5 is 192, the share bits, so a running share is
     * stopped first. Hold flag 1 << 5 is set and its start stamped; customer-service calls and
     * calls with a phone member end at once.
     */
    public void onSelfHoldOn() {
        if (BitUtils.hasFlag(callState.flags, 6 << 5)) {
            onPauseNotify(true);
        }

        callState.flags = BitUtils.addFlag(callState.flags, 1 << 5, "FLAG_STATE_VOIP_HOLD_ON", true);
        callState.holdTimes[0] = SystemClock.uptimeMillis();
        callState.holdTimes[1] = 0L;
        dispatchVoipEvent(VoipEvent.STATE_PHONE_CALL_CHANGE);
        if (isCustomerService || isPstnCallActive()) {
            endCallInternal(false, false, true);
        }
    }

    /**
     * Refreshes the talkers, only once the talk is ready (1 << 3). Non-numeric ids are logged and
     * skipped. In screen-share calls every other talker is stored with a ratio for the tiles.
     */
    public void updateTalkingMembers(List<String> talkingMembers) {
        if (talkingMembers == null) {
            return;
        }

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

                TileLayoutInfo.ConvInfo convInfo = new TileLayoutInfo.ConvInfo(now);
                convInfo.vid = vid.longValue();
                convInfo.uin = valueOrDefault(callState.memberUins.get(vid), Integer.valueOf(0)).intValue();

                // Members without a level get one derived from their hash.
                if (convInfo.ratio == 0.0f) {
                    // e.g. a hash of 12345 gives 45 and a ratio of 0.45.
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

    public void onSingleMemberChange(List<GroupMember> list) {
        Logger2.t("VoipSdkStub", new Object[]{"onSingleMemberChange"});
    }

    public void onDisplaySizeChanged(int i, int i2) {
    }

    /**
     * The screens hear the engine closing first, then the decoded frames are dropped.
     */
    public void onPreEngineClosed() {
        dispatchVoipEvent(VoipEvent.STATE_ON_PRE_ENGINE_CLOSED);
        callState.engineInfos.clear();
        Logger2.t(TAG, "did clear onPreEngineClosed");
    }

    /**
     * With a phone member, the notification counts as up to date only when its ticker equals the
     * current tip text.
     */
    @Override
    protected boolean isNotifyUpdated2(CharSequence charSequence) {
        if (isPstnCallActive()) {
            String tickerText = CallTextFormatter.getTipText(this);
            if (uiState.notification == null || !TextUtils.equals(tickerText, uiState.notification.tickerText)) {
                return false;
            }
            return true;
        }

        return super.isNotifyUpdated2(charSequence);
    }

    /**
     * Shares the link through WxShareEngine when isWxAppInstalled is true, else shows its html
     * dialog.
     */
    public void showNotification(Context context, String str, String str2, String str3) {
        if (WxShareEngine.getInstance().isWxAppInstalled()) {
            WxShareEngine.getInstance().shareLink(str, str2, str3, getDefaultAvatar(), false, null);
        } else {
            WxShareEngine.getInstance().showHtmlDialog(context);
        }
    }

    /**
     * Turning the camera off also falls back to audio when that mode is on; screen-share calls
     * also record the user's own camera state.
     */
    @Override
    public void setCameraEnabled(boolean enable) {
        if (!enable) {
            resetToAudioCall();
        }

        if (isScreenShareType()) {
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

  /**
   * Entering the room stops the ring when connected, turns the camera on for a new outgoing call
   * with video allowed, clears the exit flag, and sets 262148, which is 4 | 262144 per its label.
   */
  public void enterVoipRoom(boolean enteredActiveCall) {
    if (isConnected()) stopRing();
    if (!enteredActiveCall && isOutgoing() && isBackgroundAllowed()) setCameraEnabled(true);
    resetRoomFlags();
    this.callState.flags = BitUtils.addFlagsLabeled(this.callState.flags, 262148, "FLAG_STATE_VOIP_ENTER|FLAG_STATE_VOIP_CREATE_DUPLICATED_ROOM", true);
    dispatchVoipEvent(VoipEvent.STATE_ENTER_ROOM);
  }

  public void handleMuteChange(boolean isMuted) {
    Logger2.t("VoipSdkStub", new Object[]{"onMuteStateChange: ", Boolean.valueOf(isMuted)});

    dispatchVoipEvent(VoipEvent.ACTION_MIC_SWITCH);
  }

  /**
   * Once a cached state exists, any pending one is dropped, so isSpeakerOn reads the engine again.
   */
  public void handleSpeakerChange(boolean isSpeakingph) {
    Logger2.t("VoipSdkStub", new Object[]{"onSpeakerStateChange: ", Boolean.valueOf(isSpeakingph)});

    if (pendingSpeakerState != null && cachedSpeakerOn != null) {
      pendingSpeakerState = null;
    }

    dispatchVoipEvent(VoipEvent.ACTION_SPEAKER_SWITCH);
  }

  @Override
  public void onSwitchByUser(boolean on) {
    setMultiTalkSpeaker(on, "user click");
  }

    /**
     * Builds a tile for uin with its member id and vid (0 when unknown) and the stream id as its
     * name. Screen shares become the current room and other streams become member info, each
     * announced.
     */
    public void onRecvVideoStream(String streamId, long uin, boolean isScreenShare) {
      try {

        TileLayoutInfo.TileLayout tile = new TileLayoutInfo.TileLayout();
        tile.memberId = ((Integer) firstNonNullNumber(callState.memberIdMap.get(uin), Integer.valueOf(0))).intValue();
        tile.vid = ((Long) firstNonNullNumber(callState.vidByUin.get(uin), Long.valueOf(0))).longValue();
        tile.uin = uin;
        tile.displayName = streamId;
        if (isScreenShare) {
          this.voipHelper.setCurrentRoom(tile);
          dispatchVoipEvent(VoipEvent.STATE_SCENE_CHANGE_SHARE_VIDEO);
        } else {
          this.voipHelper.putMemberInfo(tile);
          dispatchVoipEvent(VoipEvent.STATE_MEMBER_CHANGE);
        }
      } catch (Throwable e) {
        Logger2.t("VoipSdkStub", new Object[]{"onTmRecvVideo ", e});
        return;
      }

      try {
        long vid = 0L;
        try {
          // An unknown uin fails the unboxing and leaves 0 for the log.
          vid = callState.vidByUin.get(uin).longValue();
        } catch (Throwable unknownUin) {}
        Logger2.d("VoipSdkStub", new Object[]{"onTmRecvVideo uin ", Long.valueOf(uin), " vid: ", callState.vidByUin.get(uin), " memrberId", callState.memberIdMap.get(uin), " stream_id: ", streamId, " isSelf: ", Boolean.valueOf(vid == ProfileHelper.getVid()), " isScreenShare: ", Boolean.valueOf(isScreenShare) });
      } catch (Throwable e) {
        Logger2.t("VoipSdkStub", new Object[]{"onTmRecvVideo ", e});
      }
    }

  public void onVidUpdate(long vid) {

  }

  // In a two-party call, the other member's vid; otherwise the conv id of the member from getSelfMember2()
  @Override
  public long getStartTime()
  {
    // e.g. vids [5, 9] for user 5 give 9.
    if (!isMultiTalkType())
    {
      long[] vids = getMemberVids();
      if (vids.length == 2)
      {
        long otherVid = 0L;
        long selfVid = MK.service(IAccount.class).getVid();
        for (int i = 0; i != vids.length; i++) {
          if (vids[i] != selfVid) {
            otherVid = vids[i];
            break;
          }
        }
        if (0L != otherVid) {
          return otherVid;
        }
      }
    }
    WwPvmerge.PVMergeMember member = getSelfMember2();
    if (member != null) {
      return member.convid;
    }
    return 0L;
  }

  @Override
  public long getEndTime()
  {
    // The sharer's vid, 0 when nobody shares.
    return this.shareDocState.shareVid;
  }

  @Override
  public boolean isOutgoingCall()
  {
      // True for roomKind 1, or else when call flag 1048576 is set.
      if (this.roomState.roomKind == 1) {
          return true;
      } else {
          return BitUtils.intersects(this.callState.flags, 1048576);
      }
  }

  @Override
  public boolean canShowFloating()
  {
    // True only when NetworkUtil reports no connection.
    return !isNetworkUsable(false);
  }

  /**
   * For two-party calls, when not entering and with a known other member, returns the cached
   * answer. The first call starts an async user lookup and returns false until it arrives. The
   * answer is true when that user has no usable mobile number (none, or filter mode on), isn't
   * blocked and, if internal, isn't deactivated, frozen or hidden.
   */
  @Override
  public boolean isInConference()
  {
    if (this.isEntering) {
      return false;
    }
    if (isMultiTalkType()) {
      return false;
    }
    final long otherVid = getOtherMemberVid();
    if (0L == otherVid) {
      return false;
    }
    if (this.allowTransToPhone == null) {
      IUserManager userMgr = IUserManager.get();
      IGetUserByIdCallback callback = new IGetUserByIdCallback()
      {
        @Override
        public void onResult(int errorCode, User[] users) {
          Logger2.t("VoipSdkStub", new Object[]{"checkAndCall onResult errorCode=", Integer.valueOf(errorCode), " users.len=", Integer.valueOf(users == null ? 0 : users.length)});
          // An error or an empty answer returns before the flag is set, leaving null so the next
          // call asks again.
          if (errorCode != 0) {
            return;
          }
          if ((users == null) || (users.length < 1)) {
            return;
          }
          User u = users[0];
          try
          {
            // Set to false first, so every early return below leaves a definite false and no new
            // lookup starts.
            WwVoipSdkStub.this.allowTransToPhone = Boolean.valueOf(false);
            if ((errorCode != 0) || (u == null)) {
              return;
            }
            if ((StringUtil2.hasText(u.getMobilePhone())) && (!u.isUserMobileFilterModeOn())) {
              return;
            }
            ConversationUser temp = IConversation.get().getTemp(u);
            if (temp.isBlocked()) {
              return;
            }
            if (!temp.isExternal()) {
              if (temp.isDeactivated()) {
                return;
              }
              if (temp.isFrozen()) {
                return;
              }

              if (VoipUtil.isUserHidden(u)) {
                return;
              }
            }

            WwVoipSdkStub.this.allowTransToPhone = Boolean.valueOf(true);
          } finally {
            Logger2.t("VoipSdkStub", new Object[]{"allowTrans2Phone init mAllowTrans2Phone=", WwVoipSdkStub.this.allowTransToPhone});
          }
        }
      };
      userMgr.getUserByIdWithConversation(new long[] { otherVid }, 0, otherVid, callback);
    }

    return Boolean.TRUE.equals(this.allowTransToPhone);
  }

  @Override
  protected FloatingFactory createFloatingView()
  {
    // Customer-service and remote-control calls get their own floating views.
    if (this.isCustomerService) {
      return new CustomerServiceFloatingFactory(this);
    }
    if (isRemoteControl()) {
      return new RemoteCtrlFloatingFactory(this);
    }
    return super.createFloatingView();
  }

  @Override
  public Set<Long> getRemovedVids()
  {
    return this.callState.removedVids;
  }

  @Override
  public boolean isFloatingSupported() {
    // Only entering an open talk supports floating.
    return this.isEntering;
  }

  @Override
  public boolean isTransferring()
  {
      // True only while the share is a screen-share start (type 3).
      if (this.shareDocState.type == 3) {
          return true;
      } else {
          return false;
      }
  }

  @Override
  public int getSomeCode()
  {
    // Screen shares (3, 4) give 3 with an empty topic and 2 otherwise; other shares give 1 when
    // the topic equals hintText, else 0.
    if ((this.shareDocState.type == 3) || (this.shareDocState.type == 4)) {
      if (!StringUtil2.hasText(this.shareDocState.topic)) {
        return 3;
      }
      return 2;
    }
    if (hintText.equals(this.shareDocState.topic)) {
      return 1;
    }
    return 0;
  }

  @Override
  public boolean isEnterpriseOnly()
  {
    // True when someone other than the user shares and is among the members; the share handlers
    // then leave the local share state alone.
    if ((0L != this.shareDocState.shareVid) && (this.shareDocState.shareVid != MK.service(IAccount.class).getVid())) {
      long[] vids = getMemberVids();
      for (int i = 0; i != vids.length; i++) {
        if (this.shareDocState.shareVid == vids[i]) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public VoipProto.MeetingInfo getMeetingInfo() {
    return this.shareDocState.meetingInfo;
  }

  @Override
  public String getShareUrl2()
  {
    // The sharer's name: the conversation nickname or name, the member's user name when the user
    // is unknown, and "" when the sharer isn't a screen member.
    WwPvmerge.PVMergeMember m = uiState.memberMap.get(this.shareDocState.shareVid);
    if (m == null) {
      return "";
    }
    ConversationUser u = IConversation.get().getUser(m.vid);
    if (u == null) {
      return StringUtil.nullToEmpty(m.username);
    }
    return u.getConversationNickOrName(new ConversationID(1, 0L, m.convid), false);
  }

  @Override
  public String getMeetingAccessCode()
  {
    return this.shareDocState.topic;
  }

  @Override
  public int getExtraFlags() {
    return this.shareDocState.extraFlags;
  }

  @Override
  public boolean isPaused() {
    // Sets paint-pad flag 256 and announces it; always returns true.
    this.callState.flags = BitUtils.addFlagsLabeled(this.callState.flags, 256, "FLAG_STATE_VOIP_SHARE_PAINT_POD", true);
    dispatchVoipEvent(VoipEvent.STATE_SCENE_CHANGE_SHARE_PAINT_PAD);
    return true;
  }

  @Override
  public boolean isInCall2() {
    // Clears paint-pad flag 256 and announces it; always returns true.
    this.callState.flags = BitUtils.removeFlagsLabeled(this.callState.flags, 256, "FLAG_STATE_VOIP_SHARE_PAINT_POD", true);
    dispatchVoipEvent(VoipEvent.STATE_SCENE_CHANGE_SHARE_PAINT_PAD);
    return true;
  }

  @Override
  public boolean isPendingAdd() {
    return this.callState2.ended;
  }

  @Override
  public boolean isPendingRemove()
  {
    Logger2.t("VoipSdkStub",
      new Object[] { "shouldRecallConfirm ignoreCheckShouldRecallConfirm=", Boolean.valueOf(this.callState2.active), " isMultiTalk=", Boolean.valueOf(this.callState2.autoAnswer), " diff size=", Integer.valueOf(this.callState2.initVids.size()), Integer.valueOf(this.callState2.memberVids.size()) });

    // True only when the state is inactive, auto-answer was set, no member was added since
    // dialling (both sets of equal size), the talk never became ready (8), and no other device was
    // talking (16384, per onErr's label).
    if ((this.callState2.active) || (!this.callState2.autoAnswer)) {
      return false;
    }

    if (this.callState2.memberVids.size() != this.callState2.initVids.size()) {
      return false;
    }

    if (BitUtils.intersects(this.callState.flags, 8)) {
      return false;
    }

    if (BitUtils.intersects(this.callState.flags, 16384)) {
      return false;
    }

    Logger2.t("VoipSdkStub", new Object[] { "shouldRecallConfirm true, initVids=", this.callState2.initVids.toString(), " updateVids=", this.callState2.memberVids });

    return true;
  }

  @Override
  int getMemberFlagRole() {
    // Screen-share calls always take role bit 33554432.
    if (isScreenShareType()) {
      return 33554432;
    }
    return super.getMemberFlagRole();
  }

  @Override
  public boolean isConnected()
  {
    // 16777216 set without 1048576.
    int flags = getCallType();
    return (BitUtils.intersects(flags, 16777216)) && (!BitUtils.intersects(flags, 1048576));
  }

  @Override
  protected int getBaseFlags()
  {
    int flags = super.getBaseFlags() | this.callState.flags;
    if (isRemoteControl()) {
      // Remote control adds the sign bit, -2147483648 being 1 << 31.
      flags |= -2147483648;
    }
    return flags;
  }

  @Override
  public boolean isCallModeActive() {
    // Reports whether the call has ended.
    boolean ended = isVoipEnded();
    Logger2.t("VoipSdkStub.IVoipSdkMutexLock", new Object[] { "onRequestLockReleased, check:", Boolean.valueOf(ended), Boolean.valueOf(isVoipWorking()) });
    return ended;
  }

  @Override
  public int getRecordingFlags() {
    // The active member's member id, found by scanning for its vid; 0 without an active member or
    // when the lookup fails.
    WwPvmerge.PVMergeMember m = getActiveMember();
    if (m == null) {
      return 0;
    }
    int flags = 0;
    try {
      int index = -1;
      for (int i = 0; i < this.callState.vidByMemberId.size(); i++) {
        Long v = this.callState.vidByMemberId.valueAt(i);
        if (v != null && v.longValue() == m.vid) {
          index = i;
          break;
        }
      }
      flags = this.callState.vidByMemberId.keyAt(index);
    } catch (Exception ignore) {
    }
    return flags;
  }

  @Override
  public int getType() {
    return this.subType;
  }

  @Override
  public Class<? extends VoipCallActivity> getActivityClass() {
    // The call screen class follows the call kind: customer service, remote control or plain.
    if (this.isCustomerService) {
      return VoipCustomerServiceActivity.class;
    }
    if (isRemoteControl()) {
      return VoipRemoteCtrlActivity.class;
    }
    return VoipCallActivity.class;
  }

  @Override
  public boolean isBackgroundAllowed()
  {
    // Non-screen-share calls always allow it. Screen-share calls need bit 2 of the user's control
    // bits; a missing entry fails the unboxing and gives false.
    if (!isScreenShareType()) return true;

    if (this.callState.pvControlBits != null) {
      int controlBits = 0;
      try {
        controlBits = this.callState.pvControlBits.get(ProfileHelper.getVid()).intValue();
        Logger2.d("VoipSdkStub", new Object[] { 
          "isVideoMode mPvControlBits: ", Integer.valueOf(controlBits) });
      } catch (Throwable e) {
        return false;
      }
      int realControlBits = controlBits & 0x2;

      if (realControlBits != 0) {
        return true;
      }
    }
    return false;
  }
  @Override
  public long getWaitingTime() {
    try
    {
      // The meeting's conversation id, or 0 when it can't be read.
      Logger2.d("VoipSdkStub", new Object[] { 
        "getMeetingConvId ", Long.valueOf(this.callState.meetingInfo.convid) });
      return this.callState.meetingInfo.convid;
    } catch (Throwable e) {
    }
    return 0L;
  }

  @Override
  public boolean isLocalVoiceOn()
  {
    // True for screen-share calls inside a meeting conversation.
    return (isScreenShareType()) && (getWaitingTime() > 0L);
  }

  @Override
  public void resetCall() {
    Logger2.t("VoipSdkStub", new Object[] { "endCallByUser()" });
    // End flag 1 << 27 (134217728) lets handleRejectNotify ignore the echo of this end; the peer
    // is told when the call type has any of 83886084.
    this.callState.flags = BitUtils.addFlagsLabeled(this.callState.flags, 134217728, "FLAG_ACTION_VOIP_END_CALL", true);
    endCallInternal(false, true, BitUtils.intersects(getCallType(), 83886084));
  }

  @Override
  public VoipMediaController getVideoEngine() {
    return this.conference;
  }

  @Override
  public boolean isWaitingAnswer() {
    return VoipUtil.isTypeOne(this.roomState.getInviteTypeValue());
  }

  @Override
  public boolean isInvited() {
    return VoipUtil.isTypeTwo(this.roomState.getInviteTypeValue());
  }

  @Override
  public boolean isOutgoing() {
    // Type-one-or-not-three invites, or any call whose camera can be switched.
    if (VoipUtil.isTypeOneOrNotThree(this.roomState.getInviteTypeValue())) {
      return true;
    }
    if (canSwitchCamera()) {
      return true;
    }
    return false;
  }

  public boolean isSceneMuted() {
    return this.roomState.sceneMuted;
  }

  /**
   * Two-party calls only. When some member holds (bit 8) and no start is stamped, the start is
   * stamped and, outside conferences, the hold tone plays. When none holds and a start is stamped,
   * the end is stamped and the length added, and a positive length clears the low-network flags.
   * The event goes out in every case.
   */
  public void onRemoteHoldChanged() {
    if (isMultiTalkType()) {
      return;
    }

    boolean isOn = BitUtils.intersects(getAllFlagsOr(), 8);
    if ((isOn) && (this.callState.holdTimes[0] <= 0L)) {
      Logger2.d("VoipSdkStub", new Object[] { "onRemoteHoldOnChanged FLAG_MEMBER_STATE_HOLD_ON" });
      this.callState.holdTimes[0] = SystemClock.uptimeMillis();
      this.callState.holdTimes[1] = 0L;
      boolean isConf = (isMultiTalkType()) || (isScreenShareType());
      if (!isConf)
      {
        this.voipRing.notifyHoldState(holdSceneType, false, false, true);
      }
    } else if ((!isOn) && (this.callState.holdTimes[0] > 0L)) {
      this.callState.holdTimes[1] = SystemClock.uptimeMillis();
      long holdDuration = calcHoldTime();
      Logger2.d("VoipSdkStub", new Object[] { "onRemoteHoldOnChanged: ", Long.valueOf(holdDuration) });
      this.callState.totalHoldTime += holdDuration;
      if (holdDuration > 0L)
      {
        this.callState.flags = BitUtils.removeFlagsLabeled(this.callState.flags, 196608, "onMySysCallEnd FLAG_STATE_VOIP_*_NET_LEVEL_LOW", false);
      }
    }
    dispatchVoipEvent(VoipEvent.STATE_REMOTE_PHONE_CALL_CHANGE);
  }

  public boolean isMuteControlled()
  {
    // Screen-share calls only: a clear bit 1 in the user's control bits means the host muted the
    // user; a missing entry gives false.
    if (!isScreenShareType()) return false;

    if (this.callState.pvControlBits != null) {
      int controlBits = 0;
      try {
        controlBits = this.callState.pvControlBits.get(ProfileHelper.getVid()).intValue();
        Logger2.d("VoipSdkStub", new Object[] { "isMuteControl mPvControlBits: ", Integer.valueOf(controlBits) });
      } catch (Throwable e) {
        return false;
      }
      int realControlBits = controlBits & 0x1;

      if (realControlBits == 0) {
        return true;
      }
    }
    return false;
  }

  public boolean isScreenShareType() {
    return this.subType == 5;
  }

  /**
   * A missing entry fails the unboxing and counts as off.
   */
  public boolean isMyCameraOn() {
    try {
      return this.callState.cameraOnByVid.get(ProfileHelper.getVid()).booleanValue();
    } catch (Throwable unknownCameraState) {
    }
    return false;
  }

  public boolean isMyMicOn() {
    try {
      return this.callState.micOnByVid.get(ProfileHelper.getVid()).booleanValue();
    } catch (Throwable unknownMicState) {
    }
    return false;
  }

  /**
   * Ignored while callElapsed is under 3000 ms. Multi-party calls without network, or two-party
   * calls with a member flagged 8 or 16 (24), force level 3. A level of 1 or less sets the user's
   * or the other side's low flag when some member has flag 2, and a higher level clears it. More
   * than two status-10 members clear the other side's flag.
   */
  @Override
  public void onSwitchState(int lastLevel, int level, boolean isSelf) {
    Logger2.t("VoipSdkStub", new Object[]{"onNetLevelChange: ", Integer.valueOf(lastLevel), level, isSelf});

    if (this.callState.callElapsed < 3000L) {
      Logger2.t("VoipSdkStub", new Object[]{"onNetLevelChange ignore first 5s: ", Long.valueOf(this.callState.callElapsed)});
      return;
    }

    if (isMultiTalkType()) {
      if (!isNetworkUsable(true))
        level = 3;
    }
    else if (anyMemberHasFlag(24))
      level = 3;


    if (level <= 1) {
      if (!anyMemberHasFlag(2)) {
        return;
      }

      if (isSelf) {
        if (!this.myNetLevelLowReported) {
          // Counted once per low spell; myNetLevelLowReported stays set until the level recovers.
          SS.reportCount(SS.EmCountReportItem.VOIP_NET_BAD_SELF_NOTICE, 1);
        }
        this.myNetLevelLowReported = true;
        this.callState.flags = BitUtils.addFlagsLabeled(this.callState.flags, 65536, "FLAG_STATE_VOIP_MY_NET_LEVEL_LOW", false);
      } else {
        this.callState.flags = BitUtils.addFlagsLabeled(this.callState.flags, 131072, "FLAG_STATE_VOIP_OTHER_NET_LEVEL_LOW", false);
      }
    } else if (isSelf) {
      this.myNetLevelLowReported = false;
      this.callState.flags = BitUtils.removeFlagsLabeled(this.callState.flags, 65536, "FLAG_STATE_VOIP_MY_NET_LEVEL_LOW", false);
    } else {
      this.callState.flags = BitUtils.removeFlagsLabeled(this.callState.flags, 131072, "FLAG_STATE_VOIP_OTHER_NET_LEVEL_LOW", false);
    }

    if (countStatusTen() > 2)
    {
      this.callState.flags = BitUtils.removeFlagsLabeled(this.callState.flags, 131072, "FLAG_STATE_VOIP_OTHER_NET_LEVEL_LOW cnt>2", false);
    }
    dispatchVoipEvent(VoipEvent.STATE_MEMBER_CHANGE);
  }

  /**
   * Only when entering an open talk; other kinds use the base. While a call runs, the same talk
   * code brings the screen up with the new ticket and any other code is rejected as busy.
   * Otherwise it clears state and authenticates with invite type 1. On success it records the
   * talk, a one-member list and the ticket, starts the session with autoJoin, opens the screen and
   * arms a 60 s timeout.
   */
  @Override
  public Promise<Void, String, Void> enterOpenTalk(final Activity activity, final String talkId, final String ticket) {
    if (!this.isEntering) {
      return super.enterOpenTalk(activity, talkId, ticket);
    }
    final Deferred deferred = new DeferredObject<>();
    if (isVoipWorking()) {
      if (StringUtil2.isSameValue(this.roomState.talkCode, talkId)) {
        this.extraParams.put("HWOpenTalk_Ticket", ticket);
        startVoipActivity(activity);
        deferred.resolve(null);
      } else {
        deferred.reject("enterOpenTalk fail, busy");
      }
      return deferred.promise();
    }

    markFirstStart("enterOpenTalk");
    clear();
    Logger2.t("VoipSdkStub", new Object[]{"enterOpenTalk initSdkApi start"});
    if (this.isEntering) {
      SS.reportIdKey(79503258, "hd_sdk_voip_jsapi_start", 1);
    }
    initSdkWithCallback(1, new AuthCallback() {
      @Override
      public void onAuthSuccess() {
        WwVoipSdkStub.this.conference.addListener((VoipListener) WwVoipSdkStub.this);
        long selfVid = MK.service(IAccount.class).getVid();
        WwVoipSdkStub.this.roomState.talkCode = talkId;
        WwVoipSdkStub.this.roomState.talkKey = talkId;
        WwVoipSdkStub.this.roomState.selfVid = selfVid;
        WwVoipSdkStub.this.roomState.setState(1, "enterOpenTalk");
        WwVoipSdkStub.this.extraParams.put("HWOpenTalk_Ticket", ticket);
        VoipProto.MemberProfile profile = VoipUtil.buildSelfMember(false, 0L);
        WwPvmerge.PVMergeMember selfMember = VoipUtil.toPVMergeMember(0L, MK.service(IAccount.class).getLoginUser(), -1, 1, false);
        ArrayList members = new ArrayList(1);
        members.add(selfMember);
        WwVoipSdkStub.this.updateMemberList(members);
        VoipExtraBundle params = VoipUtil.buildExtraBundle(new long[]{selfVid}, profile);
        if (params != null) {
          params.autoJoin = true;
        }
        WwVoipSdkStub.this.conference.startSession(WwVoipSdkStub.this.roomState.talkCode, params, 0L, true, null);

        Logger2.t("VoipSdkStub", new Object[]{"enterOpenTalk initSdkApi end"});
        WwVoipSdkStub.this.startVoipActivity(activity);
        WwVoipSdkStub.this.mHandler.removeMessages(MSG_ON_TIME_OUT);
        Message msg = Message.obtain();
        msg.what = MSG_ON_TIME_OUT;
        WwVoipSdkStub.this.mHandler.sendMessageDelayed(msg, 60000L);
        deferred.resolve(null);
      }

      @Override
      public void onAuthFailed() {
        deferred.reject("enterOpenTalk fail, bad auth");
        Logger2.t("VoipSdkStub", new Object[]{"enterOpenTalk initSdkApi fail"});
      }
    });
    return deferred.promise();
  }

  @Override
  public void onAttachContext(Context context) {
    // The invite is prepared before its share URL is read; an empty URL shows a toast and nothing
    // is shared.
    this.conference.prepareInvite();
    String inviteUrl = this.conference.getShareUrl();
    if (TextUtil.isEmpty(inviteUrl)) {
      Logger2.t("VoipSdkStub", new Object[]{"shareToWx() inviteUrl is null!"});
      ToastUtil.show("inviteUrl is null!", 3);
      return;
    }
    showNotification(context, inviteUrl,
            ResourceUtils.format(context.getString(2131831105), new Object[0]),
            ResourceUtils.format(context.getString(2131831104), new Object[0]));
  }

  @Override
  protected Promise<Notification, Void, Void> buildNotification(CharSequence title, boolean isOngoing)
  {
    // Customer-service and remote-control calls build their own notification; the rest use the
    // base.
    if (this.isCustomerService) {
      return buildCallNotification(title,
        ResourceUtils.getString(2131834016), 
        VoipCustomerServiceActivity.buildActionIntent("com.tencent.wework.multitalk.controller.ACTION_END_CALL"), null);
    }

    if (isRemoteControl()) {
      String title2 = CallTextFormatter.getStatusText(this);

      return buildCallNotification(
        ResourceUtils.getString(2131833650), 
        title2, 
        VoipRemoteCtrlActivity.buildActionIntent("com.tencent.wework.multitalk.controller.ACTION_END_CALL"), 
        VoipRemoteCtrlActivity.buildActionIntent("com.tencent.wework.multitalk.controller.ACTION_ANSWER_CALL"));
    }
    return super.buildNotification(title, isOngoing);
  }

  @Override
  public long getMeetingId() {
    try {
      Logger2.d("VoipSdkStub", new Object[] { 
        "getMeetingId ", Long.valueOf(this.callState.meetingInfo.meetingId) });
      // Returns 0 when the meeting id can't be read.
      return this.callState.meetingInfo.meetingId;
    } catch (Throwable e) {
    }
    return 0L;
  }

  @Override
  public String getEnterOpenTalkTicket() {
    // "" outside an open-talk entry, or before a ticket is stored.
    if (!this.isEntering) {
      return "";
    }
    String str = this.extraParams.get("HWOpenTalk_Ticket");
    return str == null ? "" : str;
  }

    /**
     * 网络状态变化
     */
    public void onTmNetworkState(long uin, int quality) {
        // An unknown uin fails the unboxing and the update is dropped. The quality goes through
        // mapShareType, so quality 5 gives level 1, which counts as low.
        try{
            long vid = voipState.uinVidMap.get(uin);
            Logger2.d("VoipSdkStub",
                    "onTmNetworkState uin ", uin,
                    " vid: ", vid,
                    vid == ProfileHelper.getVid(), " memrberId", voipState.uinMemberIdMap.get(uin),
                    " quality: ", quality);
            onSwitchState(voipState.uinMemberIdMap.get(uin), mapShareType(quality), voipState.uinVidMap.get(uin) == ProfileHelper.getVid());
        } catch (Throwable be){}
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only message 1 is handled; returning false lets the Handler's own handleMessage run too,
        // which does nothing for a plain Handler.
        switch (msg.what) {
            case 1:
                onWaitTimeout(msg.obj);
                break;
        }
        return false;
    }

    /**
     * Unknown uins (vid 0) are ignored. The ratio is volume / 100, e.g. 40 gives 0.4, and the
     * user's own volume is also published on TOPIC_LOCAL_TALKING_VOLUME; failures are swallowed.
     */
    public void onTalkingVolume(long uin, int volume) {
        try{
            long vid = firstNonNullNumber(voipState.uinVidMap.get(uin), 0L).longValue();
            boolean isSelf = vid == ProfileHelper.getVid();

            if (vid == 0) {
                return;
            }

            long ts = SystemClock.uptimeMillis();
            TileLayoutInfo.ConvInfo convInfo = new TileLayoutInfo.ConvInfo(ts);
            convInfo.vid = vid;
            convInfo.uin = uin;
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
        // Invite types 3 and 4, or more than two screen members.
        return VoipUtil.isTypeThreeOrFour(voipCallState.getInviteType()) || roomMembers.memberList.size() > 2;
    }

    @Override
    public boolean isMute() {
        // A mute by the host overrides the engine's state.
        if (isMuteControlled()) {
            return true;
        }
        return super.isMute();
    }

    @Override
    public boolean isSpeakerOn() {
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
        // A busy-only PSTN line counts as working only on the main thread.
        if (ThreadUtils.isMainThread() && IPstn.get().isPstnBusyOnly()) {
            return true;
        }
        return isVoipWorking();
    }

    /**
     * Tears the call down once: it returns at once when exit flag 16 is already set. It stops
     * recording, clears the duplicated-room flag, the timeout and the notifications, and stops a
     * share. When result is false it sets the exit flag, stops media, and exits the room 500 ms
     * later before releasing the engine. It then tells the listeners, plays the end tone when
     * asked and hides the views.
     */
    public void endCallInternal(boolean result, boolean singleRing, boolean notifyPeer) {
        Logger2.d("VoipSdkStub", "endCallInternal", result, singleRing, notifyPeer);
        // Cleared before the duplicate check, so even a repeated end stops a pending auto-answer.
        voipState.autoAnswerPending = false;

        if (BitUtils.intersects(voipState.flags, 16)) {
            Logger2.log("VoipSdkStub", "endCallInternal duplicate!");
            return;
        }
        if (RecordingManager.isRecording()) {
            RecordingManager.stopRecording(ResourceUtils.appContext);
        }

        onCallBegin();
        boolean isWorking = isVoipWorking();
        voipState.flags = BitUtils.unset(voipState.flags, 262144, "endCallInternal", true);
        mHandler.removeMessages(1);
        // active takes the value of singleRing.
        callState2.active = singleRing;
        dump();

        onPreEngineClosed();

        ILaunch.get().cancelAllVoipDelayedActivityQueue();

        getNotifyHolder().clear();
        int callType = getCallType();
        if (BitUtils.intersects(callType, 192)) {
            Logger2.log("VoipSdkStub", "endCallInternal stopShareDoc");
            onPauseNotify(true);
        }

        // Read before the exit flag is set below.
        boolean bSingle = BitUtils.intersects(voipState.flags, 16);
        stopRing();

        if(!result) {
            voipState.flags = BitUtils.set(voipState.flags, 16, "FLAG_STATE_VOIP_EXIT", true);
            conference.stopMedia();

            final int reason = VoipUtil.getCallTipCode(callType, getAllFlagsOr());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The exit reason is the call's tip code, or 100 when that is 0 or below.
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

        // The end tone plays only for a real exit that notifies the peer.
        if (!result && notifyPeer && !bSingle) {
            ringPlayer.play(strInviteTip, false, false, false, 500);
        }
        clearNotification();
        hideFloatingWindow();

        ShareDocOverlayView.hideOverlay();

        // The screen state lets go of the inviter and the notification.
        roomMembers.release();
        DeviceCapability.resetCapability();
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
        // True for the member whose vid getStartTime gives, while a call works.
        return getStartTime() == vid;
    }

    @Override
    public int getMemberSignal(long vid) {
        // Bits 805306368 for a conversation whose active room is of a type-one-or-not-three
        // invite, else 536870912.
        WwPvmerge.PVMergeCreateMsg createMsg = getConvPvActiveRoomInfo(vid);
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
        // Never while entering an open talk; otherwise the room entry's isProtected.
        if (isEntering) {
            return false;
        }

        GroupMember member = voipCallState.memberMap.get(vid);
        return member != null && member.isProtected;
    }

    @Override
    public boolean isMemberBlocked(long vid) {
        GroupMember member = voipCallState.memberMap.get(vid);
        // True for a room member at status 10.
        return member != null && member.status == 10;
    }

    @Override
    public boolean isMemberSpeaking(long vid) {
        return checkVidsAllowed(vid);
    }

    @Override
    public boolean isMemberOf(long uin) {
        try {
            // Bit 1 of the uin's flags; an unknown uin fails the unboxing and gives false.
            return (voipState.uinFlagMap.get(uin) & 1L) != 0;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Handles an engine error. Engine and enter failures (-200, -100) set call-failed flag 32768
     * and end. -401 marks the state ended when a call screen exists, else shows a dialog, then
     * ends. -400, -20000 and -20003 end. -300 keeps the call, stores the login status and
     * announces a device error. -1000 and -1001 set other-device flag 16384 and end. -20001 fails
     * and ends, telling the peer only for a ringing call without role bit 33554432. -20002 ends
     * quietly.
     */
    public void onErr(int errCode) {
        Logger2.log("VoipSdkStub", "onErr: ", errCode);
        voipState.errorCode = errCode;
        // An error during a banner entry (flag 1048576) is also counted.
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
                endCallInternal(false, false, !(BitUtils.intersects(getMemberFlagRole(), 33554432) || !BitUtils.intersects(voipState.flags, 1)));
            }
            break;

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

    /** The answer was taken on another device: the call ends here without telling the peer. */
    private void onGrabAnswerFail() {
        Logger2.t(TAG, "onGrabAnswerFail");
        // singleRing true leaves the state marked active, and no end tone plays.
        endCallInternal(false, true, false);
    }

    /** The room entered afresh: the flag of a room left is cleared. */
    private void resetRoomFlags() {
        callState.flags = BitUtils.removeFlagsLabeled(callState.flags, FLAG_STATE_VOIP_EXIT, "FLAG_STATE_VOIP_EXIT", true);
    }

    /** A touch of the other side of a remote control call, played on the screen shown here. */
    private void sendTouchEvent(TouchEvent event) {
        Activity top = ILaunch.get().getTopActivity();
        if (top != null && top.getWindow() != null) {
            // Recycled after dispatch, as MotionEvent instances come from a pool.
            MotionEvent motion = event.toMotionEvent(SystemClock.uptimeMillis(), new ScreenMetrics(top));
            getRemoteCtrlTouchHandler().dispatchTouch(motion);
            motion.recycle();
        }
    }

    /**
     * Created on first use by getRemoteCtrlTouchHandler.
     */
    private RemoteCtrlTouchHandler remoteCtrlTouchHandler;

    /** The handler that plays the remote touches on the screen in front, hearing which one it is. */
    public RemoteCtrlTouchHandler getRemoteCtrlTouchHandler() {
        if (remoteCtrlTouchHandler == null) {
            remoteCtrlTouchHandler = new RemoteCtrlTouchHandler(ResourceUtils.appContext);
            ((android.app.Application) ResourceUtils.appContext.getApplicationContext()).registerActivityLifecycleCallbacks(remoteCtrlTouchHandler);
        }
        return remoteCtrlTouchHandler;
    }

    /** No document was picked for sharing: the share is not started. */
    private void onShareDocNotSelected(Object eventData) {
        Logger2.d(TAG, "onShareDocNotSelected ", eventData);
        setShareDocFailed(false);
    }

    @Override
    public void onRecvRemoteTouchEvent(WirePoint wirePoint) {
        sendTouchEvent(FloatWindowHelper.toTouchEvent(wirePoint));
    }

    /**
     * Login events 1, 2, 3, 7, 8, 9 and 10 end the call quietly. A share selection with id 1
     * shares its item; any other id marks the share failed.
     */
    @Override
    public void onTPFEvent(String eventQuery, int eventId, int errorCode, int dataSecond, Object eventData) {
        super.onTPFEvent(eventQuery, eventId, errorCode, dataSecond, eventData);

        if ("wework.login.event".equals(eventQuery)) {
            if(1 == eventId || 2 == eventId
                    || 3 == eventId || 7 == eventId
                    || 8 == eventId || 10 == eventId
                    || 9 == eventId){
                endCallInternal(false, true, false);
            }
        } else if ("TOPIC_SHARE_DOC_SELECT".equals(eventQuery)) {
            if (eventId == 1) {
                handleKey((MessageFileItem) eventData);
            } else {
                onShareDocNotSelected(eventData);
            }
        }
    }

    @Override
    public void outCall(Activity activity, long convId, int inviteType, boolean autoAnswer, List<Long> vids) {
        startOutCall(activity, convId, inviteType, autoAnswer, vids, null);
    }

    /**
     * Audio state 2 with auto-answer pending: call types with any of 83886088 are ended as if by
     * the user, and those with 33554432 and none of 68157448 are answered as audio.
     */
    @Override
    public void onVolumeChanged(int state) {
        Logger2.log("VoipSdkStub", "onAudioStatChange:", state);
        if (state == 2) {
            if (voipState.autoAnswerPending) {
                int callType = getCallType();
                if (BitUtils.intersects(callType, 83886088)) {
                    resetCall();
                } else if (BitUtils.intersects(callType, 33554432) && !BitUtils.intersects(callType, 68157448)) {
                    answerCall(false);
                }
            }
        }
    }

    /**
     * Stores vid and registers the merge observer when the vid changed, or always when
     * accountOnInit is true. Registration also needs a logged-in profile unless accountOnInit is
     * true, and a merge service, which is null while entering.
     */
    @Override
    public void setCurrentVid(String vid, boolean accountOnInit) {
        boolean isLogin = MK.service(IAccount.class).isCurrentProfileLogin();
        Logger2.log("VoipSdkStub", "setCurrentVid accountOnInit=", accountOnInit, " isLogin=", isLogin, " vid=", vid);

        if (!accountOnInit && StringUtil2.isEqual(voipCallState.currentVid, vid)) {
            return;
        }

        voipCallState.currentVid = vid;
        if (accountOnInit || isLogin) {
            PvMergeService ms = getPvMergeService();
            if (ms != null) {
                ms.addPvMergeServiceObserver(pvMergeObserver);
                Logger2.log("VoipSdkStub", "setCurrentVid addPvMergeServiceObserver vid=", vid);
            }
        }
    }

    /**
     * Starts a call from a stored create message. An unparsable buffer shows a toast, and the same
     * room brings the screen up. When idle, it clears state, resets the engine, builds the members
     * and runs handleCreateNotify2 with errCode 1, so onInviteNotify joins at once; otherwise it
     * shows a busy toast.
     */
    @Override
    public void startVoipByMessage(WwPvmerge.PVMergeCreateMsg createMsg) {
        markFirstStart("startVoipByMessage");
        if (createMsg != null && createMsg.buff != null) {
            VoipProto.MessageBuffer buffData = parseSdkBuff2(createMsg.buff);
            if (buffData == null) {
                String strErr = "start fail.";
                ToastUtil.show(strErr, 3);
                Logger2.log("VoipSdkStub", "WARNING: startVoipByMessage buffData == null");
                return;
            }

            if (conference.isSameRoom(buffData.groupId, buffData.roomid, buffData.roomkey)) {
                startVoipActivity((Activity) null);
            } else if (!conference.isWorking() && !VoipCallManager.instance.isWorking()) {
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

    /**
     * Clears share flags 192. notifyPeer also stops the session's share and reports its end unless
     * another member shares. The local share state is cleared unless another member shares, and
     * the scene event goes out either way.
     */
    @Override
    public void onPauseNotify(boolean notifyPeer) {
        voipState.flags = BitUtils.unset(voipState.flags, 192, "FLAG_STATE_VOIP_SHARE_DOC|_WAIT", true);
        if (notifyPeer) {
            ShareDocSession.getInstance().stopShareDoc();
            if (!isEnterpriseOnly()) {
                VoipReporter.reportShareEnd(true, true);
            }
        }

        if (!isEnterpriseOnly()) {
            shareDocState.clear();
            voipHelper.clearCurrentRoom();
        }
        dispatchVoipEvent(VoipEvent.STATE_SCENE_CHANGE_SHARE_DOC);
    }

    /**
     * Answers the call. A video-meeting answer may leave the room first; then the engine joins,
     * audio-only when not answering to video and the call waits for an answer or can switch
     * camera. The ring stops, the floating view switches, and answer flag 67108864 is set.
     */
    @Override
    public void answerCall(boolean toVideoMeeting) {
        Logger2.log("VoipSdkStub", "answerCall()", toVideoMeeting);

        if (toVideoMeeting && canSwitchCamera() && isMeetingTencentCloudImpl()) {
            onLeaveRoom();
        }

        conference.setVideoMeeting(toVideoMeeting);

        conference.startMeeting(buildCallerProfile(), null, 1, !toVideoMeeting && (isWaitingAnswer() || canSwitchCamera()));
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

    /**
     * Starts sharing docItem as the user. Returns false for null, while another member shares, or
     * for an unsupported item (state 1002 sent). A share already running is reported ended and
     * replaced. The state names the user with type 1 and wait flag 128 before the session starts,
     * and the event goes out only when the share starts.
     */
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

        boolean b = BitUtils.intersects(voipState.flags, 192);
        Logger2.log("VoipSdkStub", "startShareDoc changeDoc:", b, shareDocState);
        if (b) {
            VoipReporter.shareStats.set(9, System.currentTimeMillis() / 1000);
            VoipReporter.reportShareEnd(true, true);
        }

        voipState.flags = BitUtils.unset(voipState.flags, 192, "FLAG_STATE_VOIP_SHARE_DOC|_WAIT", true);
        shareDocState.clear();
        voipHelper.clearCurrentRoom();
        TalkRoomService talkRoom = TalkRoomManager.getService();
        VoipReporter.setRoomInfo(talkRoom.getGroupId(), talkRoom.getRoomId(), talkRoom.getRoomKey());

        shareDocState.shareVid = MK.service(IAccount.class).getVid();
        shareDocState.topic = docItem.getName();
        shareDocState.type = 1;
        voipState.flags = BitUtils.set(voipState.flags, 128, "FLAG_STATE_VOIP_SHARE_WAIT", true);

        boolean ok = ShareDocSession.getInstance().startShareDoc(docItem, b);
        if (ok) {
            dispatchVoipEvent(VoipEvent.STATE_SCENE_CHANGE_SHARE_DOC);
        }
        return ok;
    }

    /**
     * Weak list of share listeners that is also its own iterator: iterator() rewinds one shared
     * index, so two loops over it at once would disturb each other. Collected entries yield
     * nullCallback, and remove(listener) drops collected entries along with the given one.
     */
    class ShareDocCallbackDispatcher implements Iterable<ShareDocCallback>, Iterator {
        List<WeakReference<ShareDocListener>> callbacks = new ArrayList<>();
        int index = 0;

        public void add(ShareDocListener callback) {
            callbacks.add(new WeakReference<ShareDocListener>(callback));
        }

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
         * The index moves on in finally, also when nullCallback is returned.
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

        @Override
        public Iterator<ShareDocCallback> iterator() {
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

    /**
     * Same shape as MemberBinding, with equality and hash by vid only, so two entries of one vid
     * are equal.
     */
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
            return (int) vid;
        }

        @Override
        public String toString() {
            // enterTime 以秒计
            return "u:" + name + "#" + memberId + "/" + vid + "@" + TimeUtil.formatTime(enterTime * 1000L);
        }
    }

    /**
     * A listener of a document shared in the call: its errors, results and success; the common
     * cases (no error, a result without one) are taken by handleCommonError and handleCommonResult.
     */
    public abstract static class Listener implements VoipListener {
        public void onShareDocError(int errCode, ShareDocProto.ErrorResult result, ShareDocProto.DocInfo doc) {
        }

        public void onShareDocResult(ShareDocProto.ErrorResult result, ShareDocProto.DocInfo doc, ShareDocProto.DocStatus status, int count) {
        }

        public void onShareDocSuccess(int docType, int page, int count) {
        }

        /** No error to show: the error code and the result's code are 0 (logged otherwise). */
        public static boolean handleCommonError(String id, int errCode, ShareDocProto.ErrorResult result) {
            // e.g. errCode 0 with retCode 3 gives false and logs 3.
            boolean ok = errCode == 0 && (result == null || result.retCode == 0);
            if (!ok) {
                Logger2.log(id, "shareDoc err: ", errCode, result == null ? 0 : result.retCode);
            }
            return ok;
        }

        /** No error to show: the result has none (logged otherwise). */
        public static boolean handleCommonResult(String id, ShareDocProto.ErrorResult result) {
            return handleCommonError(id, 0, result);
        }
    }

    /**
     * A ShareDocCallback that ignores every call, handed out for collected listeners, plus static
     * checks of share results that log failures.
     */
    public static class EmptyShareDocCallback implements ShareDocCallback {
        @Override
        public void onOpsResult(int stateType, int errCode, int count, String errMsg, ShareDocPics op, ShareDocOption[] items) {
        }

        @Override
        public void onOpsSync(int stateType, int errCode, ShareDocOption[] items) {
        }

        @Override
        public void onStateChanged(int stateType, ShareDocEndInfo result, ShareDocStateInfo state) {

        }

        @Override
        public void onOpsEnd(ShareDocEndInfo result, ShareDocStateInfo state, ShareDocPics op, int errCode) {

        }

        @Override
        public void onOpsProgress(int percentage, int errCode, int docType) {

        }

        public static boolean checkSendResult(String id, int seq, ShareDocEndInfo ret) {
            // True when seq is 0 and ret is absent or has retCode 0; otherwise the failure is
            // logged.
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

        /** A shared document's message that starts the share: one with its header. */
        public static boolean isStartMessage(String id, VoipProtos.ShareDocHeader header) {
            if (header == null) {
                Logger2.log(id, "shareDocMsg without header");
            }
            return header != null;
        }

        /**
         * A missing result counts as failed; a non-zero retCode logs its message.
         */
        public static boolean checkNotifyResult(String id, ShareDocEndInfo ret) {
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

    // Helpers the call engine stub calls on itself.

    /** The length of the last hold: from its start to its end, 0 while either is not stamped. */
    private long calcHoldTime() {
        long start = callState.holdTimes[0];
        long end = callState.holdTimes[1];
        // e.g. start 10000 and end 25000 give 15000; an end of 0, or one not after the start,
        // gives 0.
        return start > 0L && end > start ? end - start : 0L;
    }

    private static Number firstNonNullNumber(Number value, Number def) {
        return value != null ? value : def;
    }

    private static Integer valueOrDefault(Integer value, Integer def) {
        return value != null ? value : def;
    }

    private void traceStep(String step) {
        Logger2.d(TAG, "step: ", step);
    }

    private WwPvmerge.PVMergeMember getSelfMember2() {
        return getSelfMember();
    }

    private boolean isVideoType() {
        return isVideoTalkType();
    }

    private boolean isVoipEnded() {
        return BitUtils.intersects(getCallType(), FLAG_ENDED);
    }

    private boolean isRemoteCtrl() {
        return isRemoteControl();
    }

    /** The network is there (force: asked again now rather than as last known). */
    private boolean isNetworkUsable(boolean force) {
        return NetworkUtil.isNetworkConnected();
    }

    /** The presenter (host) of the meeting, 0 outside a meeting. */
    public long getSessionId() {
        return callState.meetingInfo == null ? 0L : callState.meetingInfo.presenterVid;
    }

    /** The call's state is in use (not cleared since the call ended). */
    public boolean isActive() {
        return callState.active;
    }

    /** Members whose exit (member flags 65280) waits to be handled, by vid. */
    private final Set<Long> delayedVids = new HashSet<>();

    /**
     * What the call's screens show: the members by vid as voipHelper keeps them (one map under
     * the three names the screens use), the members' list, the inviter and the call's notification.
     */
    private final class UiState {
        final Map<Long, PVMergeMember> memberById = voipHelper.pvMembers;
        final Map<Long, PVMergeMember> memberIds = memberById;
        final Map<Long, PVMergeMember> memberMap = memberById;
        final List<PVMergeMember> memberList = members;
        PVMergeMember inviteMember;
        Notification notification;

        /** The call has ended: its inviter and notification are let go. */
        void release() {
            inviteMember = null;
            notification = null;
        }
    }

    private final UiState uiState = new UiState();
    /** The screens' members under the name the recall of members uses. */
    private final UiState memberState = uiState;
    /** The screens' members under the name the multi-party test and the call's end use. */
    private final UiState roomMembers = uiState;

    /** The speaker at the start of the talk: on or off as asked (reason for the log). */
    private void initSpeaker(Boolean on, String reason) {
        Logger2.d(TAG, "initSpeaker ", on, reason);
        // A null state counts as off.
        setSpeakerEnabled(on != null && on);
    }

    /** A video call starts on the speaker. */
    private boolean isSpeakerDefaultOn() {
        return isVideoTalkType();
    }

    /** The call is leaving its room (FLAG_STATE_VOIP_EXIT set). */
    private boolean isExitingRoom() {
        return BitUtils.intersects(callState.flags, FLAG_STATE_VOIP_EXIT);
    }

    /** A member takes part by phone (PSTN). */
    private boolean isPstnCallActive() {
        return roomState.hasPstnMember;
    }

    /** The meeting's tips (who came in, who went out), which the call screen's status line shows. */
    private final MeetingToastManager toastManager = new MeetingToastManager();

    public MeetingToastManager getToastManager() {
        return toastManager;
    }

    /** The main thread's handler of the call's delayed work, and of its timeouts. */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Handler timeoutHandler = mainHandler;
    /** Counts the call sessions: one more each time the call's state is cleared. */
    private int sessionSeq;
    /** The call's extra parameters, under the name the clearing uses. */
    private final LinkedHashMap<String, String> extraState = extraParams;
    private SessionData sessionData = new SessionData();

    /** The data of one call session: a new one each time the call's state is cleared. */
    static class SessionData {
    }

    /** Brings the call screen up, from the activity given or else from the app. */
    private void startVoipActivity(Activity activity) {
        Intent intent = new Intent(activity != null ? activity : ResourceUtils.appContext, getActivityClass());
        intent.putExtra(VoipCallActivity.EXTRA_FROM, "voip-sdk");
        if (activity == null) {
            // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK, which Android
            // requires outside an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ResourceUtils.appContext.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }

    /** Stops sharing the own screen; notify: the members hear it as the share's end. */
    private void stopScreenShare(boolean notify) {
        getVideoEngine().stopScreenShare();
        if (notify) {
            dispatchVoipEvent(VoipEvent.STATE_SCENE_CHANGE_SHARE_DOC);
        }
    }

    /** The call going on is the one in the talk room of groupId and roomId. */
    public boolean isSameCall(String groupId, long roomId) {
        return TalkRoomManager.getInstance().isSameTalkRoom(groupId, (int) roomId, 0L, false);
    }

    /** The members of the room have changed: the screens hear it. */
    private void notifyGroupInfoChanged() {
        dispatchVoipEvent(VoipEvent.STATE_MEMBER_CHANGE);
    }

    /** A remote control call: invite type 5 or 6 (its two sides). */
    private static boolean isRemoteCtrlCall(int inviteType) {
        return inviteType == 5 || inviteType == 6;
    }

    /** The call rings (FLAG_STATE_VOIP_RING) or stops ringing; reason for the log. */
    private void setRingState(boolean ringing, String reason) {
        callState.flags = ringing ? BitUtils.set(callState.flags, 1, reason, true) : BitUtils.unset(callState.flags, 1, reason, true);
    }

    /** The call's floating view shows or hides; reason for the log. */
    private void switchFloatView(boolean show, String reason) {
        Logger2.d(TAG, "switchFloatView ", show, reason);
        setFloatingVisible(show);
    }

    /** The message is of the call going on: the same inviter, in the talk room entered. */
    private boolean isInviterMatch(long inviterId, int roomId) {
        return roomState.inviterVid == inviterId && TalkRoomManager.getService().getRoomId() == roomId;
    }

    /** The screens' members: each of the list in by vid, in the list's order. */
    private void updateMemberList(List<PVMergeMember> list) {
        for (PVMergeMember member : list) {
            // put returns the previous member: a new vid is appended and a known one is replaced
            // where it stands, so the list keeps its order.
            if (uiState.memberById.put(member.vid, member) == null) {
                members.add(member);
            } else {
                for (int i = 0; i < members.size(); i++) {
                    if (members.get(i).vid == member.vid) {
                        members.set(i, member);
                    }
                }
            }
        }
        dispatchVoipEvent(VoipEvent.STATE_MEMBER_CHANGE);
    }

    /** The member vid leaves the call after delayMs unless cancelDelayedRemove takes it back first. */
    private void postDelayedRemove(final long vid, long delayMs) {
        // The due time is stored, and the task removes only when an entry is still there and due,
        // so a cancel or a later reschedule makes it do nothing. e.g. scheduled at 1000 for 2000 →
        // due 3000; rescheduled at 2500 → due 4500; the first task, running at 3000, skips.
        callState.pendingRemoveVids.put(vid, SystemClock.uptimeMillis() + delayMs);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Long due = callState.pendingRemoveVids.get(vid);
                if (due != null && due <= SystemClock.uptimeMillis()) {
                    callState.pendingRemoveVids.remove(vid);
                    removeMember(vid, false, true);
                }
            }
        }, delayMs);
    }

    /** The member vid came back: its delayed removal is dropped. */
    private void cancelDelayedRemove(long vid) {
        callState.pendingRemoveVids.remove(vid);
    }

    /**
     * The member vid is out of the call: its screens' entry, member flags and room entry go and it is
     * kept among the removed; keepRoomMember leaves its room entry, notify tells the screens.
     */
    private void removeMember(long vid, boolean keepRoomMember, boolean notify) {
        PVMergeMember member = uiState.memberById.remove(vid);
        if (member != null) {
            members.remove(member);
        }
        callState.memberFlags.remove(vid);
        if (!keepRoomMember) {
            roomState.memberMap.remove(vid);
        }
        // Recorded even when the member wasn't on the screens, so getRemovedVids lists every vid
        // taken out.
        callState.removedVids.add(vid);
        if (notify) {
            dispatchVoipEvent(VoipEvent.STATE_MEMBER_CHANGE);
        }
    }

    /** Sends event on the event center's topic (level: the log's level of the event). */
    private void dispatchEvent(int level, String topic, int event, int arg1, int arg2, Object data) {
        Logger2.d(TAG, "dispatchEvent ", level, topic, event, data);
        EventCenter.getInstance().dispatchEvent(topic, event, arg1, arg2, data);
    }

    /** A member by phone (pvMode) is the call's PSTN member, as isPstnCallActive reads it. */
    private void updateRoomState() {
        roomState.hasPstnMember = roomState.pvMode;
    }

    /** No one but the user is left in the room: every other member has left (status 20). */
    private boolean shouldShowFloating() {
        // A null list gives false; a list holding only the user gives true.
        if (roomState.members == null) {
            return false;
        }
        String self = String.valueOf(ProfileHelper.getVid());
        for (GroupMember member : roomState.members) {
            if (!self.equals(member.clientId) && member.status != 20) {
                return false;
            }
        }
        return true;
    }

    /** The type of conversation convId (0 the user's own or none), as the call's members carry it. */
    private int getConvType(long convId) {
        return VoipUtil.resolveConvType(0L, convId, 0);
    }

    /** A recalled member starts again: its removal, pending or done, and its member flags are forgotten. */
    private void resetMemberStatus(long vid) {
        cancelDelayedRemove(vid);
        callState.removedVids.remove(vid);
        callState.memberFlags.remove(vid);
    }
}
