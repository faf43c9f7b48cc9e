package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.graphics.Point;
import android.os.Build;
import android.content.Context;
import android.graphics.RectF;
import android.media.MediaCodec;
import android.view.MotionEvent;

import com.tencent.wework.foundation.callback.CommonResultCallBack;
import com.tencent.wework.foundation.callback.ICommonCallback2;
import com.tencent.wework.foundation.callback.ICommonStringCallback;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import org.jdeferred.Promise;
import java.nio.ByteBuffer;
import java.util.HashSet;

import com.tencent.wework.foundation.model.pb.WwPvmerge.PVMergeMember;
import com.tencent.wework.foundation.model.pb.Wxvoip;
import com.tencent.wework.foundation.model.pb.Wxvoipsdk;
import com.tencent.wework.multitalk.controller.VoipCallActivity;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.multitalk.data.IOnVoipEventLisnter;
import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.standin.MediaEngine;
import com.tencent.wework.standin.RingPlayer;
import com.tencent.wework.voip.api.IVoip;
import com.tencent.wework.voip.impl.VoipImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One kind of call (a 1:1 call, a multi-party call, a meeting, ...): its state as a set of flags,
 * its members, the media engine it drives, and the listeners that hear its VoipEvents.
 *
 * Call type flags (getCallType): 2 ringing (not answered yet), 4 voice only, 8 more than two
 * members, 16 exited, 1048576 ended, 16777216 connected, 33554432 placed by the user.
 * State flags (getFlags): 4 in the room, 8 talk ready, 16 left the room.
 */
public abstract class AbstractVoipSdk implements MeetingButtonContext, MeetingHostManager {
    private static final String TAG = "AbstractVoipSdk";

    public static final int FLAG_RINGING = 2;
    public static final int FLAG_VOICE = 4;
    public static final int FLAG_MULTI = 8;
    public static final int FLAG_EXIT = 16;
    public static final int FLAG_ENDED = 1048576;
    public static final int FLAG_CONNECTED = 16777216;
    public static final int FLAG_OUTGOING = 33554432;
    public static final int FLAG_STATE_VOIP_ENTER = 4;
    public static final int FLAG_STATE_VOIP_TALK_READY = 8;
    public static final int FLAG_STATE_VOIP_EXIT = 16;

    protected int flags;
    /** The state flags: FLAG_STATE_VOIP_ENTER, FLAG_STATE_VOIP_TALK_READY, FLAG_STATE_VOIP_EXIT. */
    protected int stateFlags;
    public final RoomState roomState = new RoomState();
    protected long selfVid;
    protected final List<PVMergeMember> members = new ArrayList<>();
    private final List<IOnVoipEventLisnter> listeners = new CopyOnWriteArrayList<>();
    private final VoipMediaController engine = new MediaEngine();
    private final PhoneCallState phoneCallState = new PhoneCallState();
    /** The tiles of the call's members and the room shown. */
    protected final TileLayoutInfo tileLayoutInfo = new TileLayoutInfo();
    /** The call's ring and tone player (the call engine stub names it both ways). */
    protected final RingPlayer ringPlayer = new RingPlayer();
    protected final RingPlayer voipRing = ringPlayer;
    /** The same tiles under the name the call engine stub uses. */
    protected final TileLayoutInfo voipHelper = tileLayoutInfo;
    private final Map<Integer, Boolean> keyedFlags = new HashMap<>();
    private boolean enabledFlag;
    /** The call screen's controllers, while a call screen shows this call. */
    private VoipCellHost ui;
    /** The call's camera capture as the call screen shows it (one per call). */
    private ViewAdapterFactory callActivityBridge;
    /** The meeting's theme, as its appointment names it. */
    protected String themeText = "";

    /**
     * The room of the call: its id, who invited whom (the vid of the inviter and of the member
     * called), the invite type (1 video, 2 voice) and the members.
     */
    public static class RoomState {
        public long roomId;
        public Wxvoipsdk.VoipCallInfo callInfo;
        public int inviteType;
        public long inviteId;
        public long peerVid;
        public long ownVid;
        public int inviteStatus;
        public Wxvoip.WXVoipMember[] memberList;
        public final Map<Long, GroupMember> memberMap = new HashMap<>();
        public List<GroupMember> groupMembers;
        public List<GroupMember> lastGroupMembers;
        public boolean hasPstnMember;
        private int currentInviteType;

        /** The engine's call: its id and keys, its groups and rooms, and the meeting it is. */
        public String callId;
        public String sessionKey;
        public String roomKey;
        public String openGroupId;
        public String serverGroupId;
        public String talkCode;
        public String talkKey;
        public long meetingId;
        public long mainConvId;
        /** Who created the call, who invited, who called, and the own vid in it. */
        public long createVid;
        public long inviterVid;
        public long callerVid;
        public long selfVid;
        /** How the invite came: its notify type, concrete type, source and scene. */
        public int notifyType;
        public int concreteType;
        public int source;
        public int scene;
        public int roomKind;
        public int rejectReason;
        public boolean sceneMuted;
        public boolean pvMode;
        public boolean hasVoipMember;
        public boolean autoSync;
        /** The engine's members now and at the update before, and the multi-party members by vid. */
        public List<GroupMember> members;
        public List<GroupMember> oldMembers;
        public Map<Long, GroupMember> multiTalkMembers;
        public final Map<Long, GroupMember> vidToMember = memberMap;
        /** The account the call's observers are registered for (a vid as text). */
        public String currentVid;

        public int getInviteType() {
            return currentInviteType;
        }

