package unnamed;

import android.app.Activity;
import android.view.View;

import com.tencent.wecall.talkroom.model.TalkRoomService;
import com.tencent.wework.foundation.callback.ICommonStringCallback;

import java.nio.ByteBuffer;

/**
 * The media side of a call: the room it enters or creates, the local devices (microphone,
 * speaker, camera, screen share, recording) and the audio and video it sends.
 */
public interface VoipMediaController {

    default boolean enterRoom(String noKnowText, RoomConfig config, long id, boolean flag, VoipProtocol.CallEventHandler eventHandler) {
        return false;
    }

    boolean joinRoom(String info, int callType, long convId);

    default boolean createRoom(String inviteExtra, int invType, long convId, int roomType, int callType) {
        return connectRoom(inviteExtra, invType, convId, roomType, callType);
    }

    default boolean sendCommand(String command, VoipCommandCallback callback) {
        return false;
    }

    default void showTalkPage(Activity activity, boolean isVideo, View.OnClickListener onClickListener) {
        showRoomMenu(activity, isVideo, onClickListener);
    }

    void setVoipListener(VoipListener listener);

    default void setTalkRoomListener(TalkRoomService.TalkRoomListener listener) {
    }

    default void setStringCallback(ICommonStringCallback callback) {
        setShareCallback(callback);
    }

    void setSpeakerOn(boolean flag);

    void setMicMuted(boolean flag);

    default void setCameraOn(boolean flag) {
        setCameraEnabled(flag);
    }

    void setVideoPaused(boolean flag);

    default void setHandsFree(boolean flag) {
        setHandsFreeMode(flag);
    }

    default void setBeautyOn(boolean flag) {
    }

    default boolean checkInvite(boolean isCreator, VoipProtocol.MessageBuffer buffer, CheckInviteCallback callback) {
        return false;
    }

    default void setScreenShareOn(boolean flag) {
        setScreenShare(flag);
    }

    default int setForeground(boolean isForeground) {
        return 0;
    }

    default void setLocalMute(boolean isLocalMute) {
    }

    default int muteMember(long memberId, boolean other) {
        return 0;
    }

    default int getRoomState() {
        return 0;
    }

    default int getSelfMemberId() {
        return 0;
    }

    default boolean handleInvite(VoipProtocol.InviteInfo inviteInfo, String noKnowText, int memberId, boolean thirdVoip) {
        return false;
    }

    default boolean isSpeakerOn() {
        return isSpeakerMode();
    }

    boolean isFrontCamera();

    boolean isMicMuted();

    default boolean isCameraOn() {
        return isLocalVideoOn();
    }

    default void switchCamera() {
    }

    default boolean isVideoPaused() {
        return false;
    }

    default void hangUp() {
    }

    default boolean isConnected() {
        return false;
    }

    default boolean isHandsFree() {
        return false;
    }

    default byte[] getRoomKey() {
        return null;
    }

    int SendVideo(int format, byte[] imageData, int codecId, int width, int height, int rotation);

    default int SendVideoByteBuffer(int format, ByteBuffer imageData, int codecId, int width, int height, int rotation) {
        return 0;
    }

    default int sendAudio(byte[] pcmData, int samplingFrequency, int channelCount, int frequencyBitFormat, int sampleCount, byte[] roomEncKey, int memberId, int voiewEncFlagData, int width, int height) {
        return 0;
    }

    default boolean isBeautyOn() {
        return false;
    }

    default boolean isScreenSharing() {
        return false;
    }

    default void stopScreenShare() {
    }

    default int getNetworkQuality() {
        return 0;
    }

    default String getRoomId() {
        return null;
    }

    default String getGroupId() {
        return null;
    }

    default void exitRoom() {
    }

    default boolean isInRoom() {
        return false;
    }

    default void updateVideo(boolean isVideoShow, boolean isFrontCamera) {
    }

    default boolean setVideoShow(boolean isVideoShow) {
        return false;
    }

