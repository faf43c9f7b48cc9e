/*
 * Provides a do-nothing call session that stands in when no call is going on: its call-control
 * methods only log a trace line under the VoipSdkNull tag and return false, zero or nothing. Its
 * media controller is a second layer of the same kind, an anonymous implementation whose methods
 * neither log nor act, so callers that reach through getRawApi() also get inert answers instead of
 * a null. Because isIdle() returns true and getType() returns 0, DeviceCapability lets any other
 * session replace it, and none of its typed checks for 2 to 5 match it.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.tencent.wecall.talkroom.model.TalkRoomService;
import com.tencent.wework.foundation.callback.ICommonStringCallback;

import java.nio.ByteBuffer;
import java.util.List;

public class NullVoipSession extends AbstractVoipSdk {

    /**
     * Created once per session and returned by getRawApi() on each call, so all callers of this
     * instance share one controller; its boolean methods answer false, its int methods 0, its
     * String methods null, and the room key is an empty array rather than null.
     */
    private final VoipMediaController nullRawApi = new VoipMediaController() {
        @Override
        public boolean enterRoom(final String noKnowText, final RoomConfig config, final long id, final boolean flag, final VoipProtocol.CallEventHandler eventHandler) {
            return false;
        }

        @Override
        public boolean joinRoom(final String info, final int callType, final long convId) {
            return false;
        }

        @Override
        public boolean createRoom(final String inviteExtra, final int invType, final long convId, final int roomType, final int callType) {
            return false;
        }

        @Override
        public boolean sendCommand(String command, VoipCommandCallback callback) {
            return false;
        }

        public void showTalkWindow(Activity activity, boolean isVideo, View.OnClickListener onClickListener) {

        }

        @Override
        public void showTalkPage(Activity activity, boolean isVideo, View.OnClickListener onClickListener) {

        }

        @Override
        public void setVoipListener(VoipListener listener) {

        }

        @Override
        public void setTalkRoomListener(TalkRoomService.TalkRoomListener listener) {

        }

        @Override
        public void setStringCallback(ICommonStringCallback callback) {

        }

        @Override
        public void setSpeakerOn(boolean flag) {

        }

        @Override
        public void setMicMuted(boolean flag) {

        }

        @Override
        public void setCameraOn(boolean flag) {

        }

        @Override
        public void setVideoPaused(boolean flag) {

        }

        @Override
        public void setHandsFree(boolean flag) {

        }

        @Override
        public void setBeautyOn(boolean flag) {

        }

        @Override
        public boolean checkInvite(boolean isCreator, VoipProtocol.MessageBuffer buffer, CheckInviteCallback callback) {
            return false;
        }

        @Override
        public void setScreenShareOn(boolean flag) {

        }

        @Override
        public int setForeground(boolean isForeground) {
            return 0;
        }

        @Override
        public void setLocalMute(boolean isLocalMute) {

        }

        @Override
        public int muteMember(long memberId, boolean other) {
            return 0;
        }

        @Override
        public int getRoomState() {
            return 0;
        }

        @Override
        public int getSelfMemberId() {
            return 0;
        }

        @Override
        public boolean handleInvite(VoipProtocol.InviteInfo inviteInfo, String noKnowText, int memberId, boolean thirdVoip) {
            return false;
        }

        @Override
        public boolean isSpeakerOn() {
            return false;
        }

        @Override
        public boolean isFrontCamera() {
            return false;
        }

        @Override
        public boolean isMicMuted() {
            return false;
        }

        @Override
        public boolean isCameraOn() {
            return false;
        }

        @Override
        public void switchCamera() {

        }

        @Override
        public boolean isVideoPaused() {
            return false;
        }

        @Override
        public void hangUp() {

        }

        @Override
        public boolean isConnected() {
            return false;
        }

        @Override
        public boolean isHandsFree() {
            return false;
        }

        // A fresh zero-length array on each call, so callers can read its length without a null
        // check.
        @Override
        public byte[] getRoomKey() {
            return new byte[0];
        }

        @Override
        public int SendVideo(int format, byte[] imageData, int codecId, int width, int height, int rotation) {
            return 0;
        }

        @Override
        public int SendVideoByteBuffer(int format, ByteBuffer imageData, int codecId, int width, int height, int rotation) {
            return 0;
        }

        @Override
        public int sendAudio(byte[] pcmData, int samplingFrequency, int channelCount, int frequencyBitFormat, int sampleCount, byte[] roomEncKey, int memberId, int voiewEncFlagData, int width, int height) {
            return 0;
        }

        @Override
        public boolean isBeautyOn() {
            return false;
        }

        @Override
        public boolean isScreenSharing() {
            return false;
        }

        @Override
        public void stopScreenShare() {

        }

        @Override
        public int getNetworkQuality() {
            return 0;
        }

        // Null rather than an empty string, as are getGroupId() and getShareUrl(); callers that
        // use these values must handle null.
        @Override
        public String getRoomId() {
            return null;
        }

        @Override
        public String getGroupId() {
            return null;
        }

        @Override
        public void exitRoom() {

        }

        @Override
        public boolean isInRoom() {
            return false;
        }


        @Override
        public void updateVideo(boolean isVideoShow, boolean isFrontCamera) {
        }

        @Override
        public boolean setVideoShow(boolean isVideoShow) {
            return false;
        }

        @Override
        public boolean init(String sdkCookie) {
            return false;
        }

        @Override
        public boolean setVideoSize(int videoWidth, int videoHeight) {
            return false;
        }

        @Override
        public boolean isRecording() {
            return false;
        }

        @Override
        public void startRecording() {

        }

        @Override
        public String getShareUrl() {
            return null;
        }

        @Override
        public boolean isWorking() {
            return false;
        }

        @Override
        public boolean isMeetingTencentCloudImpl() {
            return false;
        }

        @Override
        public void stopRecording() {

        }
    };

    /**
     * True is what lets DeviceCapability.acquireLocked put another session in place of this one
     * without treating it as a conflict.
     */
    @Override
    public boolean isIdle() {
        return true;
    }

    /**
     * Logs each access and hands back the shared inert controller from the field above, never
     * null.
     */
    @Override
    public VoipMediaController getRawApi() {
        Logger2.t("VoipSdkNull", "rawApi stub");
        return nullRawApi;
    }

    /**
     * Only traces its arguments; no call is placed and the activity is not touched.
     */
    @Override
    public void outCall(final Activity activity, long uin, int callType, boolean direct, List<Long> vids) {
        Logger2.t("VoipSdkNull", "outCall stub:", uin, callType, direct, vids);
    }

    @Override
    public void answerCall(boolean fromViVo) {
        Logger2.t("VoipSdkNull", "answerCall stub");
    }

    @Override
    public void setCurrentVid(String vid, boolean isMe) {
        Logger2.t("VoipSdkNull", "setCurrentVid stub", vid, isMe);
    }

    /**
     * Member id 0, the same value the inert controller gives from getSelfMemberId().
     */
    @Override
    public int getMyMemberId() {
        Logger2.t("VoipSdkNull", "myMemberId stub 0");
        return 0;
    }

    @Override
    public boolean isSingleVideoType() {
        Logger2.t("VoipSdkNull", "isSingleVideoType stub false");
        return false;
    }

    @Override
    public boolean isSingleVoiceType() {
        Logger2.t("VoipSdkNull", "isSingleVoiceType stub false");
        return false;
    }

    @Override
    public boolean isVideoTalkType() {
        Logger2.t("VoipSdkNull", "isVideoTalkType stub false");
        return false;
    }

    @Override
    public boolean isVoipWorking() {
        Logger2.t("VoipSdkNull", "isVoipWorking stub false");
        return false;
    }

    @Override
    public void endCallByUser() {
        Logger2.t("VoipSdkNull", "endCallByUser stub");
    }

    /**
     * Type 0 is also the scene type DeviceCapability stores when no call is going on, so
     * isType4Active(), isType5Active() and isMeeting() come out false while this session answers.
     */
    @Override
    public int getType() {
        return 0;
    }

    @Override
    public boolean isMultiTalkType() {
        Logger2.t("VoipSdkNull", "isMultiTalkType stub false");
        return false;
    }

    @Override
    public boolean isWorking() {
        Logger2.t("VoipSdkNull", "isWorking stub false");
        return false;
    }

    /**
     * Does nothing and logs nothing, unlike the other stubs; DeviceCapability calls onReleased
     * when a session is released or loses a conflict.
     */
    @Override
    public void onReleased(boolean conflict) {
    }
}