        /** The current invite type, as getInviteType(). */
        public int getInviteTypeValue() {
            return currentInviteType;
        }

        /** from names who changed it, for the log. */
        /** The state of the room (1 entered), as the engine set it. */
        public int state;
        public int openRoomId;
        public Wxvoip.WXVoipMember[] lastMemberList;

        public void setState(int state, String from) {
            this.state = state;
        }

        public int getStatus() {
            return state;
        }

        public void updateInviteType(int type, String from) {
            setInviteType(type, from);
        }

        public void setInviteType(int type, String from) {
            Logger2.d(TAG, "setInviteType ", currentInviteType, " -> ", type, " by ", from);
            currentInviteType = type;
        }

        public void clear() {
            state = 0;
            openRoomId = 0;
            lastMemberList = null;
            roomId = 0;
            callInfo = null;
            inviteType = 0;
            currentInviteType = 0;
            inviteId = 0;
            peerVid = 0;
            ownVid = 0;
            inviteStatus = 0;
            memberList = null;
            memberMap.clear();
            groupMembers = null;
            lastGroupMembers = null;
            hasPstnMember = false;
            callId = null;
            sessionKey = null;
            roomKey = null;
            openGroupId = null;
            serverGroupId = null;
            talkCode = null;
            talkKey = null;
            meetingId = 0;
            mainConvId = 0;
            createVid = 0;
            inviterVid = 0;
            callerVid = 0;
            selfVid = 0;
            notifyType = 0;
            concreteType = 0;
            source = 0;
            scene = 0;
            roomKind = 0;
            rejectReason = 0;
            sceneMuted = false;
            pvMode = false;
            hasVoipMember = false;
            autoSync = false;
            members = null;
            oldMembers = null;
            multiTalkMembers = null;
            vidToMember.clear();
        }
    }

    /** The kind of call: 1 multi-party, 2 1:1, 3 open talk, 4 remote control, 5 meeting. */
    public abstract int getType();

    /** The state of the phone line beside the call: a held call can be taken up again. */
    public static class PhoneCallState {
        private boolean held;
        private boolean idle = true;

        public boolean isHeld() {
            return held;
        }

        public boolean isIdle() {
            return idle;
        }

        public void switchHold() {
            held = !held;
        }
    }

    public PhoneCallState getPhoneCallState() {
        return phoneCallState;
    }

    /** The microphone of the call. */
    public class AudioControl {
        public boolean isMute() {
            return getVideoEngine().isMicMuted();
        }

        public void setMute(boolean mute) {
            getVideoEngine().setMicMuted(mute);
            dispatchVoipEvent(VoipEvent.ACTION_MIC_SWITCH);
        }

        /** The mute switch of the microphone (the mic button passes the opposite of its muted state). */
        public void setEnabled(boolean enabled) {
            setMute(enabled);
        }
    }

    public AudioControl getAudioController() {
        return new AudioControl();
    }

    /** The microphone of the call, as the buttons name it. */
    public AudioControl getMicController() {
        return getAudioController();
    }

    /** Brings the call screen back to the front. */
    public void returnToCall() {
        ResourceUtils.appContext.startActivity(VoipCallActivity.buildIntent(null, "return-to-call"));
    }

    // ---- events ----