    boolean init(String sdkCookie);

    default boolean setVideoSize(int videoWidth, int videoHeight) {
        return false;
    }

    boolean isRecording();

    void startRecording();

    String getShareUrl();

    boolean isWorking();

    boolean isMeetingTencentCloudImpl();

    default void stopRecording() {
    }

    /** True while the call screen's controls are hidden (a shared screen fills it). */
    /** The speaker as the call's media plays it, as setSpeakerOn. */
    default void setMediaSpeaker(boolean speakerOn) {
        setSpeakerOn(speakerOn);
    }

    /** The talk is ready: the media starts playing the other side (a pause until then). */
    default void setMediaTalkReady(boolean talkReady) {
        setVideoPaused(!talkReady);
    }

    /** The error of the media device: 0 none. */
    default int getErrorCode() {
        return 0;
    }

    default boolean isHidden() {
        return isScreenSharing();
    }

    // The names the call manager's controller (VoipMediaControllerImpl) and the call engine's
    // callers use; each reaches the name above that means the same where there is one.

    default boolean setNoiseSuppression(boolean enabled) {
        return false;
    }

    default String getInviteUrl() {
        return getShareUrl();
    }

    default byte[] getSessionKey() {
        return getRoomKey();
    }

    default boolean createRoom(String url, RoomConfig config, long frameId, boolean isCaller, VoipProto.CallEventHandler handler) {
        return enterRoom(url, config, frameId, isCaller, null);
    }

    default boolean sendInvite(boolean isCaller, VoipProto.MessageBuffer messageBuffer, CheckInviteCallback callback) {
        return false;
    }

    default boolean checkInvite(boolean isCreator, VoipProto.MessageBuffer buffer, CheckInviteCallback callback) {
        return sendInvite(isCreator, buffer, callback);
    }

    default boolean isBusy() {
        return isWorking();
    }

    default boolean isHangingUp() {
        return false;
    }

    default boolean connectRoom(String url, int line, long flag, int programType, int logSequenceId) {
        return false;
    }

    default boolean isRinging() {
        return false;
    }

    default void resetStates() {
    }

    default void releaseResources() {
    }

    default String getRoomPassword() {
        return null;
    }

    default void setShareCallback(ICommonStringCallback sharedCb) {
    }

    default void onNetworkChanged() {
    }

    default void setRoomListener(TalkRoomService.RoomListener roomListener) {
    }

    default void clearCache() {
    }

    default void onFocusChanged(boolean hasFocus, boolean onlyBgDrop) {
    }

    default int getStatusCode() {
        return getRoomState();
    }

    default int getRoomMemberCount() {
        return 0;
    }

    default boolean isAudioSupported() {
        return true;
    }

    default boolean isVideoSupported() {
        return true;
    }

    default void setAudioEnabled(boolean enabled) {
        setMicMuted(!enabled);
    }

    default void setCameraEnabled(boolean enabled) {
    }

    default boolean isSpeakerMode() {
        return false;
    }

    default void setHandsFreeMode(boolean bHandsFree) {
    }

    default boolean isLocalVideoOn() {
        return false;
    }

    default void setRemoteVideo(boolean enabled) {
    }

    default boolean startMeeting(VoipProto.MemberProfile profile, String id, int line, boolean isCaller) {
        return false;
    }

    default int getRemoteVolume(long vid, boolean video) {
        return 0;
    }

    default int getLayoutMode(boolean localBigMode) {
        return 0;
    }

    default void showRoomMenu(Activity cxt, boolean showTuya, View.OnClickListener listener) {
    }

    default boolean isSizeSupported(int width, int height) {
        return false;
    }

    default void setScreenShare(boolean enabled) {
    }

    default boolean isHold() {
        return false;
    }

    default boolean bindRoomToken(String ticket, AuthCallback authListener) {
        return false;
    }

    default int getCurrentMode() {
        return 0;
    }

    default void onAppBackground() {
        setForeground(false);
    }

