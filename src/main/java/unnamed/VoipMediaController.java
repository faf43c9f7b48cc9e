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

    boolean enterRoom(String noKnowText, RoomConfig config, long id, boolean flag, VoipProtocol.CallEventHandler eventHandler);

    boolean joinRoom(String info, int callType, long convId);

    boolean createRoom(String inviteExtra, int invType, long convId, int roomType, int callType);

    boolean sendCommand(String command, VoipCommandCallback callback);

    void showTalkPage(Activity activity, boolean isVideo, View.OnClickListener onClickListener);

    void setVoipListener(VoipListener listener);

    void setTalkRoomListener(TalkRoomService.TalkRoomListener listener);

    void setStringCallback(ICommonStringCallback callback);

    void setSpeakerOn(boolean flag);

    void setMicMuted(boolean flag);

    void setCameraOn(boolean flag);

    void setVideoPaused(boolean flag);

    void setHandsFree(boolean flag);

    void setBeautyOn(boolean flag);

    boolean checkInvite(boolean isCreator, VoipProtocol.MessageBuffer buffer, CheckInviteCallback callback);

    void setScreenShareOn(boolean flag);

    int setForeground(boolean isForeground);

    void setLocalMute(boolean isLocalMute);

    int muteMember(long memberId, boolean other);

    int getRoomState();

    int getSelfMemberId();

    boolean handleInvite(VoipProtocol.InviteInfo inviteInfo, String noKnowText, int memberId, boolean thirdVoip);

    boolean isSpeakerOn();

    boolean isFrontCamera();

    boolean isMicMuted();

    boolean isCameraOn();

    void switchCamera();

    boolean isVideoPaused();

    void hangUp();

    boolean isConnected();

    boolean isHandsFree();

    byte[] getRoomKey();

    int SendVideo(int format, byte[] imageData, int codecId, int width, int height, int rotation);

    int SendVideoByteBuffer(int format, ByteBuffer imageData, int codecId, int width, int height, int rotation);

    int sendAudio(byte[] pcmData, int samplingFrequency, int channelCount, int frequencyBitFormat, int sampleCount, byte[] roomEncKey, int memberId, int voiewEncFlagData, int width, int height);

    boolean isBeautyOn();

    boolean isScreenSharing();

    void stopScreenShare();

    int getNetworkQuality();

    String getRoomId();

    String getGroupId();

    void exitRoom();

    boolean isInRoom();

    void updateVideo(boolean isVideoShow, boolean isFrontCamera);

    boolean setVideoShow(boolean isVideoShow);

    boolean init(String sdkCookie);

    boolean setVideoSize(int videoWidth, int videoHeight);

    boolean isRecording();

    void startRecording();

    String getShareUrl();

    boolean isWorking();

    boolean isMeetingTencentCloudImpl();

    void stopRecording();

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
}