    public void addEventListener(IOnVoipEventLisnter listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeEventListener(IOnVoipEventLisnter listener) {
        listeners.remove(listener);
    }

    public void dispatchVoipEvent(VoipEvent event) {
        Logger2.d(TAG, "dispatchVoipEvent ", event);
        for (IOnVoipEventLisnter listener : listeners) {
            listener.onVoipEvent(event);
        }
        // The call screen's controllers hear it too, through the screen's host.
        if (ui != null) {
            ui.dispatchEvent(event);
        }
    }

    // ---- media ----

    public VoipMediaController getRawApi() {
        return engine;
    }

    public VoipMediaController getMediaController() {
        return getRawApi();
    }

    @Override
    public VoipMediaController getVideoEngine() {
        return getMediaController();
    }

    // ---- state ----

    public int getFlags() {
        return stateFlags;
    }

    @Override
    public int getCallType() {
        return getBaseFlags() | getMemberFlagRole();
    }

    public int getCallFlags() {
        return getCallType();
    }

    public boolean isIdle() {
        return !isWorking();
    }

    @Override
    public boolean isWorking() {
        return isVoipWorking();
    }

    @Override
    public boolean isVoipWorking() {
        return BitUtils.intersects(flags, FLAG_RINGING | FLAG_CONNECTED)
                && !BitUtils.intersects(flags, FLAG_EXIT);
    }

    @Override
    public boolean isConnected() {
        return BitUtils.intersects(flags, FLAG_CONNECTED) && !BitUtils.intersects(flags, FLAG_ENDED)
                && getVideoEngine().isConnected();
    }

    @Override
    public boolean isInvited() {
        return BitUtils.intersects(flags, FLAG_RINGING) && !isOutgoing();
    }

    @Override
    public boolean isOutgoing() {
        return BitUtils.intersects(flags, FLAG_OUTGOING);
    }

    public boolean isOutCall() {
        return isOutgoing();
    }

    @Override
    public boolean isWaitingAnswer() {
        return isVoipWorking() && BitUtils.intersects(flags, FLAG_RINGING);
    }

    @Override
    public boolean isMultiTalkType() {
        return BitUtils.intersects(flags, FLAG_MULTI);
    }

    /** Invite type 1 is a video call, 2 a voice call. */
    public boolean isVideoTalkType() {
        return roomState.getInviteType() == 1;
    }

    public boolean isSingleVideoType() {
        return !isMultiTalkType() && isVideoTalkType();
    }

    public boolean isSingleVoiceType() {
        return !isMultiTalkType() && !isVideoTalkType();
    }

    @Override
    public long getRoomId() {
        return roomState.roomId;
    }

    /** The tiles of the call's members and the room shown. */
    public TileLayoutInfo getHelper() {
        return tileLayoutInfo;
    }

    /** The tiles of the call's members and the room shown, as getHelper(). */
    public TileLayoutInfo getTileLayoutInfo() {
        return getHelper();
    }

    /** Whether the meeting runs on the cloud meeting engine, as the media engine says. */
    public boolean isMeetingTencentCloudImpl() {
        return getVideoEngine().isMeetingTencentCloudImpl();
    }

    /** A flag of the call kept by its key (1003, 1011, 1012, ...); def while it was never set. */
    public boolean getFlags(int key, boolean def) {
        Boolean value = keyedFlags.get(key);
        return value == null ? def : value;
    }

    public void setFlags(int key, boolean value) {
        keyedFlags.put(key, value);
    }

    /**
     * The state flags of a member (2 video on, 4 left, 8 muted, 16 leaving, 128 sharing its
     * screen): the own member's are its microphone's and camera's, as the engine has them.
     */
    public int getMemberState(long vid) {
        if (vid == 0 || vid != getSelfVid()) {
            return 0;
        }
        return (isMute() ? 8 : 0) | (isCameraOn() ? 2 : 0);
    }

    /** The own side's state in the call: its call flags (8 talk ready, 16 left, 32 held). */
    public int getSelfState() {
        return getCallType();
    }

    /** The member whose screen is shown: the vid of the room's tile. */
    public long getSharingMemberId() {
        return getHelper().getCurrentRoom().vid;
    }

    /** The vids of the members, as getMemberNames picks them, but those in except. */
    public long[] getMemberIds(boolean activeMembers, boolean removeMySelf, Set<Long> except) {
        List<Long> vids = new ArrayList<>();
        for (PVMergeMember member : getMemberList(removeMySelf)) {
            if (activeMembers && BitUtils.intersects(flags, FLAG_EXIT)) {
                continue;
            }
            if (except == null || !except.contains(member.vid)) {
                vids.add(member.vid);
            }
        }
        long[] result = new long[vids.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = vids.get(i);
        }
        return result;
    }

    /** The newest decoded video frame of a member; none here: the call's engine hands them. */
    public WwPop.AvatarInfo getVideoFrame(long vid) {
        return null;
    }

    /** The frame of a member kept for the screen, as getVideoFrame. */
    public WwPop.AvatarInfo getCachedFrame(long vid) {
        return getVideoFrame(vid);
    }

    public boolean hasVideoFrame(long vid) {
        return getVideoFrame(vid) != null;
    }

    // ---- members ----

    public void setCurrentVid(String vid, boolean isMe) {
        try {
            long value = Long.parseLong(vid);
            if (isMe) {
                selfVid = value;
            }
        } catch (NumberFormatException e) {
            Logger2.d(TAG, "setCurrentVid bad vid ", vid);
        }
    }

    private long getSelfVid() {
        if (selfVid == 0) {
            IAccount account = IAccount.get();
            if (account != null) {
                selfVid = account.getVid();
            }
        }
        return selfVid;
    }

    public int getMyMemberId() {
        return getVideoEngine().getSelfMemberId();
    }

    @Override
    public int getRoomMemberCount() {
        return members.size();
    }

    @Override
    public List<PVMergeMember> getMemberList(boolean removeMySelf) {
        List<PVMergeMember> result = new ArrayList<>();
        for (PVMergeMember member : members) {
            if (removeMySelf && member.vid == getSelfVid()) {
                continue;
            }
            result.add(member);
        }
        return result;
    }

    @Override
    public String[] getMemberNames(boolean activeMembers, boolean removeMySelf) {
        List<String> names = new ArrayList<>();
        for (PVMergeMember member : getMemberList(removeMySelf)) {
            if (activeMembers && BitUtils.intersects(flags, FLAG_EXIT)) {
                continue;
            }
            names.add(member.username);
        }
        return names.toArray(new String[0]);
    }

    @Override
    public PVMergeMember getSelfMember() {
        for (PVMergeMember member : members) {
            if (member.vid == getSelfVid()) {
                return member;
            }
        }
        return null;
    }

    /** The member the call is with: the first one that is not the user. */
    @Override
    public PVMergeMember getActiveMember() {
        List<PVMergeMember> others = getMemberList(true);
        return others.isEmpty() ? null : others.get(0);
    }

    /** The member the call is with, while there is one. */
    @Override
    public PVMergeMember getBackgroundMember() {
        return getActiveMember();
    }

    @Override
    public boolean isBackgroundAvailable() {
        PVMergeMember member = getBackgroundMember();
        return member != null && member.headurl != null && !member.headurl.isEmpty();
    }

    @Override
    public AvatarHelper.AvatarInfo findMemberState(long vid) {
        for (PVMergeMember member : members) {
            if (member.vid == vid) {
                AvatarHelper.AvatarInfo info = new AvatarHelper.AvatarInfo();
                info.vid = vid;
                info.name = member.username;
                info.headurl = member.headurl;
                return info;
            }
        }
        return null;
    }

    // ---- devices ----

    @Override
    public boolean isCameraOn() {
        return getVideoEngine().isCameraOn();
    }

    @Override
    public void setCameraEnabled(boolean enabled) {
        getVideoEngine().setCameraOn(enabled);
        dispatchVoipEvent(VoipEvent.ACTION_LOCAL_VIDEO_SWITCH);
    }

    public boolean canSwitchCamera() {
        return isCameraOn();
    }

    /** Turning video off turns the call into a voice call. */
    public void setVideoEnabled(boolean enabled) {
        roomState.setInviteType(enabled ? 1 : 2, "setVideoEnabled");
        flags = enabled ? flags & ~FLAG_VOICE : flags | FLAG_VOICE;
        setCameraEnabled(enabled);
        if (!enabled) {
            dispatchVoipEvent(VoipEvent.ACTION_SWITCH_AUDIO);
        }
    }

    @Override
    public boolean isSpeakerOn() {
        return getVideoEngine().isSpeakerOn();
    }

    @Override
    public void setSpeakerEnabled(boolean enabled) {
        getVideoEngine().setSpeakerOn(enabled);
        dispatchVoipEvent(VoipEvent.ACTION_SPEAKER_SWITCH);
    }

    @Override
    public void setHandsFree(boolean enabled) {
        getVideoEngine().setHandsFree(enabled);
        getVideoEngine().setSpeakerOn(enabled);
        dispatchVoipEvent(VoipEvent.ACTION_SPEAKER_SWITCH);
    }

    @Override
    public boolean isMute() {
        return getVideoEngine().isMicMuted();
    }

    @Override
    public int getRoomState() {
        return getVideoEngine().getRoomState();
    }

    @Override
    public void startRecording() {
        getVideoEngine().startRecording();
    }

    @Override
    public void stopRecording() {
        getVideoEngine().stopRecording();
    }

    // ---- call ----

    /**
     * Places a call to vids: creates the room, takes the members into it and, once the engine is
     * in the room, the call is connected.
     */
    @Override
    public void outCall(Activity activity, long convId, int inviteType, boolean autoAnswer, List<Long> vids) {
        if (isVoipWorking() || vids == null || vids.isEmpty()) {
            Logger2.d(TAG, "outCall refused working=", isVoipWorking(), " vids=", vids);
            return;
        }
        roomState.clear();
        roomState.inviteType = inviteType;
        roomState.setInviteType(inviteType, "outCall");
        roomState.roomId = convId;
        roomState.inviteId = getSelfVid();
        roomState.ownVid = getSelfVid();
        members.clear();
        addMember(getSelfVid());
        for (Long vid : vids) {
            if (vid != null && vid != getSelfVid()) {
                addMember(vid);
                if (roomState.peerVid == 0) {
                    roomState.peerVid = vid;
                }
            }
        }
        flags = FLAG_OUTGOING | FLAG_RINGING;
        stateFlags = 0;
        if (inviteType != 1) {
            flags |= FLAG_VOICE;
        }
        if (members.size() > 2) {
            flags |= FLAG_MULTI;
        }
        dispatchVoipEvent(VoipEvent.STATE_RING);
        if (getVideoEngine().createRoom(null, inviteType, convId, getType(), inviteType)) {
            enterRoom();
        }
    }

    /** Takes the call it is invited to. */
    public void answerCall(boolean toVideo) {
        if (!isInvited()) {
            return;
        }
        dispatchVoipEvent(VoipEvent.STATE_ANSWER_CALL_CONNECTINT);
        if (getVideoEngine().joinRoom(null, toVideo ? 1 : 2, roomState.roomId)) {
            if (!toVideo) {
                roomState.setInviteType(2, "answerCall");
                flags |= FLAG_VOICE;
            }
            enterRoom();
        }
    }

    private void addMember(long vid) {
        PVMergeMember member = new PVMergeMember();
        member.vid = vid;
        members.add(member);
    }

    private void enterRoom() {
        stateFlags |= FLAG_STATE_VOIP_ENTER;
        dispatchVoipEvent(VoipEvent.STATE_ENTER_ROOM);
        getVideoEngine().setCameraOn(isVideoTalkType());
        flags = (flags & ~FLAG_RINGING) | FLAG_CONNECTED;
        stateFlags |= FLAG_STATE_VOIP_TALK_READY;
        onCallBegin();
        dispatchVoipEvent(VoipEvent.STATE_TALK_READY);
    }

    /** Leaves the room and ends the call. */
    public void hangUp() {
        getVideoEngine().hangUp();
        flags = (flags & ~(FLAG_RINGING | FLAG_CONNECTED)) | FLAG_EXIT | FLAG_ENDED;
        stateFlags = (stateFlags & ~FLAG_STATE_VOIP_TALK_READY) | FLAG_STATE_VOIP_EXIT;
        onCallEnd();
        dispatchVoipEvent(VoipEvent.STATE_EXIT_ROOM);
    }

    public void endCallByUser() {
        hangUp();
    }

    /** Ends the call if it is going on and forgets it, ready for the next one. */
    @Override
    public void resetCall() {
        if (isVoipWorking()) {
            endCallByUser();
        }
        members.clear();
        roomState.clear();
        enabledFlag = false;
    }

    /**
     * Marks that ending the call asks first; answers whether there is a call going on to ask
     * about.
     */
    public boolean setEnabledFlag(boolean enabled) {
        enabledFlag = enabled;
        return enabledFlag && isVoipWorking();
    }

    /** Another kind of call took the device (conflict) or this one let it go. */
    public void onReleased(boolean conflict) {
        if (conflict) {
            resetCall();
        }
    }

    /** A meeting (kind 5); a remote control session (kind 4). */
    public boolean isMeeting() {
        return getType() == 5;
    }

    public boolean isRemoteControl() {
        return getType() == 4;
    }

    /** The kind of engine call: 0 when there is none. */
    public int getCallKind() {
        return 0;
    }

    /** A 1:1 call (invite type 1); a call to an outside user (invite type 2). None here. */
    public boolean isP2pCall() {
        return false;
    }

    public boolean isP2pCallType() {
        return false;
    }

    public boolean isOutCallType() {
        return false;
    }

    /** Another kind of call took the device (acquired) or this one gave it up. */
    public void onLockReleased(boolean acquired) {
        Logger2.d(TAG, "onLockReleased acquired=", acquired, " type=", getType());
    }

    /** The device can go to another kind of call only while this one is not going on. */
    public boolean canReleaseLock() {
        return !isVoipWorking();
    }

    /** An event of the app's event center that every kind of call hears: logged here. */
    public void onTPFEvent(String topic, int event, int arg1, int arg2, Object data) {
        Logger2.d(TAG, "onTPFEvent ", topic, " ", event, " type=", getType());
    }

    /** The call module hears of the call going on (IVoip's active session) until it ends. */
    @Override
    public void onCallBegin() {
        Logger2.d(TAG, "onCallBegin type=", getType());
        IVoip voip = IVoip.get();
        if (voip instanceof VoipImpl) {
            ((VoipImpl) voip).setActiveSession(this);
        }
    }

    @Override
    public void onCallEnd() {
        Logger2.d(TAG, "onCallEnd type=", getType());
        IVoip voip = IVoip.get();
        if (voip instanceof VoipImpl && ((VoipImpl) voip).getActiveSession() == this) {
            ((VoipImpl) voip).setActiveSession(null);
        }
    }

    // What a kind of call answers about itself and hears from its engine, room and screens:
    // a session that is none of these calls answers as a call that has not begun.

    public void addUsers(long convId, User... users) {
    }

    public void attachUiEvent(ShareDocListener listener) {
    }

    protected Promise<Notification, Void, Void> buildNotification(CharSequence title, boolean isOngoing) {
        return null;
    }

    public boolean canShowFloating() {
        return false;
    }

    public boolean checkVidsAllowed(long... vids) {
        return false;
    }

    protected FloatingFactory createFloatingView() {
        return new VoipFloatingFactory(isCameraOn());
    }

    public Promise<Void, String, Void> enterOpenTalk(Activity activity, String talkId, String ticket) {
        return null;
    }

    public void fetchMembers(int type, long[] vids, ICommonCallback2 callback) {
    }

    public Class<? extends VoipCallActivity> getActivityClass() {
        return null;
    }

    protected int getBaseFlags() {
        return flags;
    }

    public long getEndTime() {
        return 0;
    }

    public String getEnterOpenTalkTicket() {
        return null;
    }

    public int getExtraFlags() {
        return 0;
    }

    public String getMeetingAccessCode() {
        return null;
    }

    public long getMeetingId() {
        return roomState.meetingId;
    }

    /** The own member's role among the call's flags: FLAG_OUTGOING when the user placed the call. */
    int getMemberFlagRole() {
        return roomState.inviterVid != 0 && roomState.inviterVid == getSelfVid() ? FLAG_OUTGOING : 0;
    }

    public int getMemberSignal(long vid) {
        return 0;
    }

    public int getRecordingFlags() {
        return 0;
    }

    public Set<Long> getRemovedVids() {
        return new HashSet<>();
    }

    public String getShareUrl2() {
        return null;
    }

    public int getSomeCode() {
        return 0;
    }

    public int getSpeakerMode(boolean ignored) {
        return getRawApi().getSpeakerMode(ignored);
    }

    public long getStartTime() {
        return 0;
    }

    public long getWaitingTime() {
        return 0;
    }

    public boolean handleKey(MessageFileItem docItem) {
        return false;
    }

    public boolean isBackgroundAllowed() {
        return false;
    }

    public boolean isCallModeActive() {
        return false;
    }

    public boolean isEnterpriseOnly() {
        return false;
    }

    public boolean isFloatingSupported() {
        return false;
    }

    public boolean isFrontCamera() {
        return getRawApi().isFrontCamera();
    }

    public boolean isInCall2() {
        return isConnected();
    }

    public boolean isInConference() {
        return false;
    }

    public boolean isLocalVoiceOn() {
        return false;
    }

    public boolean isMemberBlocked(long vid) {
        return false;
    }

    public boolean isMemberConnecting(long vid) {
        return false;
    }

    public boolean isMemberOf(long uin) {
        return false;
    }

    public boolean isMemberProtected(long vid) {
        return false;
    }

    public boolean isMemberSpeaking(long vid) {
        return false;
    }

    protected boolean isNotifyUpdated2(CharSequence charSequence) {
        return false;
    }

    public boolean isOutgoingCall() {
        return isOutgoing();
    }

    public boolean isPaused() {
        return false;
    }

    public boolean isPendingAdd() {
        return false;
    }

    public boolean isPendingRemove() {
        return false;
    }

    public boolean isSelfMuteBlocked() {
        return getRawApi().isSelfMuteBlocked();
    }

    public boolean isTransferring() {
        return false;
    }

    public void markFirstStart(String msg) {
    }

    public void onAttachContext(Context context) {
    }

    public void onCommonCallback(int type, ICommonCallback2 callback) {
    }

    public void onCommonResult(int type, CommonResultCallBack callBack) {
    }

    public boolean onCreateMsg(WwPvmerge.PVMergeCreateMsg pVMergeCreateMsg) {
        return onCreateMsgForVid(pVMergeCreateMsg, 0L);
    }

    public boolean onCreateMsgForVid(WwPvmerge.PVMergeCreateMsg createMsg, long convId) {
        return false;
    }

    public void onEncodedFrame(ByteBuffer buffer, MediaCodec.BufferInfo info, int width, int height) {
    }

    public void onEnterRoom() {
    }

    public void onIdle() {
    }

    public void onLeaveRoom() {
    }

    public void onPauseNotify(boolean notifyPeer) {
    }

    public void onSpeakerChanged(boolean speaking) {
        getRawApi().onSpeakerChanged(speaking);
    }

    public void onStateFlagChanged(int page) {
    }

    public void onSwitchByUser(boolean on) {
    }

    public void onSwitchState(int lastLevel, int level, boolean isSelf) {
    }

    public void onVideoTouch(MotionEvent event, RectF rect) {
    }

    public void onVoipPrepare() {
    }

    public void removeUiEvent(ShareDocListener listener) {
    }

    public int setMemberApplyState(long vid, boolean isResetApplyState) {
        return 0;
    }

    public void setStringCallback(ICommonStringCallback cb) {
        getRawApi().setStringCallback(cb);
    }

    public boolean startCall(Activity activity, StartCallCallback callback) {
        return false;
    }

    public void startOutCall(Activity activity, long convId, int inviteType, boolean autoAnswer, List<Long> vids, VoipProtocol.CallEventHandler handler) {
    }

    public void startVoipByMessage(WwPvmerge.PVMergeCreateMsg createMsg) {
    }

    // ---- what the call's screens ask the session (its state, members, floating view, share) ----

    private Point miniViewPosition;
    private long mainVid;
    private boolean floatingShown;
    private MiniHolderController miniHolder;
    private boolean shareDocFailed;
    private final List<VoipListener> voipListeners = new CopyOnWriteArrayList<>();

    /** The state flags of the session (FLAG_STATE_VOIP_*). */
    public int getState() {
        return stateFlags;
    }

    public boolean hasState(int flag) {
        return BitUtils.intersects(stateFlags, flag);
    }

    public boolean hasStateFlag(int flag) {
        return hasState(flag);
    }

    /** The call's flags (FLAG_* above) under the names its screens read them by. */
    public int getOptionFlags() {
        return flags;
    }

    public int getFlagsValue() {
        return flags;
    }

    public int getSessionFlags() {
        return flags;
    }

    public int getVoipFlag() {
        return flags;
    }

    public int getMeetingFlags() {
        return flags;
    }

    public boolean hasFlag(int flag) {
        return BitUtils.intersects(flags, flag);
    }

    public boolean hasSelfFlag(int flag) {
        return BitUtils.intersects(getMemberState(getSelfVid()), flag);
    }

    public int getMemberFlags(long vid) {
        return getMemberState(vid);
    }

    /** The state flags of all the members together. */
    public int getAllFlagsOr() {
        int all = 0;
        for (PVMergeMember member : members) {
            all |= getMemberState(member.vid);
        }
        return all;
    }

    public boolean anyMemberHasFlag(int flag) {
        return BitUtils.intersects(getAllFlagsOr(), flag);
    }

    /** How many members are in state 10. */
    public int countStatusTen() {
        int count = 0;
        for (PVMergeMember member : members) {
            if (getMemberState(member.vid) == 10) {
                count++;
            }
        }
        return count;
    }

    public boolean canShowMemberStatus(long vid) {
        return getMemberState(vid) != 0;
    }

    /** A member that left (state 4) may be called again. */
    public boolean canRetryMember(long vid) {
        return BitUtils.intersects(getMemberState(vid), 4);
    }

    public boolean retryMember(long vid) {
        return canRetryMember(vid);
    }

    public boolean isVideoActive(long vid) {
        return BitUtils.intersects(getMemberState(vid), 2);
    }

    public boolean isSilenced(long vid) {
        return BitUtils.intersects(getMemberState(vid), 8);
    }

    public boolean isAudioActive(long vid) {
        return !isSilenced(vid);
    }

    public boolean isVideoMode() {
        return isVideoTalkType();
    }

    public boolean isTalking() {
        return isConnected();
    }

    public int getSelfMemberId() {
        return getMyMemberId();
    }

    public boolean isScreenSharing() {
        return getVideoEngine().isScreenSharing();
    }

    public boolean isShareOn() {
        return isScreenSharing();
    }

    public void setShareOn(boolean on) {
        getVideoEngine().setScreenShareOn(on);
    }

    public int getErrorCode() {
        return getVideoEngine().getErrorCode();
    }

    public int getLastError() {
        return getErrorCode();
    }

    public int getDeviceError() {
        return getVideoEngine().getLoginStatus();
    }

    public boolean containsVid(long vid) {
        return getMemberInfo(vid) != null;
    }

    public PVMergeMember getMemberInfo(long vid) {
        for (PVMergeMember member : members) {
            if (member.vid == vid) {
                return member;
            }
        }
        return null;
    }

    public int getMemberCount() {
        return members.size();
    }

    /** The call's members; a call kept by its peer alone (the 1:1 call) has the own user and the peer. */
    public long[] getMemberVids() {
        if (members.isEmpty() && roomState.peerVid != 0 && isVoipWorking()) {
            return new long[]{getSelfVid(), roomState.peerVid};
        }
        return getMemberIds(false, false, null);
    }

    /** The member the call is with. */
    public PVMergeMember getPeerMember() {
        return getActiveMember();
    }

    public long getOtherMemberVid() {
        PVMergeMember peer = getPeerMember();
        return peer == null ? 0L : peer.vid;
    }

    public PVMergeMember getMergeMember() {
        return getSelfMember();
    }

    /** The host of a meeting: the member who created its room. */
    public PVMergeMember getHostMember() {
        return getMemberInfo(roomState.createVid);
    }

    public boolean isHostman() {
        return roomState.createVid != 0 && roomState.createVid == getSelfVid();
    }

    public VoipProto.MeetingInfo getMeetingInfo() {
        VoipProto.MeetingInfo info = new VoipProto.MeetingInfo();
        info.hostMember = getHostMember();
        info.meetingId = roomState.meetingId;
        info.convid = roomState.mainConvId;
        return info;
    }

    public long getConversationId() {
        return roomState.mainConvId;
    }

    public long getRelatedConversationId() {
        return roomState.mainConvId;
    }

    public boolean hasRelatedConversation() {
        return getRelatedConversationId() != 0;
    }

    public boolean isRemoteCtrlStarted() {
        return isRemoteControl() && isConnected();
    }

    public void answer(boolean toVideo) {
        answerCall(toVideo);
    }

    // The floating view of the call: where it was dragged, which member it shows, whether it shows.

    public void saveFloatingPosition(Point position) {
        miniViewPosition = position;
    }

    public Point getMiniViewPosition() {
        return miniViewPosition;
    }

    public void onFloatingViewTapped(long vid) {
        mainVid = vid;
    }

    public long getMainVid() {
        return mainVid;
    }

    public long getPinnedVid() {
        return mainVid;
    }

    public boolean isFloatWindowShown() {
        return floatingShown;
    }

    public void showFloatWindow() {
        showFloatingView();
    }

    /** The call's floating window, from the factory of its kind, showing the main member. */
    public void showFloatingView() {
        floatingShown = true;
        if (miniHolder == null) {
            miniHolder = new MiniHolderController(createFloatingView());
        }
        miniHolder.showMiniHolder(getMainVid());
    }

    public void hideFloatingWindow() {
        floatingShown = false;
        if (miniHolder != null) {
            miniHolder.dismissDialog();
        }
    }

    public void setFloatingVisible(boolean visible) {
        floatingShown = visible;
    }

    // The shared document: a failed share, and stopping it.

    public void setShareDocFailed(boolean failed) {
        shareDocFailed = failed;
    }

    public boolean isSharingDoc() {
        return !shareDocFailed && getSharingMemberId() != 0;
    }

    public String getSharingMemberName() {
        PVMergeMember member = getMemberInfo(getSharingMemberId());
        return member == null ? "" : member.username;
    }

    public void stopShareDoc() {
        getHelper().clearCurrentRoom();
    }

    /** The room's listeners, handed to the media engine, which holds the newest of them. */
    public void addListener(VoipListener listener) {
        voipListeners.add(listener);
        getVideoEngine().addListener(listener);
    }

    public void removeListener(VoipListener listener) {
        voipListeners.remove(listener);
        getVideoEngine().setVoipListener(voipListeners.isEmpty() ? null : voipListeners.get(voipListeners.size() - 1));
    }

    /** The device runs an Android before 12L (S2, API 32). */
    public boolean isLessThanS2() {
        return Build.VERSION.SDK_INT < 32;
    }

    /** A call's create message reaches the session as onCreateMsg. */
    public boolean handleCreateMsg(WwPvmerge.PVMergeCreateMsg createMsg) {
        return onCreateMsg(createMsg);
    }

    /** 0 a call between two, 1 a call of more members. */
    public int getVoipMode() {
        return isMultiTalkType() ? 1 : 0;
    }

    /** What tells the member called apart: the company it belongs to. */
    public String getCalleeDesc() {
        PVMergeMember peer = getPeerMember();
        return peer == null ? "" : peer.corpname;
    }

    /** The floating view needs the user's leave to draw over other apps, not given yet. */
    public boolean isOverlayPermissionNeeded() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !android.provider.Settings.canDrawOverlays(ResourceUtils.appContext);
    }

