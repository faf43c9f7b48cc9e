/*
 * Drives one-to-one voice and video calls on top of a native call engine reached through
 * WxVoipService, turning engine callbacks and event-bus messages into room state, member flags and
 * UI events. An incoming invite arrives on the event bus, is stored in tempRooms under its room id
 * and handed to the engine. The engine's numbered callbacks come back through dispatchVoipEvent,
 * which posts them to the business thread and switches on the event code. An outgoing call goes
 * from outCall through an async key fetch to outCallIntern, then to a peer lookup, and finally to
 * a delayed handler message that sends the invite. The handlers share roomState, the static
 * VoipState flags and VoipRoomMembers, and endCallInternal tears all of these down, turning any
 * repeat into a no-op once the exit flag is set.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.tencent.mm.plugin.voip.video.OpenGLJava2C;
import com.tencent.pb.pstn.api.IPstn;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.WxvoipService;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.foundation.model.pb.Wxvoip;
import com.tencent.wework.foundation.model.pb.Wxvoipsdk;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.multitalk.controller.VoipCallActivity;
import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wxmm.IVoipCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 语音通话/视频通话 管理器
 */
public class VoipCallManager extends AbstractVoipSdk implements Handler.Callback, IVoipCallBack, TPFEventListener {

    /**
     * Shared log tag for every trace line in this class, including the busy, invite and teardown
     * paths.
     */
    private static final String TAG = "AbstractVoipSdkApi";

    // 单例
    public static final AbstractVoipSdk instance = new VoipCallManager();

    /**
     * One static media controller serves every call; getMediaController returns it, and the
     * speaker, talk-ready and error-code calls below all go through it.
     */
    private static final VoipMediaController mediaController = new VoipMediaControllerImpl();

    /**
     * Extra event-bus topic registered next to the service topics; onTPFEvent ends a working call
     * when an event on this topic carries arg1 == 2.
     */
    public static String[] TOPICS = new String[]{
            "topic_dualsim_evnet"};

    /**
     * Fixed kind reported by getCallKind; it is never reassigned.
     */
    private final int callType = 1;

    /**
     * Created on the main looper with this class as its callback, so the delayed invite (what ==
     * 1), the delayed ring and the delayed member removals all run on the main thread whatever
     * thread scheduled them.
     */
    private Handler mHandler = null;

    /** How many times the call state was cleared. */
    private int clearCount;

    /**
     * Rooms announced by invite notifications, keyed by room id; onVoipInviteNotifyInternal fills
     * it, checkBusy, handleAckSucc, handleRecvInviteBusy and resetRoomVoice read it, and clear()
     * empties it.
     */
    public Map<Long, RoomState> tempRooms;