    default int copyFrameData(byte[] frameData, int width, int height, int yStride, int uvStride, byte[] vtalkBuffer, int imgwidth, int imgheight, int ystride, int uvstride) {
        return 0;
    }

    default int processFrame(byte[] frameData, int width, int height, int yStride, int uvStride, byte[] vtalkBuffer, int imgwidth, int imgheight, int ystride, int uvstride) {
        return copyFrameData(frameData, width, height, yStride, uvStride, vtalkBuffer, imgwidth, imgheight, ystride, uvstride);
    }

    default boolean requestAuth(String ticket, AuthCallback callback) {
        return bindRoomToken(ticket, callback);
    }

    default void setListener(TalkRoomService.TalkRoomListener listener) {
        setTalkRoomListener(listener);
    }

    default void setListener(VoipListener listener) {
        setVoipListener(listener);
    }

    default void addListener(VoipListener listener) {
        setVoipListener(listener);
    }

    default void rejectCall(String groupId, int roomId, long roomKey, int reason, int rejectReason) {
    }

    default String getCreateRoomInfo() {
        return getRoomId();
    }

    default void setTalkEnabled(boolean enabled) {
        setMediaTalkReady(enabled);
    }

    default boolean isPvMode() {
        return false;
    }

    default void setActive(boolean active) {
        setForeground(active);
    }

    default boolean isPstnAudio() {
        return false;
    }

    default boolean isSpeakerMuted() {
        return false;
    }

    default void setSpeakerMuted(boolean muted) {
    }

    default void setCameraDisabled(boolean disabled) {
        setCameraOn(!disabled);
    }

    default void setState(int state, int reason) {
    }

    default void release() {
        exitRoom();
    }

    default void queryDisplayName(ICommonStringCallback callback) {
        setStringCallback(callback);
    }

    default void updateTalkState(boolean talking, boolean sync) {
    }

    default int getCallKind() {
        return 0;
    }

    default void changeToPstn() {
    }

    default boolean canSwitchCamera() {
        return isCameraOn();
    }

    default boolean isSelfMuteBlocked() {
        return false;
    }

    default void onEnterRoom() {
    }

    default void onLeaveRoom() {
    }

    default int getSpeakerMode(boolean ignored) {
        return isSpeakerOn() ? 1 : 0;
    }

    default void onSpeakerChanged(boolean speaking) {
        setSpeakerOn(speaking);
    }

    default void prepareInvite() {
    }

    default void stopMedia() {
        stopRecording();
    }

    default void exitRoom(int type, int reason) {
        exitRoom();
    }

    default int setMemberApplyState(long vid, boolean isResetApplyState) {
        return 0;
    }

    default int getLoginStatus() {
        return getErrorCode();
    }

    default boolean isSameRoom(String groupId, long roomId, long roomKey) {
        return isInRoom() && groupId != null && groupId.equals(getGroupId());
    }

    default void resetState() {
        resetStates();
    }

    default void setVideoMeeting(boolean videoMeeting) {
        setVideoShow(videoMeeting);
    }

    default String getSessionNumber() {
        return null;
    }

    default String getSessionDisplayName() {
        return null;
    }

    default void setCaptureEnabled(boolean enabled) {
        setCameraOn(enabled);
    }

    default void showCameraDialog(Activity activity, boolean isVideo, View.OnClickListener onClickListener) {
        showTalkPage(activity, isVideo, onClickListener);
    }

    /** Joins the call's session (sessionId its call id) with its extra bundle, after delay ms. */
    default boolean joinSession(String sessionId, VoipExtraBundle bundle, long delay, boolean video, VoipProtocol.CallEventHandler handler) {
        return false;
    }

    /** Starts a session of its own (an open talk) with the extra bundle. */
    default boolean startSession(String sessionId, VoipExtraBundle bundle, long delay, boolean video, VoipProtocol.CallEventHandler handler) {
        return false;
    }
}