    /** The invite type of the call's room (1 video, 2 voice). */
    public int getInviteTypeValue() {
        return roomState.getInviteTypeValue();
    }

    /** The call's ring stops. */
    public void stopRing() {
        ringPlayer.stop();
    }

    // The call's screens: the timer that ticks them and the call's ongoing notification.

    private final VoipTimer notifyHolder = new VoipTimer();
    /** The tag the call's ongoing notification is posted under (with id 0). */
    protected static final String NOTIFICATION_TAG = "voip_call";

    /** Ticks the call's screens (status text, time talked) once a second while they listen. */
    public VoipTimer getNotifyHolder() {
        return notifyHolder;
    }

    public void clearNotification() {
        ResourceUtils.notificationManager().cancel(NOTIFICATION_TAG, 0);
    }

    public boolean isEngineAvailable() {
        return getVideoEngine() != null;
    }

    /** The own part in a remote control call (5 the one controlled); 0 in a call of another kind. */
    public int getRemoteCtrlRole() {
        return 0;
    }

    /** A remote control call shown from the other side (its own texts); no call of another kind is. */
    public boolean isSecondaryMode() {
        return false;
    }

    /** The presenter (host) of the meeting: 0 outside a meeting. */
    public long getSessionId() {
        return 0L;
    }