    /**
     * Builds the empty room map and binds the handler to the main looper; the single instance
     * above is the only one created in this class.
     */
    VoipCallManager() {
        this.tempRooms = new HashMap<>();
        this.mHandler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * Must run before any event can reach onTPFEvent: it subscribes this object both to the
     * service topics and to the dual-SIM topic above.
     */
    public void registerEventListener() {
        ResourceUtils.getEventBus().register(this, WxvoipService.TOPICS);
        // 注册监听双卡事件
        ResourceUtils.getEventBus().register(this, VoipCallManager.TOPICS);
    }

    @Override
    public int getCallKind() {
        return callType;
    }

    @Override
    public int getType() {
        return 2;
    }

    /**
     * Invite type 1 counts as a point-to-point call here, the same test isP2pCallType makes.
     */
    @Override
    public boolean isP2pCall() {
        return roomState.getInviteType() == 1;
    }

    @Override
    public boolean isP2pCallType() {
        return roomState.getInviteType() == 1;
    }

    /**
     * Invite type 2 is the only value treated as an out-call type.
     */
    @Override
    public boolean isOutCallType() {
        return roomState.getInviteType() == 2;
    }


    /**
     * Passes the mode straight through as the engine's video device error code.
     */
    public void setVoipMode(int devicemode) {
        WxVoipService.getInstance().setVideoDeviceErrcode(devicemode);
    }

    @Override
    public boolean isMultiTalkType() {
        return false;
    }


    @Override
    public boolean isWorking() {
        return isVoipWorking();
    }

    /**
     * Working state is read from the engine each time, not cached; isWorking, the busy checks and
     * canReleaseLock all depend on it.
     */
    @Override
    public boolean isVoipWorking() {
        return WxVoipService.getInstance().isWorking();
    }

    @Override
    public VoipMediaController getMediaController() {
        return mediaController;
    }

    /**
     * Turning video off first drops the room to voice (type 2, video flags off for both sides,
     * speaker off) and then lets the base class apply the switch; turning it on only calls the
     * base class.
     */
    @Override
    public void setVideoEnabled(boolean enabled) {
        if (!enabled) {
            resetRoomVoice();
        }
        super.setVideoEnabled(enabled);
    }

    /**
     * Runs at the start of every teardown in endCallInternal, so listeners hear about the
     * pre-close before the buffered video frames are thrown away.
     */
    public void onPreEngineClosed() {
        notifyVoipEvent(VoipEvent.STATE_ON_PRE_ENGINE_CLOSED);
        VoipState.videoFrames.clear();
        Logger2.t(TAG, "did clear onPreEngineClosed");
    }

    /**
     * Uses 0 as the "unknown member" result when updateGroupInfo2 has not mapped this member id to
     * a vid.
     */
    private long getMemberVid(int memberId) {
        Long vid = VoipState.memberIdToVid.get(memberId);
        if (vid == null) {
            return 0L;
        }
        return vid;
    }

    /**
     * Receives decoded frames from event-bus message 3; a frame is kept only when its member id
     * maps to a vid, e.g. member id 2 maps to the peer's vid after updateGroupInfo2, and frames
     * from unmapped ids are logged and dropped.
     */
    public void onVideoDecodeReady(WwPop.AvatarInfo frame) {
        if (frame == null) {
            return;
        }
        final long vid = getMemberVid(frame.memberId);
        if (0 == vid) {
            Logger2.t("onVideoDecodeReady ignore: ", frame.memberId);
            return;
        }

        // Stored per vid, so a newer frame from the same member replaces the older one before
        // listeners are told a frame is ready.
        VoipState.decodeReadyFrames.put(vid, frame);
        notifyVoipEvent(VoipEvent.STATE_VIDEO_FRAME_READY);
    }


    /**
     * 返回本端或远端的帧数据
     *
     * @param uuid 唯一 uuid
     */
    @Override
    public WwPop.AvatarInfo getVideoFrame(long uuid) {
        // Only frames whose uuid differs from the own vid get avatar size 32 and the YV12 edge
        // flag added to their existing flags; the local frame and a null result are returned
        // unchanged.
        WwPop.AvatarInfo frame = super.getVideoFrame(uuid);
        if (frame != null && roomState.ownVid != uuid) {
            frame.avatarSize = 32;
            frame.flag |= OpenGLJava2C.FLAG_GLES20_YV12_EDGE;
        }
        return frame;

    }


    //============================================================


    @Override
    public void onTPFEvent(String topic, int msgCode, int arg1, int arg2, Object obj) {
        // Every branch runs inside one try, so a bad cast or a failing handler is logged and
        // swallowed instead of reaching the event bus.
        try {
            Logger2.d(TAG, "onTPFEvent topic: ", topic, " msgCode: ", msgCode);
            // The base class sees each event first, whatever its topic, and this class then adds
            // its own handling.
            super.onTPFEvent(topic, msgCode, arg1, arg2, obj);

            if ("event_topic_wxvoip".equals(topic)) {
                if (msgCode == 1) {
                    // Message 1 carries the serialized invite, message 3 a decoded frame and
                    // message 5 a serialized multi-device message; the casts assume these payload
                    // types.
                    onVoipInviteNotify((byte[]) obj);
                } else if (msgCode == 2) {
                    Boolean isOn = (Boolean) obj;
                    onSpeakerStateChange(isOn);
                } else if (msgCode == 3) {
                    onVideoDecodeReady((WwPop.AvatarInfo) obj);
                } else if (msgCode == 4) {
                    // For message 4, arg1 == 1 decides whether the end of the call is reported
                    // through notifyCallEndState.
                    boolean eof = arg1 == 1;
                    handleCallEnd(eof);
                } else if (msgCode == 5) {
                    handleMultideviceNotify((byte[]) obj);
                } else if (msgCode == 6) {
                    // A failure to start the device stores the controller's error code before
                    // listeners are told, so they can read it when the event arrives.
                    VoipState.deviceErrCode = getMediaController().getErrorCode();
                    Logger2.t(TAG, "onErr() DEVICE_START_FAIL", VoipState.deviceErrCode);
                    notifyVoipEvent(VoipEvent.STATE_DEVICE_ERR);
                }
            } else if ("wework.login.event".equals(topic)) {
                // Each of these login-event codes hangs up a working call with reason 1 and no
                // end-state report, then cancels any pending invite and shuts the SDK down even
                // when no call was running.
                if (1 == msgCode ||
                        2 == msgCode ||
                        3 == msgCode ||
                        7 == msgCode ||
                        8 == msgCode ||
                        10 == msgCode ||
                        9 == msgCode) {
                    if (isWorking()) {
                        endCall(true, true, false, 1);
                    }
                    cancelInviteTimer();
                    WxVoipService.getInstance().uninitSDK();
                }
            } else if ("topic_dualsim_evnet".equals(topic)) {
                if (arg1 == 2) {
                    if (isWorking()) {
                        // The dual-SIM case hangs up with reason 4 and, unlike the login case,
                        // also sends the end-state report.
                        endCall(true, true, true, 4);
                    }
                }
            } else if (StringUtils.equals("GLOBAL_TOPIC_NETWORK_CHANGE", topic)) {
                // Only network-change code 21 is forwarded to the engine; other codes on that
                // topic are ignored.
                if (msgCode == 21) {
                    WxVoipService.getInstance().onNetworkChange();
                }
            }
        } catch (Throwable ex) {
            Logger2.t(TAG, "onTPFEvent topic: ", topic, " msgCode: ", msgCode);
        }
    }

    /**
     * 主动外拨
     *
     * @param activity
     * @param roomId     房间的 id, 未使用
     * @param inviteType 邀请类型(1:视频 2:语音)
     * @param isOnline
     * @param memberVids
     */
    @Override
    public void outCall(final Activity activity, long roomId, final int inviteType, boolean isOnline, final List<Long> memberVids) {
        // Outgoing calls start here: a call already running in the other SDK or in this one shows
        // the busy toast, and an empty or null list of vids returns without feedback.
        reportCallEvent("outCall");
        if (WwVoipSdkStub.instance.isWorking()) {
            Logger2.t(TAG, "outCall fail is isWorking now!! ww");
            showBusyToast();
            return;
        }
        if (isWorking()) {
            Logger2.t(TAG, "outCall fail is isWorking now!! wx");
            showBusyToast();
            return;
        }
        if (memberVids == null || memberVids.size() == 0) {
            Logger2.t(TAG, "outCall vids is null");
            return;
        }
        // The call itself waits for an engine key, which arrives through a callback; outCallIntern
        // runs only once that key is delivered.
        final Runnable run = new Runnable() {
            @Override
            public void run() {
                WxVoipService.getInstance().getWxVoipKey2(new ByteResultCallback() {
                    @Override
                    public void onResult(byte[] key) {
                        outCallIntern(key, inviteType, memberVids);
                    }
                });
            }
        };

        // The confirmation dialog appears only when the UI flag is off, the network is connected
        // and not metered, and the invite type passes isTypeOneOrNotThree; any button other than
        // the positive one drops the call, and in every other case the call proceeds at once.
        if (!VoipUtil.voipUiEnabled && NetworkUtil.isNetworkConnected() && !NetworkUtil.isMetered() && VoipUtil.isTypeOneOrNotThree(inviteType)) {
            DialogHelper.showConfirmDialog(activity, null, ResourceUtils.getString(2131833622),
                    ResourceUtils.getString(2131824041),
                    ResourceUtils.getString(2131823783),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                run.run();
                            }
                        }
                    });
        } else {
            run.run();
        }
    }

    /**
     * The busy checks are repeated because the key arrives asynchronously, and another call may
     * have started between outCall and this callback.
     */
    private void outCallIntern(byte[] appKey, final int inviteType, final List<Long> memberVids) {
        try {
            if (WwVoipSdkStub.instance.isWorking()) {
                Logger2.t(TAG, "outCallIntern fail is isWorking now!! ww");
                showBusyToast();
                return;
            }
            if (isWorking()) {
                Logger2.t(TAG, "outCallIntern fail is isWorking now!! wx");
                showBusyToast();
                return;
            }
            // Clears the previous call's state before taking the device lock, so nothing from the
            // earlier room leaks into this one.
            clear();

            // If the device lock cannot be taken, the method returns without posting a connect
            // state, unlike the init-failure path below.
            if (!DeviceCapability.acquireLocked(2)) {
                Logger2.t(TAG, "outCallIntern acquireLocked is false");
                return;
            }

            // A non-zero result from the engine init posts a failed connect state and skips the
            // peer lookup entirely.
            int iInitSDKRet = WxVoipService.getInstance().protocalInit(appKey, this);
            if (iInitSDKRet == 0) {
                long vid = MK.service(IAccount.class).getVid();

                // Picks the first vid that is not the caller's own, e.g. [7, 42] with own vid 7
                // gives 42; a list holding only 7 leaves peerVid at 0.
                long peerVid = 0;
                Iterator<Long> iterator = memberVids.iterator();
                while (iterator.hasNext()) {
                    peerVid = iterator.next();
                    if (peerVid != vid) {
                        break;
                    }
                    peerVid = 0;
                }
                roomState.inviteType = inviteType;
                roomState.setInviteType(inviteType, "wx.outCallIntern()");
                roomState.inviteId = vid;
                roomState.peerVid = peerVid;
                // The lookup's result is posted back to the business thread before roomState and
                // the handler are touched.
                IGetUserByIdCallback getUserByIdCallback = new IGetUserByIdCallback() {
                    @Override
                    public void onResult(final int errorCode, final User[] users) {
                        ThreadUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                // Needs error code 0 and at least one user; the first user then
                                // becomes the single member, and names or head URLs that are null
                                // or empty are normalised by nonNullOrEmpty.
                                if (errorCode == 0 && (users) != null && users.length >= 1) {
                                    Wxvoip.WXVoipMember member = new Wxvoip.WXVoipMember();
                                    member.name = StringUtils.nonNullOrEmpty(users[0].getDisplayName());
                                    member.headUrl = StringUtils.nonNullOrEmpty(users[0].getHeadUrl());
                                    member.xid = roomState.peerVid;
                                    roomState.memberList = new Wxvoip.WXVoipMember[]{member};
                                    // Peer status 1 and self status 10 are used for a call that
                                    // has just been placed; updateGroupInfo2 then maps member ids
                                    // 2 and 1 to the two vids.
                                    List<GroupMember> memberList = buildMemberList(roomState, 1, 10, 0);

                                    updateGroupInfo2(memberList);

                                    // Passing null finishes whichever call screen is currently
                                    // found, if any.
                                    finishActivity(null);

                                    // The invite is sent as handler message 1 after 2000 ms,
                                    // carrying the invite type in arg1 and the peer vid in obj;
                                    // removing earlier message-1s first leaves at most one pending
                                    // invite, and endCallByUser or cancelInviteTimer can still
                                    // withdraw it.
                                    Message msg = Message.obtain();
                                    msg.what = 1;
                                    msg.arg1 = roomState.getInviteType();
                                    msg.obj = roomState.peerVid;
                                    mHandler.removeMessages(1);
                                    mHandler.sendMessageDelayed(msg, 2 * 1000);

                                    Logger2.d(TAG, "outCallIntern ", member.xid,
                                            users[0].getDisplayName(), users[0].getHeadUrl(), " room.getInviteType(): ", roomState.getInviteType());
                                } else {
                                    Logger2.d(TAG, "outCallIntern user is null");
                                    WxVoipService.getInstance().postConnectState(false);
                                }
                            }
                        });
                    }
                };

                // A failed or empty lookup reaches the else branch above and posts a failed
                // connect state, so the call never gets an invite.
                IUserManager.get().getUserByIdWithScene(new long[]{peerVid}, 13, 0, getUserByIdCallback);
            } else {
                WxVoipService.getInstance().postConnectState(false);
            }
            Logger2.t(TAG, "outCallIntern initSDK ret: ", iInitSDKRet);
        } catch (Throwable tr) {
            Logger2.t(TAG, "outCallIntern ", tr);
            WxVoipService.getInstance().postConnectState(false);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what == 1 does any work; every message is reported as handled, including ones this
        // class does not know.
        switch (msg.what) {
            case 1: {
                handleDelayInvite(msg);
            }
            return true;
        }
        return true;
    }

    /**
     * May be called on an engine thread; the work itself happens later, on the business thread,
     * through dispatchVoipEvent.
     */
    @Override
    public void callBackFromVoip1(int event, int errCode, byte[] src) {
        Logger2.d(TAG, "callBackFromVoip1 event: ", event, " errCode: ", errCode);
        dispatchVoipEvent(event, errCode, src);
    }

    /**
     * 错误信息上报
     *
     * @param event
     * @param errCode
     * @param src
     * @return 错误上报信息
     */
    @Override
    public byte[] callBackFromVoip2(int event, int errCode, byte[] src) {
        Logger2.d(TAG, "callBackFromVoip2 event: ", event, " errCode: ", errCode);
        // The report data is collected on the calling thread and returned at once, while handling
        // of the event is only posted and runs afterwards.
        byte[] data = WxVoipService.getInstance().collectionVoipReportInfo();
        dispatchVoipEvent(event, errCode, src);
        return data;
    }

    /**
     * Only notifies listeners; the speaker state itself is not stored here.
     */
    public void onSpeakerStateChange(boolean isOn) {
        Logger2.t(TAG, "onSpeakerStateChange: ", isOn);
        notifyVoipEvent(VoipEvent.ACTION_SPEAKER_SWITCH);
    }

    /*****************************************************************************/

    public void dispatchVoipEvent(final int event, final int errCode, final byte[] data) {
        // 回调切换到业务线程处理
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Event code table: 3 marks a failure (only for error code 5) and ends without
                    // a report, 8 and 23 both end the call with only 23 reporting, 11 and 16 both
                    // enter the room with 16 skipping the device report, and codes not listed are
                    // ignored.
                    switch (event) {
                        case 2:
                            handleOutCall(data);
                            break;
                        case 3:
                            markCallFailed(errCode);
                            handleEventCallEnd(false);
                            break;
                        case 4:
                            setFlagX();
                            break;
                        case 5:
                            handleRecvInvite(data);
                            break;
                        case 6:
                            handleRecvInviteBusy(data);
                            break;
                        case 7:
                            handleRecvSimuCall(data);
                            break;
                        case 8:
                        case 23:
                            handleEventCallEnd(event == 23);
                            break;
                        case 9:
                            handleAckSucc();
                            break;
                        case 11:
                            handleEnterRoom(false);
                            break;
                        case 13:
                            setFlagW();
                            break;
                        case 15:
                            setFlagV();
                            break;
                        case 16:
                            handleEnterRoom(true);
                            break;
                        case 17:
                            setFlagU();
                            break;
                        case 18:
                            setFlagT();
                            break;
                        case 20:
                            handleSdkReady();
                            break;
                        case 24:
                            handleRemoteAuthKeyExpired(data);
                            break;
                        case 25:
                            handleRemoteSwitchRoomType();
                            break;
                        case 26:
                            handleNetworkPoorTips();
                            break;
                        default:
                            break;
                    }
                } catch (Throwable t) {
                    // Any failure inside a handler is logged and dropped, so one bad payload
                    // cannot stop later events.
                    Logger2.t(TAG, "callBackFromVoip ", t);
                }
            }
        });
    }


    private void showBusyToast() {
        ToastUtil.showToast(2131831106);
    }

    /**
     * Follows the ack sent by handleRecvInvite: device state 12 is reported first, and then a busy
     * state, a missing callInfo or an unknown room each stop the method with a connect-state post.
     */
    private void handleAckSucc() {
        try {
            WxVoipService.getInstance().reportDeviceState(12, roomState.roomId, 1, 0, roomState.inviteType, roomState.inviteId, MK.service(IAccount.class).getVid());
            if (checkBusy(roomState.callInfo, true)) {
                Logger2.t(TAG, "handleAckSucc checkBusy");
                return;
            }
            if (roomState.callInfo == null) {
                Logger2.t(TAG, "handleAckSucc VoipCallInfo is null");
                WxVoipService.getInstance().postConnectState(true);
                return;
            }
            // The temp room has to be fetched before clear() below empties tempRooms; the local
            // reference survives the clear, and buildMemberList copies it back into roomState.
            RoomState roomTemp = tempRooms.get(roomState.callInfo.roomid);
            if (roomTemp == null) {
                Logger2.t(TAG, "handleAckSucc tempRoom is null");
                WxVoipService.getInstance().postConnectState(true);
                return;
            }
            clear();

            if (!DeviceCapability.acquireLocked(2)) {
                Logger2.t(TAG, "handleAckSucc acquireLocked is false");
                WxVoipService.getInstance().postConnectState(true);
                return;
            }

            // Engine call setup happens only after the device lock is held.
            WxVoipService.getInstance().initCall();

            // Peer status 10 and self status 1 describe the ringing incoming side; this copy also
            // restores roomState.inviteId, which updateInviteInfo2 then reads on the next line.
            List<GroupMember> memberList = buildMemberList(roomTemp, 10, 1, 0);

            updateGroupInfo2(memberList);
            updateInviteInfo2(roomState.inviteId, null);

            // 启动后默认开启扬声器
            getMediaController().setMediaSpeaker(true);

            // 延迟1秒响铃
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startRing();
                }
            }, 1 * 1000);

            // The ring is only scheduled at this point and starts after one second, after the
            // screen is closed and the member change has been announced.
            finishActivity(null);
            notifyVoipEvent(VoipEvent.STATE_MEMBER_CHANGE);
        } catch (Throwable tr) {
            Logger2.d(TAG, "handleAckSucc ", tr);
            WxVoipService.getInstance().postConnectState(true);
        }
    }

    /**
     * Event 11 passes false and reports device state 4; event 16 passes true and skips the report.
     * Both then mark both sides as status 10, stop the ring, set enter flag 4 and notify.
     */
    private void handleEnterRoom(boolean isHangup) {
        if (!isHangup) {
            WxVoipService.getInstance().reportDeviceState(4, roomState.roomId, 1, 0, roomState.inviteType, roomState.inviteId, MK.service(IAccount.class).getVid());
        }
        List<GroupMember> memberList = buildMemberList(roomState, 10, 10, 0);
        updateGroupInfo2(memberList);
        stopRing();
        VoipState.flags = BitUtils.setFlag(VoipState.flags, 4, "FLAG_STATE_VOIP_ENTER", true);
        notifyVoipEvent(VoipEvent.STATE_ENTER_ROOM);
    }

    private void handleOutCall(byte[] data) {
        // A zero delay still goes through the handler, so the ring starts after this method
        // returns; it is skipped when call flag 33554432 is set.
        if (!BitUtils.hasFlag(getCallFlags(), 33554432)) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startRing();
                }
            }, 0 * 1000);
        }
        // Point-to-point calls turn on video and the speaker; any other type turns the speaker off
        // and leaves the video setting unchanged.
        if (isP2pCallType()) {
            setVideoEnabled(true);
            getMediaController().setMediaSpeaker(true);
        } else {
            getMediaController().setMediaSpeaker(false);
        }

        try {
            // If parsing fails, the previous room id is kept and the enter flag and device report
            // below still go out.
            Wxvoipsdk.VoipCallInfo inviteInfo = Wxvoipsdk.VoipCallInfo.parseFrom(data);
            roomState.roomId = inviteInfo.roomid;
            Logger2.d(TAG, "handleOutCall mRoomId: ", roomState.roomId);
        } catch (Throwable tr) {
            Logger2.t(TAG, "handleOutCall ", tr);
        }

        VoipState.flags = BitUtils.setFlag(VoipState.flags, 4, "FLAG_STATE_VOIP_ENTER", true);
        notifyVoipEvent(VoipEvent.STATE_ENTER_ROOM);
        // For an outgoing call the own vid is sent as inviter and peerVid as the other party,
        // while handleAckSucc sends these in the opposite order.
        WxVoipService.getInstance().reportDeviceState(11, roomState.roomId, 1, 0, roomState.inviteType, MK.service(IAccount.class).getVid(), roomState.peerVid);
    }


    /**
     * A busy state is handled inside checkBusy (hang-up plus report). Otherwise the parsed info is
     * kept in roomState.callInfo for handleAckSucc, dispatched on event 9, and the engine is asked
     * to ack.
     */
    private void handleRecvInvite(byte[] data) {
        try {
            Wxvoipsdk.VoipCallInfo inviteInfo = Wxvoipsdk.VoipCallInfo.parseFrom(data);

            if (checkBusy(inviteInfo, false)) {
                Logger2.t(TAG, "handleRecvInvite checkBusy");
                return;
            }
            roomState.callInfo = inviteInfo;
            WxVoipService.getInstance().ack();
        } catch (Throwable tr) {
            Logger2.d(TAG, "hnadleRecvInvite ", tr);
            WxVoipService.getInstance().postConnectState(true);
        }
    }

    /**
     * Only reports the busy state, with no hang-up: the temp room gets the incoming room type, and
     * the busy flag follows whether this SDK is working.
     */
    private void handleRecvInviteBusy(byte[] data) {
        try {
            Wxvoipsdk.VoipCallInfo recvBusy = Wxvoipsdk.VoipCallInfo.parseFrom(data);
            if (recvBusy == null) {
                Logger2.t(TAG, "handleRecvInviteBusy VoipCallInfo is null");
                return;
            }

            RoomState roomTemp = tempRooms.get(recvBusy.roomid);
            if (roomTemp == null) {
                Logger2.t(TAG, "handleRecvInviteBusy tempRoom is null");
                return;
            }
            roomTemp.inviteType = recvBusy.roomtype;
            roomTemp.setInviteType(recvBusy.roomtype, "wx.handleRecvInviteBusy()");

            reportInviteBusy(false, isWorking(), roomTemp.roomId, roomTemp.inviteType, roomTemp.inviteId, false);
        } catch (Throwable tr) {
            Logger2.t(TAG, "handleRecvInviteBusy ", tr);
        }
    }

    /**
     * 判断当前是否忙线, 忙线时挂断并上报
     */
    private boolean checkBusy(Wxvoipsdk.VoipCallInfo callInfo, boolean isAck) {
        // A null info or an unknown room counts as busy, so callers stop, and a connect state is
        // posted; the temp room's invite type is overwritten with the incoming room type even when
        // the line turns out not to be busy.
        if (callInfo == null) {
            Logger2.t(TAG, "checkBusy VoipCallInfo is null isAck: ", isAck);
            WxVoipService.getInstance().postConnectState(true);
            return true;
        }
        RoomState roomTemp = tempRooms.get(callInfo.roomid);
        if (roomTemp == null) {
            Logger2.t(TAG, "checkBusy tempRoom is null isAck: ", isAck);
            WxVoipService.getInstance().postConnectState(true);
            return true;
        }
        roomTemp.inviteType = callInfo.roomtype;
        roomTemp.setInviteType(callInfo.roomtype, "wx.checkBusy()");
        Logger2.d(TAG, "checkBusy mInviteType: ", callInfo.roomtype, " roomId: ", callInfo.roomid, " remote_openid: ",
                callInfo.roomid, " isAck: ", isAck);
        // A call in either SDK makes the line busy: the invite is hung up and reported, and isAck
        // picks the hang-up reason in reportInviteBusy.
        if (WwVoipSdkStub.instance.isWorking()) {
            Logger2.t(TAG, "checkBusy VoipSdkStub isWorking isAck: ", isAck);
            reportInviteBusy(true, true, roomTemp.roomId, roomTemp.inviteType, roomTemp.inviteId, isAck);
            return true;
        }
        if (isWorking()) {
            Logger2.t(TAG, "checkBusy VoipSdkStubByWx isWorking isAck: ", isAck);
            reportInviteBusy(true, true, roomTemp.roomId, roomTemp.inviteType, roomTemp.inviteId, isAck);
            return true;
        }
        return false;
    }

    /**
     * Parses the invite synchronously, so a malformed payload fails here and is logged; the rest
     * waits for the engine key to arrive.
     */
    public void onVoipInviteNotify(byte[] key) {

        try {
            reportCallEvent("onVoipInviteNotify");
            final Wxvoip.WXVoipInviteMsg inviteMsg = Wxvoip.WXVoipInviteMsg.parseFrom(key);
            if (inviteMsg == null) {
                Logger2.d(TAG, "onVoipInviteNotify inviteMsg is null");
                return;
            }

            WxVoipService.getInstance().getWxVoipKey2(new ByteResultCallback() {
                @Override
                public void onResult(byte[] result) {
                    onVoipInviteNotifyInternal(inviteMsg, result);
                }
            });
        } catch (Throwable tr) {
            Logger2.t(TAG, "onVoipInviteNotify ", tr);
        }
    }

    /**
     * The temp room is registered before recvNotify so the engine events it triggers can find the
     * room by id; -100 in the log means recvNotify was never called because init failed.
     */
    private void onVoipInviteNotifyInternal(final Wxvoip.WXVoipInviteMsg inviteMsg, byte[] appKey) {
        try {
            int iInitSDKRet = WxVoipService.getInstance().protocalInit(appKey, this);
            int iRecvNotifyRet = -100;
            if (iInitSDKRet == 0) {
                AbstractVoipSdk.RoomState roomTemp = new AbstractVoipSdk.RoomState();
                roomTemp.inviteType = inviteMsg.inviteType;
                roomTemp.setInviteType(inviteMsg.inviteType, "wx.onVoipInviteNotifyInternal()");
                roomTemp.inviteId = inviteMsg.inviteId;
                // On the receiving side peerVid holds the own vid and inviteId the caller, which
                // is why buildMemberList takes inviteId as the remote vid on incoming calls.
                roomTemp.peerVid = MK.service(IAccount.class).getVid();
                roomTemp.memberList = inviteMsg.memlist;
                roomTemp.roomId = inviteMsg.roomid;
                tempRooms.put(inviteMsg.roomid, roomTemp);

                iRecvNotifyRet = WxVoipService.getInstance().recvNotify(inviteMsg.sdkBuff);
            }
            Logger2.d(TAG, "onVoipInviteNotifyInternal key: ", appKey, " initSdkRet: ", iInitSDKRet, " recvNotifyRet: ", iRecvNotifyRet,
                    inviteMsg.roomid, inviteMsg.inviteId, inviteMsg.inviteType, ResourceUtils.getLength(inviteMsg.sdkBuff), " pb: ", inviteMsg != null ? inviteMsg.toString() : "");
        } catch (Throwable tr) {
            Logger2.t(TAG, "onVoipInviteNotifyInternal ", tr);
        }

    }

    /**
     * Hang-up reason: during an ack it is 4 when the other SDK reports busy-only and 5 otherwise;
     * for a fresh invite it is 2 when busy-only and 3 otherwise. Device state 3 is reported only
     * when isBusy is set.
     */
    private void reportInviteBusy(boolean needDis, boolean isBusy, long roomId, int inviteType, long inviteId, boolean isAck) {
        Logger2.d(TAG, "handleRecvInviteBusy isHangup: ", needDis, " isReport: ", isBusy, " roomid: ", roomId, " inviteType: ", inviteType, " fromId: ", inviteId);
        if (needDis) {
            int why = 4;
            if (isAck) {
                if (!IPstn.get().isPstnBusyOnly()) {
                    why = 5;
                }
            } else {
                if (IPstn.get().isPstnBusyOnly()) {
                    why = 2;
                } else {
                    why = 3;
                }
            }
            WxVoipService.getInstance().hangup(why);
        }
        if (isBusy) {
            WxVoipService.getInstance().reportDeviceState(3, roomId, 1, 0, inviteType, inviteId, MK.service(IAccount.class).getVid());
        }
    }

    private void handleRecvSimuCall(byte[] data) {
        try {
            Wxvoipsdk.VoipCallInfo inviteInfo = Wxvoipsdk.VoipCallInfo.parseFrom(data);
            // When the incoming room type differs from the current one, the call falls back to
            // type 2; e.g. current 1 and incoming 2 gives 2, while matching types keep their
            // value.
            roomState.setInviteType(roomState.getInviteType() != inviteInfo.roomtype ? 2 : inviteInfo.roomtype, "wx.handleRecvSimuCall()");
            roomState.roomId = inviteInfo.roomid;
            // Media follows the resolved type: video and speaker on for point-to-point, both off
            // for anything else.
            if (isP2pCallType()) {
                setVideoEnabled(true);
                getMediaController().setMediaSpeaker(true);
            } else {
                setVideoEnabled(false);
                getMediaController().setMediaSpeaker(false);
            }
            Logger2.d(TAG, "handleRecvSimuCall ", roomState.getInviteType(), roomState.inviteId, roomState.peerVid);
        } catch (Throwable tr) {
            Logger2.d(TAG, "handleRecvSimuCall ", tr);
            WxVoipService.getInstance().postConnectState(true);
        }
    }

    private void handleRemoteAuthKeyExpired(byte[] authkey) {
        // Null keys compare as empty strings, so a null remote key matches a null local key.
        String voipKey = authkey == null ? "" : new String(authkey);
        String localKey = WxVoipService.getInstance().getAuthKey() == null ? "" : new String(WxVoipService.getInstance().getAuthKey());
        boolean same = StringUtils.equals(voipKey, localKey);
        Logger2.d(TAG, "handleRemoteAuthKeyExpired updateAuthKey isSameAuthKey: ", same);
        // When the expired key is our own, it is cleared at once and the replacement is applied
        // later by the fetch callback; when the keys differ, the current local key is simply
        // pushed to the engine again.
        if (same) {
            WxVoipService.getInstance().getWxVoipKey2(new ByteResultCallback() {
                @Override
                public void onResult(byte[] result) {
                    WxVoipService.getInstance().updateAuthKey(result);
                }
            });
            WxVoipService.getInstance().clearAuthKey();
        } else {
            WxVoipService.getInstance().updateAuthKey(WxVoipService.getInstance().getAuthKey());
        }
    }

    /**
     * Falls back to voice on a remote switch: room and engine drop video, listeners get the local
     * video and audio switch events, and the tip event is sent only when call flag 4 is set.
     */
    private void handleRemoteSwitchRoomType() {
        resetRoomVoice();
        WxVoipService.getInstance().setVideoEnabled(false);
        notifyVoipEvent(VoipEvent.ACTION_LOCAL_VIDEO_SWITCH);
        if (!isMultiTalkType()) {
            notifyVoipEvent(VoipEvent.STATE_MEMBER_CHANGE);
        }
        if (BitUtils.hasFlag(getCallFlags(), 4)) {
            notifyVoipEvent(VoipEvent.ACTION_SWITCH_AUDIO_TIPS);
        }
        notifyVoipEvent(VoipEvent.ACTION_SWITCH_AUDIO);
        Logger2.d(TAG, "handleRemoteSwitchRoomType", getCallFlags(), BitUtils.hasFlag(getCallFlags(), 4));
    }

    private void handleNetworkPoorTips() {
        notifyVoipEvent(VoipEvent.ACTION_NETWORK_POOR_TIPS);
    }

    /**
     * 自己和自己的多设备交互协议
     *
     * @param data
     */
    private void handleMultideviceNotify(byte[] data) {
        // Acts only when the message is for the current room, the call is working, talk is not yet
        // ready, the call is not outgoing and the message comes from another device.
        try {
            Wxvoip.WXVoipDeviceMsg deviceMsg = Wxvoip.WXVoipDeviceMsg.parseFrom(data);
            if (roomState.roomId != deviceMsg.roomid) {
                Logger2.t(TAG, "handleMultideviceNotify roomid is not same ", roomState.roomId, deviceMsg.roomid);
                return;
            }
            if (!isWorking()) {
                Logger2.t(TAG, "handleMultideviceNotify is not isWorking", deviceMsg.roomid);
                return;
            }
            if (VoipState.talkReady) {
                Logger2.t(TAG, "handleMultideviceNotify mNotifyTalkReady", deviceMsg.roomid);
                return;
            }
            if (isOutCall()) {
                Logger2.t(TAG, "handleMultideviceNotify isOutCall", deviceMsg.roomid);
                return;
            }
            if (StringUtils.equals(deviceMsg.deviceId, Application.getDeviceId())) {
                // 忽略本设备的通知
                Logger2.t(TAG, "handleMultideviceNotify deviceId is same ", deviceMsg.deviceId, deviceMsg.roomid);
                return;
            }
            // Another device rejecting (statType 2) or accepting (statType 4) ends the call here
            // with hang-up reason 1 and no end-state report; any other statType is only logged.
            if (deviceMsg.statType == 2) {
                VoipState.flags = BitUtils.setFlag(VoipState.flags, 8192, "FLAG_STATE_VOIP_OTHER_DEVICE_REJECT", true);
                endCall(true, true, false, 1);
            } else if (deviceMsg.statType == 4) {
                VoipState.flags = BitUtils.setFlag(VoipState.flags, 4096, "FLAG_STATE_VOIP_OTHER_DEVICE_ACCEPT", true);
                endCall(true, true, false, 1);
            }
            Logger2.d(TAG, "handleMultideviceNotify statType: ", deviceMsg.statType, deviceMsg.toString());
        } catch (Throwable tr) {
            Logger2.t(TAG, "handleMultideviceNotify ", tr);
        }
    }

    /**
     * Event-bus end (message 4) neither marks an end action nor hangs up through the engine; only
     * the report decided by isReport can go out.
     */
    private void handleCallEnd(boolean isReport) {
        endCallInternal(false, false, false, isReport, 1);
        cancelInviteTimer();
    }

    /**
     * Engine-driven end: no end-action flag and no engine hang-up, while the hang-up sound still
     * depends on the call flags checked in endCall.
     */
    private void handleEventCallEnd(boolean isReport) {
        Logger2.d(TAG, "handleEventCallEnd isReport: ", isReport);
        endCall(false, false, isReport, 0);
        cancelInviteTimer();
    }

    @Override
    public void onLockReleased(boolean acquired) {
        Logger2.t("AbstractVoipSdkApi.IVoipSdkMutexLock", "onLockReleased otherAcquired=", acquired);
    }

    @Override
    public boolean canReleaseLock() {
        // The lock is held while the engine is working and can be released only when it is not.
        Logger2.t("AbstractVoipSdkApi.IVoipSdkMutexLock", "onRequestLockReleased");
        if (isVoipWorking()) {
            return false;
        }
        return true;
    }


    @Override
    public void endCallByUser() {
        // Withdraws a pending delayed invite first; the end-state report is skipped only for an
        // outgoing call whose engine is not working, and every other case reports.
        mHandler.removeMessages(1);
        boolean iReport = !(isOutCall() && !WxVoipService.getInstance().isWorking());
        Logger2.d(TAG, "endCallByUser iReport: ", iReport);
        endCall(true, true, iReport, 1);
    }

    @Override
    public void answerCall(boolean forceAudio) {
        Logger2.d(TAG, "answerCall forchAudio: ", forceAudio);
        WxVoipService.getInstance().setForceAudio(forceAudio);
        // With forceAudio the room is reset to type 2 before accepting, so e.g. a video invite of
        // type 1 is accepted as type 2.
        if (forceAudio) {
            resetRoomVoice();
        }
        WxVoipService.getInstance().accept(roomState.getInviteType());
        stopRing();
        VoipState.flags = BitUtils.setFlag(VoipState.flags, 67108864, "FLAG_ACTION_VOIP_ANSWER_CALL", true);
        notifyVoipEvent(VoipEvent.STATE_ANSWER_CALL_CONNECTINT);
    }

    /**
     * needDis marks an end action taken locally, and the hang-up sound is decided from the call
     * flags against mask 83886084.
     */
    private void endCall(boolean needDis, boolean needReport, boolean iReport, int why) {
        if (needDis) {
            VoipState.flags = BitUtils.setFlag(VoipState.flags, 134217728, "FLAG_ACTION_VOIP_END_CALL", true);
        }
        endCallInternal(needDis, BitUtils.hasFlag(getCallFlags(), 83886084), needReport, iReport, why);
    }

    private void endCallInternal(boolean needDis, boolean needHangup, boolean needReport, boolean iReport, int why) {
        Logger2.d(TAG, "endCallInternal", needDis, needHangup, needReport, iReport, why);

        // The pending-end marker is cleared even when the duplicate check below returns early.
        VoipState.endCallPending = false;
        // Exit flag 16 is set further down, so every end after the first returns here without
        // running teardown again.
        if (BitUtils.hasFlag(VoipState.flags, 16)) {
            Logger2.t(TAG, "endCallInternal duplicate!");
            return;
        }

        // 清理过期延迟的任务
        onPreEngineClosed();
        ILaunch.get().cancelAllVoipDelayedActivityQueue();

        // Clearing this map disarms removals that are already posted, because each removal
        // runnable acts only if it still finds itself registered.
        getPendingList().clear();

        boolean oldExit = BitUtils.hasFlag(VoipState.flags, 16);

        // 设置已结束的标记位
        stopRing();
        VoipState.flags = BitUtils.setFlag(VoipState.flags, 16, "FLAG_STATE_VOIP_EXIT", true);
        notifyVoipEvent(VoipEvent.STATE_EXIT_ROOM);

        if (needHangup && !oldExit) {
            VoipNotifier.notify(hangupNotifyId, false, false, false);
        }

        clearNotification();
        releaseUi();
        VoipRoomMembers.release();

        // needReport decides whether the engine is told to hang up with the given reason, and
        // iReport decides whether the end-state report is sent; the engine's call is uninitialised
        // last in every case.
        if (needReport) {
            WxVoipService.getInstance().hangup(why);
        }

        if (iReport) {
            notifyCallEndState(needDis);
        }
        // The engine's part of the call ends with it: its devices let go, the call going on released.
        WxVoipService.getInstance().unInitCall();
    }

    /**
     * Incoming calls set media here: a talk flag forces audio, otherwise point-to-point gets video
     * and the speaker. Outgoing calls keep what handleOutCall set. Local and media readiness are
     * then marked, and remote readiness comes from updateGroupInfo2.
     */
    private void handleSdkReady() {

        if (!isOutCall()) {
            if (WxVoipService.getInstance().isTalkFlag()) {
                setVideoEnabled(false);
                getMediaController().setMediaSpeaker(false);
            } else {
                if (isP2pCallType()) {
                    setVideoEnabled(true);
                    getMediaController().setMediaSpeaker(true);
                } else {
                    getMediaController().setMediaSpeaker(false);
                }
            }
        }
        setTalkReady2(true, null, true);

        WxVoipService.getInstance().initMediaComponent();

        notifyVoipEvent(VoipEvent.STATE_MEMBER_CHANGE);
    }


    private void startRing() {
        // Other audio is interrupted even when the ring is then skipped because flag 1 (already
        // ringing) or flag 2 is set.
        VoipUtil.interruptOtherAudio();
        if (BitUtils.hasFlag(VoipState.flags, 1)) {
            return;
        }
        if (BitUtils.hasFlag(VoipState.flags, 2)) {
            return;
        }
        VoipState.flags = BitUtils.setFlag(VoipState.flags, 1, "FLAG_STATE_VOIP_RING", true);
        VoipNotifier.notify(callNotifyId, true, false, true);
        notifyVoipEvent(VoipEvent.STATE_RING);
    }

    private void markCallFailed(int iErrorCode) {
        // Only error code 5 marks the call as failed and stores -4014; other codes leave the flags
        // as they are.
        if (iErrorCode == 5) {
            VoipState.flags = BitUtils.setFlag(VoipState.flags, 32768, "FLAG_STATE_VOIP_CALL_FAILED", true);
            VoipState.errorCode = -4014;
        }
    }

    /**
     * Runs on message 1 sent by outCallIntern: engine call setup comes first, then the invite with
     * the type from arg1 and the peer vid from obj.
     */
    private void handleDelayInvite(Message msg) {
        try {
            WxVoipService.getInstance().initCall();
            WxVoipService.getInstance().invite(msg.arg1, (Long) msg.obj);
            Logger2.d(TAG, "handleDelayInvite ", msg.arg1, (Long) msg.obj);
        } catch (Throwable e) {
            Logger2.t(TAG, "handleDelayInvite ", e);
        }
    }

    /**
     * 刷新成员状态列表
     *
     * @param roomState
     * @param peerStatus 对方的状态
     * @param selfStatus 自己的状态
     * @param reason     对方的结束原因
     * @return
     */
    private List<GroupMember> buildMemberList(RoomState roomState, int peerStatus, int selfStatus, int reason) {
        // Copies the given room into this.roomState (a self-copy when roomState itself is passed),
        // resets inviteStatus, and builds the peer (member id 2) followed by self (member id 1),
        // with video on only for invite type 1.
        long vid = MK.service(IAccount.class).getVid();
        this.roomState.inviteType = roomState.inviteType;
        this.roomState.inviteId = roomState.inviteId;
        this.roomState.peerVid = roomState.peerVid;
        this.roomState.setInviteType(roomState.getInviteType(), "wx.createMultiTalkMember()");
        this.roomState.inviteStatus = 0;
        this.roomState.memberList = roomState.memberList;
        this.roomState.roomId = roomState.roomId;

        // 远端的 vid
        long toXid = isOutCall() ? this.roomState.peerVid : this.roomState.inviteId;
        List<GroupMember> grps = new ArrayList<GroupMember>();


        // 构造 对方 的状态
        GroupMember otherSide = new GroupMember();
        otherSide.videoEnabled = (1 == this.roomState.getInviteType()) ? true : false;
        otherSide.memberId = 2;
        otherSide.uuid = otherSide.memberId;
        otherSide.clientId = "" + toXid;
        otherSide.status = peerStatus;
        otherSide.reason = reason;
        MemberProfile peerProfile = new MemberProfile();
        peerProfile.vid = toXid;
        peerProfile.profileType = 1;

        // 从成员列表中取对方的资料
        if (this.roomState.memberList != null) {
            if (this.roomState.memberList.length > 0) {
                // The first non-null entry whose xid is not the own vid names the peer; if none
                // matches, the peer profile keeps no name or head URL.
                for (Wxvoip.WXVoipMember possibleCaller : this.roomState.memberList) {
                    if (possibleCaller == null) {
                        continue;
                    }
                    if (possibleCaller.xid != vid) {
                        peerProfile.username = StringUtils.nonNull(possibleCaller.name);
                        peerProfile.headUrl = StringUtils.nonNull(possibleCaller.headUrl);
                        break;
                    }
                }
            }
        }

        otherSide.setProfile(peerProfile);
        grps.add(otherSide);

        // 构造 自己 的状态
        GroupMember ownSide = new GroupMember();
        ownSide.videoEnabled = (1 == this.roomState.getInviteType()) ? true : false;
        ownSide.memberId = 1;
        ownSide.uuid = otherSide.memberId;
        ownSide.clientId = "" + vid;
        ownSide.status = selfStatus;
        MemberProfile selfProfile = new MemberProfile();
        selfProfile.vid = vid;
        selfProfile.profileType = 1;
        // 从我们本地那获取我们自己的资料
        selfProfile.username = MK.service(IAccount.class).getLoginUserName();
        selfProfile.headUrl = MK.service(IAccount.class).getLoginUserHeadUrl();
        ownSide.setProfile(selfProfile);
        grps.add(ownSide);
        return grps;
    }

    /**
     * 根据成员状态计算并保存对方成员的状态标记
     */
    private void updateOtherMemberState(long vid, GroupMember member, boolean ignoreLastFlag) {
        // Vid 0, a null member and the own vid leave memberFlags untouched; for others the status
        // is mapped to a flag, and status 20 additionally gets reject (256), busy (512) or timeout
        // (1024) bits from the reason sets.
        if (0L != vid && member != null) {
            if (MK.service(IAccount.class).getVid() == vid) {
                return;
            }
            int statusFlag = BitUtils.addMemberFlag(0, BitUtils.statusToFlag(member.status), vid, " member.status", true);
            int stateFlag;
            if (20 == member.status) {
                int flag = statusFlag;
                if (BitUtils.REJECT_REASONS.contains(member.reason)) {
                    flag = BitUtils.addMemberFlag(flag, 256, vid, " FLAG_MEMBER_STATE_EXIT_REJECT", false);
                }
                if (BitUtils.BUSY_REASONS.contains(member.reason)) {
                    flag = BitUtils.addMemberFlag(flag, 512, vid, " FLAG_MEMBER_STATE_EXIT_BUSY", false);
                }
                if (BitUtils.TIMEOUT_REASONS.contains(member.reason)) {
                    flag = BitUtils.addMemberFlag(flag, 1024, vid, " FLAG_MEMBER_STATE_EXIT_TIMEOUT", false);
                }
                stateFlag = flag;
            } else {
                stateFlag = statusFlag;
            }
            Integer lastFlag;
            int mergedFlag;
            // Unless ignoreLastFlag is set, the stored flags for this vid are combined into the
            // new ones, so bits from earlier updates carry over.
            if (!ignoreLastFlag && (lastFlag = VoipState.memberFlags.get(vid)) != null) {
                mergedFlag = BitUtils.addMemberFlag(stateFlag, lastFlag, vid, " merge lastFlag", false);
            } else {
                mergedFlag = stateFlag;
            }
            WwPvmerge.PVMergeMember pvMember = member.getPvMergeMember();
            int pstnFlag = mergedFlag;
            if (pvMember != null) {
                // For a member of pvtype 2 that did not yet have bit 16, history is dropped and
                // rebuilt from stateFlag, keeping 0x20 if the merged flags held bit 2; other
                // pvtypes lose bit 16.
                if (pvMember.pvtype == 2) {
                    int flag = mergedFlag;
                    if (!BitUtils.hasFlag(mergedFlag, 16)) {
                        Logger2.d(TAG, "updateOtherMemberState reset mergeFlag = flag: ", member.clientId);
                        if (!ignoreLastFlag && BitUtils.hasFlag(mergedFlag, 2)) {
                            flag = stateFlag | 0x20;
                        } else {
                            flag = stateFlag;
                        }
                    }
                    pstnFlag = BitUtils.addMemberFlag(flag, 16, vid, " FLAG_MEMBER_STATE_PSTN", false);
                } else {
                    pstnFlag = BitUtils.removeMemberFlag(mergedFlag, 16, vid, " FLAG_MEMBER_STATE_PSTN", false);
                }
            }
            int finalFlag;
            // Hold state is set or cleared through bit 8 from holdOn == 1, and the result replaces
            // the stored flags for this vid.
            if (1 == member.holdOn) {
                finalFlag = BitUtils.addMemberFlag(pstnFlag, 8, vid, " FLAG_MEMBER_STATE_HOLD_ON", false);
            } else {
                finalFlag = BitUtils.removeMemberFlag(pstnFlag, 8, vid, " FLAG_MEMBER_STATE_HOLD_ON", false);
            }
            Logger2.d(TAG, "updateOtherMemberState member.isHoldOn: ", member.holdOn, member.clientId,
                    Long.toHexString(finalFlag));
            VoipState.memberFlags.put(vid, finalFlag);
        }
    }

    private void updateInviteInfo2(long vid, WwPvmerge.PVMergeMemberList memberList) {
        Logger2.d(TAG, "updateInviteInfo():", vid, memberList == null);
        // Vid 0 changes nothing; a known pv-merge member for the vid wins, otherwise the first
        // entry of a non-empty list is used, and a null list leaves the invite member as it was.
        if (vid == 0L) {
            return;
        }
        WwPvmerge.PVMergeMember member = VoipRoomMembers.pvMergeMembers.get(vid);
        if (member != null) {
            VoipRoomMembers.inviteMember = member;
            return;
        }
        Logger2.d(TAG, "updateInviteInfo(): from enterprise memeber!");
        if (memberList != null && memberList.memberList.length > 0) {
            VoipRoomMembers.inviteMember = memberList.memberList[0];
        }
    }

    private void updateGroupInfo2(List<GroupMember> groupMembers) {
        if (groupMembers == null) {
            return;
        }
        // The id-to-vid maps are rebuilt from scratch on each call, so only members in this list
        // stay mapped for frame lookup.
        VoipState.memberIdToVid.clear();
        VoipState.uuidToVid.clear();
        ArrayList<Long> pvMergeVids = new ArrayList<>();
        for (GroupMember member : groupMembers) {
            // clientId must be a decimal vid; buildMemberList always writes it that way, and vid 0
            // is skipped.
            Long vid = Long.parseLong(member.clientId);
            if (0L == vid.longValue()) {
                Logger2.t(TAG, "updateGroupInfo ignore vid==0: ", member);
                continue;
            }
            // The previous status is read before memberMap is overwritten so the method can tell
            // whether the member has just moved to status 20.
            GroupMember oldMember = roomState.memberMap.get(vid);
            int oldStatus;
            if (oldMember == null) {
                oldStatus = 0;
            } else {
                oldStatus = oldMember.status;
            }
            long lastStatus = oldStatus;
            roomState.memberMap.put(vid, member);
            VoipState.memberIdToVid.put(member.memberId, vid);
            VoipState.uuidToVid.put(member.uuid, vid);
            WwVoipSdkStub.MemberInfo info = new WwVoipSdkStub.MemberInfo(vid, member.memberId, member.memberType, "");
            VoipState.memberInfoMap.put(vid, info);
            VoipState.videoEnabledMap.put(vid, member.videoEnabled);
            updateOtherMemberState(vid.longValue(), member, false);
            WwPvmerge.PVMergeMember pvMember = member.getPvMergeMember();
            if (pvMember != null) {
                info.name = pvMember.username;
                VoipRoomMembers.pvMergeMembers.put(vid, pvMember);
                pvMergeVids.add(vid);
                Logger2.t(TAG, "updateGroupInfo vid=", vid, " name=", pvMember.username, pvMember.corpname);
            } else {
                Logger2.t(TAG, "updateGroupInfo() memberInfo==null.", vid);
            }
            // A scheduled removal after 1000 ms is started only on the change into status 20, e.g.
            // 10 then 20 schedules one and a repeated 20 does not; any other status cancels a
            // pending removal.
            if (20 == member.status) {
                if (20L != lastStatus) {
                    removeMemberDelayed(vid, 1000L);
                }
                continue;
            }
            cancelMemberRemoval(vid);
        }
        // Any member in status 10 with pvtype 2 sets hasPstnMember; this method never sets it back
        // to false.
        for (GroupMember member : groupMembers) {
            if (10 == member.status) {
                WwPvmerge.PVMergeMember pvMember = member.getPvMergeMember();
                if (pvMember != null && pvMember.pvtype == 2) {
                    roomState.hasPstnMember = true;
                }
            }
        }
        // From the second update on, the earlier list is kept in lastGroupMembers.
        if (roomState.groupMembers == null) {
            roomState.groupMembers = groupMembers;
        } else {
            roomState.lastGroupMembers = roomState.groupMembers;
            roomState.groupMembers = groupMembers;
        }
        // Remote readiness is marked once the called member's flags contain bit 2, unless talk is
        // already ready.
        if (!VoipState.talkReady && BitUtils.hasFlag(getMemberFlags(), 2)) {
            setTalkReady2(null, true, null);
        }
    }

    /**
     * Cancels both the local delayed invite message and the engine's own invite timer.
     */
    private void cancelInviteTimer() {
        mHandler.removeMessages(1);
        WxVoipService.getInstance().cancelInviteTimer();
    }


    /**
     * Null arguments leave that part unchanged; talk readiness triggers only once, when local,
     * remote and media are all true, e.g. handleSdkReady sets two of them and updateGroupInfo2
     * sets the third.
     */
    private void setTalkReady2(Boolean localReady, Boolean remoteReady, Boolean mediaReady) {
        Logger2.t(TAG, "setTalkReady()", localReady, remoteReady, mediaReady);

        if (localReady != null) {
            VoipState.localReady = localReady;
        }
        if (remoteReady != null) {
            VoipState.remoteReady = remoteReady;
        }
        if (mediaReady != null) {
            VoipState.mediaReady = mediaReady;
        }

        if (VoipState.localReady && VoipState.remoteReady && VoipState.mediaReady) {
            if (!VoipState.talkReady) {
                VoipState.talkReady = true;
                // The uptime stamp taken here is what getReportFlags later turns into seconds
                // talked.
                VoipState.talkReadyTime = SystemClock.uptimeMillis();
                VoipState.flags = BitUtils.setFlag(VoipState.flags, 8, "FLAG_STATE_VOIP_TALK_READY", true);
                Logger2.t(TAG, "setTalkReady: ", VoipState.talkReadyTime, Long.toHexString(VoipState.flags));

                // 一旦双方通道连接成功, 就应该停止铃响
                stopRing();

                notifyVoipEvent(VoipEvent.STATE_TALK_READY);
                try {
                    // A controller failure is logged, and talk readiness stays set anyway.
                    getMediaController().setMediaTalkReady(true);
                } catch (Exception e) {
                    Logger2.t(TAG, "setTalkReady err: ", e);
                }
            }
        }
    }

    private void clear() {
        Logger2.t(TAG, "clear");
        // Shared state is reset in a fixed order: frame cache, temp rooms, members, room state,
        // then static state.
        clearCount++;
        VideoFrameCache.getInstance().clearCache();
        tempRooms.clear();
        VoipRoomMembers.clear();
        roomState.clear();
        VoipState.clear();
        // The tile layout is reset only when the call screen is not running, so an open screen
        // keeps its tiles.
        if (!VoipCallActivity.isRunning) {
            resetUi();
        }
        // Releasing the notification and UI and clearing media readiness are wrapped together, so
        // a failure here does not undo the resets above.
        try {
            //调用完释放资源
            clearNotification();
            releaseUi();

            getMediaController().setMediaTalkReady(false);
        } catch (Exception e) {
            Logger2.t(TAG, "clear err: ", e.getMessage());
        }
    }

    /**
     * Each of these flags records an engine event for notifyCallEndState, which checks them in the
     * order T, U, V, X, W.
     */
    private void setFlagW() {
        VoipState.flagW = true;
    }

    private void setFlagX() {
        VoipState.flagX = true;
    }

    private void setFlagT() {
        VoipState.flagT = true;
    }

    /**
     * Event 17 marks the peer as left (status 20) with reason 1; setFlagV does the same with
     * reason 3 for event 15.
     */
    private void setFlagU() {
        VoipState.flagU = true;
        List<GroupMember> members = buildMemberList(roomState, 20, 10, 1);
        updateGroupInfo2(members);
    }

    private void setFlagV() {
        VoipState.flagV = true;
        List<GroupMember> members = buildMemberList(roomState, 20, 10, 3);
        updateGroupInfo2(members);
    }

    private void resetRoomVoice() {
        // Forces type 2 on the current room and on its temp copy when one exists, turns video off
        // for both the inviter and the peer vid, and turns the speaker off.
        roomState.setInviteType(2, "wx.roomSwitchVoice() default");
        RoomState roomTemp = tempRooms.get(roomState.roomId);
        if (roomTemp != null) {
            roomTemp.setInviteType(roomState.getInviteType(), "wx.roomSwitchVoice() roomTemp");
            tempRooms.put(roomState.roomId, roomTemp);
        }
        VoipState.videoEnabledMap.put(roomState.inviteId, false);
        VoipState.videoEnabledMap.put(roomState.peerVid, false);
        getMediaController().setMediaSpeaker(false);
    }

    /**
     * 根据结束时的状态上报通话结束原因
     */
    private void notifyCallEndState(boolean needDis) {
        // The first matching case wins: a connected call reports 5, with hang-up reason 1 only
        // when ended locally; then the event flags; otherwise direction decides, e.g. a local
        // hang-up of an unanswered outgoing call gives reason 1 with hang-up reason 1.
        int hangupReason;
        int reason;
        if (VoipState.talkReady) {
            //通话建立了
            reason = 5;
            hangupReason = needDis ? 1 : 2;
        } else if (VoipState.flagT) {
            reason = 1;
            hangupReason = 2;
        } else if (VoipState.flagU) {
            reason = 2;
            hangupReason = 2;
        } else if (VoipState.flagV) {
            reason = 3;
            hangupReason = 2;
        } else if (VoipState.flagX) {
            reason = 3;
            hangupReason = 2;
        } else if (VoipState.flagW) {
            reason = 3;
            hangupReason = 1;
        } else if (needDis) {
            if (isOutCall()) {
                reason = 1;
            } else {
                reason = 2;
            }
            hangupReason = 1;
        } else {
            if (isOutCall()) {
                reason = 3;
            } else {
                reason = 1;
            }
            hangupReason = 2;
        }
        // The third report argument is the seconds talked, taken from getReportFlags, which is 0
        // when talk never became ready.
        WxVoipService.getInstance().reportDeviceState(reason, roomState.roomId, hangupReason,
                getReportFlags(), roomState.inviteType, roomState.inviteId, roomState.peerVid);
    }

    /** The call's event reaches its listeners. */
    private void notifyVoipEvent(VoipEvent event) {
        // Forwards to the dispatchVoipEvent overload that takes a VoipEvent; the int overload
        // above instead handles engine codes.
        dispatchVoipEvent(event);
    }

    /** The sounds of the call ringing out (looped; raw voip_ring_outgoing) and of its hang-up (raw voip_ring_invite_tip). */
    private final int callNotifyId = 2131755560;
    private final int hangupNotifyId = 2131755440;

    /** The members that left (status 20) and are removed after a delay, by vid. */
    private final Map<Long, Runnable> pendingRemovals = new HashMap<>();

    /**
     * Only logs the event name together with the current flags in hex; it sends nothing.
     */
    private void reportCallEvent(String event) {
        Logger2.t(TAG, "reportCallEvent ", event, " flags: ", Long.toHexString(VoipState.flags));
    }

    /** Closes the call screen: the activity given, else the one showing. */
    private void finishActivity(Activity activity) {
        // A null activity falls back to the call screen the launcher finds; if none is found,
        // nothing happens.
        Activity screen = activity != null ? activity : ILaunch.get().findActivity(VoipCallActivity.class);
        if (screen != null) {
            screen.finish();
        }
    }

    /**
     * Returns the live map, so clearing it in endCallInternal affects the removals already posted.
     */
    private Map<Long, Runnable> getPendingList() {
        return pendingRemovals;
    }

    /** The member leaves the call after delayMs unless it comes back before. */
    private void removeMemberDelayed(final Long vid, long delayMs) {
        // Scheduling again for the same vid cancels the earlier removal, so at most one removal is
        // pending per vid.
        cancelMemberRemoval(vid);
        Runnable removal = new Runnable() {
            @Override
            public void run() {
                // Runs only if it is still the registered removal; one that was cancelled,
                // replaced or cleared at teardown finds a different entry or none and returns.
                if (pendingRemovals.remove(vid) != this) {
                    return;
                }
                roomState.memberMap.remove(vid);
                VoipRoomMembers.pvMergeMembers.remove(vid);
                VoipState.memberFlags.remove(vid);
                notifyVoipEvent(VoipEvent.STATE_MEMBER_CHANGE);
            }
        };
        pendingRemovals.put(vid, removal);
        mHandler.postDelayed(removal, delayMs);
    }

    /**
     * Removes the entry and the posted runnable together; an unknown vid does nothing.
     */
    private void cancelMemberRemoval(Long vid) {
        Runnable removal = pendingRemovals.remove(vid);
        if (removal != null) {
            mHandler.removeCallbacks(removal);
        }
    }

    /** The flags of the member called. */
    private int getMemberFlags() {
        // Reads the flags stored by updateOtherMemberState for roomState.peerVid; a vid with no
        // entry reads as 0.
        Integer flags = VoipState.memberFlags.get(roomState.peerVid);
        return flags == null ? 0 : flags;
    }

    /** The seconds talked, as the end report takes them. */
    private long getReportFlags() {
        // Whole seconds since talk became ready, e.g. 65,400 ms elapsed gives 65.
        return VoipState.talkReady ? (SystemClock.uptimeMillis() - VoipState.talkReadyTime) / 1000L : 0L;
    }

    /** The call screen's state goes back to no call: its tiles and shared room. */
    private void resetUi() {
        getTileLayoutInfo().clear();
    }

    /** The call lets its screen go: the floating view is hidden and its timer stopped. */
    private void releaseUi() {
        hideFloatingWindow();
        getNotifyHolder().clear();
    }
}