    /** The presenter of the meeting as a member; null outside a meeting. */
    public MemberData getPresenterInfo() {
        return getMember(getSessionId());
    }

    /** The call screen's controllers (null while no call screen shows the call). */
    public VoipCellHost getUi() {
        return ui;
    }

    public void setUi(VoipCellHost ui) {
        this.ui = ui;
    }

    /** The call's camera capture for the call screen, made once per call, with the activity set. */
    public ViewAdapterFactory getCallActivityBridge(VoipCallActivity activity) {
        if (callActivityBridge == null) {
            callActivityBridge = new ViewAdapterFactory(this);
        }
        callActivityBridge.setActivity(activity);
        return callActivityBridge;
    }

    @Override
    public int getRoomStatus() {
        return roomState.getStatus();
    }

    /** The room's name: the meeting's theme. */
    @Override
    public String getRoomName() {
        return getThemeText();
    }

    public String getThemeText() {
        return themeText;
    }

    /** The member has a picture of its own for its tile. */
    public boolean hasAvatar(long vid) {
        AvatarHelper.AvatarInfo info = findMemberState(vid);
        return info != null && info.headurl != null && !info.headurl.isEmpty();
    }

    /** The member's tile picture: its head picture. */
    public AvatarHelper.AvatarInfo getAvatarInfo(long vid) {
        AvatarHelper.AvatarInfo info = findMemberState(vid);
        if (info != null) {
            info.url = info.headurl;
        }
        return hasAvatar(vid) ? info : null;
    }

    /** The tile picture when the member has none of its own: its head picture, or none. */
    public AvatarHelper.AvatarInfo getAvatarInfoFallback(long vid) {
        AvatarHelper.AvatarInfo info = findMemberState(vid);
        if (info != null) {
            info.url = info.headurl;
        }
        return info;
    }

    /** Calls the member again (a member invited or gone), as checkVidsAllowed recalls members. */
    public boolean inviteMember(long vid) {
        return checkVidsAllowed(vid);
    }

    /** A member that left (state 4) cannot be asked to unmute. */
    public boolean isUnmuteRestricted(long vid) {
        return BitUtils.intersects(getMemberState(vid), 4);
    }

    /** The conversation the add-member picker is limited to: the group the call started from (0 none). */
    public long getLimitedConvid() {
        return roomState.mainConvId;
    }

    public boolean isSelectLimited() {
        return getLimitedConvid() != 0L;
    }

    /** Adds WeChat users to the call: the WeChat friend picker, the call's members picked already. */
    public void startWechatAdd(Activity activity) {
        com.tencent.wework.contact.api.ISelectFactory.get().openWechatFriendSelectPageWithFixedMembers(activity, 0, null,
                getMemberVids(), false, false, VoipUtil.getVoipMaxSize(), 0, false, false, false);
    }

    /** The call's members as the screens' rows. */
    @Override
    public List<MemberData> getMemberList() {
        List<MemberData> result = new ArrayList<>();
        for (PVMergeMember member : members) {
            result.add(toMemberData(member));
        }
        return result;
    }

    /** The member of that vid as a row; null if it is not in the call. */
    public MemberData getMember(long vid) {
        for (PVMergeMember member : members) {
            if (member.vid == vid) {
                return toMemberData(member);
            }
        }
        return null;
    }

    private MemberData toMemberData(PVMergeMember member) {
        MemberData data = new MemberData(member);
        data.isMe = member.vid == getSelfVid();
        data.videoEnabled = isVideoActive(member.vid);
        data.audioEnabled = isAudioActive(member.vid);
        data.enlargeable = !BitUtils.intersects(getMemberState(member.vid), 4);
        data.status = getMemberState(member.vid);
        data.isJoined = !BitUtils.intersects(data.status, 4);
        data.topGroup = data.isJoined;
        data.isActive = member.vid == getDominantSpeakerId();
        data.hasRole = member.vid == getSessionId();
        return data;
    }

    /** The own user created the call. */
    public boolean isInitiator() {
        return roomState.createVid != 0 && roomState.createVid == getSelfVid();
    }

    // For the meeting's screens: the speaker shown first, the join sound, the camera's dialog
    // closed, the members still in, the end asked first, the re-enter tip.

    /** The member speaking loudest by the latest levels (0 while nobody speaks). */
    public long getDominantSpeakerId() {
        long loudest = 0L;
        float level = 0f;
        for (PVMergeMember member : members) {
            TileLayoutInfo.ConvInfo info = getTileLayoutInfo().getConvInfo(member.vid);
            if (info.ratio > level) {
                level = info.ratio;
                loudest = member.vid;
            }
        }
        return loudest;
    }

    /** The short tone of a member coming in, once, while the call goes on. */
    public void playBingRingIfReady() {
        if (isWorking()) {
            ringPlayer.play(2131755440, false, false, false);
        }
    }

    /**
     * The camera's dialog (no camera, or no leave to use it) was closed: the screens show the
     * camera again.
     */
    public void onAuthDialogClosed(boolean closed) {
        if (closed) {
            dispatchVoipEvent(VoipEvent.ACTION_LOCAL_CAMERA_CHANGE);
        }
    }

    /** The members still in the call (those that left, state 4, not counted). */
    public int countActiveMembers() {
        int count = 0;
        for (PVMergeMember member : members) {
            if (!BitUtils.intersects(getMemberState(member.vid), 4)) {
                count++;
            }
        }
        return count;
    }

    /** Read side of setEnabledFlag: ending the call asks first. */
    public boolean isEnabledFlag() {
        return enabledFlag;
    }

    /** The tip that one may join again is left out when nobody else stays in the meeting. */
    public boolean shouldSkipReenterTips() {
        return getMemberList(true).isEmpty();
    }
}
