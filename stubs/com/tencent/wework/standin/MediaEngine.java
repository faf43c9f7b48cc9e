// Stands in for the voice/video media engine of calls (the native room, codecs and devices),
// which is not rebuilt here. A room that is created, entered or joined connects at once (a joined
// call's session hears that it is in the room and its media ready, and waits there for the others); devices
// keep the states set on them; sent audio and video go nowhere and no remote picture arrives.
package com.tencent.wework.standin;

import android.app.Activity;
import android.view.View;

import com.tencent.wecall.talkroom.model.TalkRoomService;
import com.tencent.wework.foundation.callback.ICommonStringCallback;

import java.nio.ByteBuffer;

import unnamed.CheckInviteCallback;
import unnamed.RoomConfig;
import unnamed.VoipCommandCallback;
import unnamed.VoipExtraBundle;
import unnamed.VoipListener;
import unnamed.VoipMediaController;
import unnamed.VoipProtocol;

public class MediaEngine implements VoipMediaController {
    private boolean inRoom;
    private VoipListener listener;
    private String roomId;
    private byte[] roomKey = new byte[0];
    private boolean speakerOn, micMuted, cameraOn, videoPaused, handsFree, beautyOn, screenSharing, recording, frontCamera = true;

    private boolean connect(String id) {
        inRoom = true;
        roomId = id;
        roomKey = Long.toString(EnterpriseServer.get().nextId()).getBytes();
        return true;
    }

    @Override public boolean enterRoom(String noKnowText, RoomConfig config, long id, boolean flag, VoipProtocol.CallEventHandler eventHandler) { return connect(String.valueOf(id)); }
    @Override public boolean joinRoom(String info, int callType, long convId) { return connect(String.valueOf(convId)); }
    @Override public boolean createRoom(String inviteExtra, int invType, long convId, int roomType, int callType) { return connect(String.valueOf(convId)); }
    @Override public boolean sendCommand(String command, VoipCommandCallback callback) { return inRoom; }
    @Override public void showTalkPage(Activity activity, boolean isVideo, View.OnClickListener onClickListener) { }
    @Override public void setVoipListener(VoipListener listener) { this.listener = listener; }
    @Override public void setTalkRoomListener(TalkRoomService.TalkRoomListener listener) { }
    @Override public void setStringCallback(ICommonStringCallback callback) { }
    @Override public void setSpeakerOn(boolean flag) { speakerOn = flag; }
    @Override public void setMicMuted(boolean flag) { micMuted = flag; }
    @Override public void setCameraOn(boolean flag) { cameraOn = flag; }
    @Override public void setVideoPaused(boolean flag) { videoPaused = flag; }
    @Override public void setHandsFree(boolean flag) { handsFree = flag; }
    @Override public void setBeautyOn(boolean flag) { beautyOn = flag; }
    @Override public boolean checkInvite(boolean isCreator, VoipProtocol.MessageBuffer buffer, CheckInviteCallback callback) { return true; }
    @Override public void setScreenShareOn(boolean flag) { screenSharing = flag; }
    @Override public int setForeground(boolean isForeground) { return 0; }
    @Override public void setLocalMute(boolean isLocalMute) { micMuted = isLocalMute; }
    @Override public int muteMember(long memberId, boolean other) { return inRoom ? 0 : -1; }
    @Override public int getRoomState() { return inRoom ? 1 : 0; }
    @Override public int getSelfMemberId() { return inRoom ? 1 : 0; }
    @Override public boolean handleInvite(VoipProtocol.InviteInfo inviteInfo, String noKnowText, int memberId, boolean thirdVoip) { return true; }
    @Override public boolean isSpeakerOn() { return speakerOn; }
    @Override public boolean isFrontCamera() { return frontCamera; }
    @Override public boolean isMicMuted() { return micMuted; }
    @Override public boolean isCameraOn() { return cameraOn; }
    @Override public void switchCamera() { frontCamera = !frontCamera; }
    @Override public boolean isVideoPaused() { return videoPaused; }
    @Override public void hangUp() { exitRoom(); }
    @Override public boolean isConnected() { return inRoom; }
    @Override public boolean isHandsFree() { return handsFree; }
    @Override public byte[] getRoomKey() { return roomKey; }
    @Override public int SendVideo(int format, byte[] imageData, int codecId, int width, int height, int rotation) { return 0; }
    @Override public int SendVideoByteBuffer(int format, ByteBuffer imageData, int codecId, int width, int height, int rotation) { return 0; }
    @Override public int sendAudio(byte[] pcmData, int samplingFrequency, int channelCount, int frequencyBitFormat, int sampleCount, byte[] roomEncKey, int memberId, int voiewEncFlagData, int width, int height) { return 0; }
    @Override public boolean isBeautyOn() { return beautyOn; }
    @Override public boolean isScreenSharing() { return screenSharing; }
    @Override public void stopScreenShare() { screenSharing = false; }
    @Override public int getNetworkQuality() { return inRoom ? 5 : 0; }
    @Override public String getRoomId() { return roomId; }
    @Override public String getGroupId() { return roomId; }
    @Override public void exitRoom() { inRoom = false; screenSharing = false; recording = false; }
    @Override public boolean isInRoom() { return inRoom; }
    @Override public void updateVideo(boolean isVideoShow, boolean isFrontCamera) { cameraOn = isVideoShow; frontCamera = isFrontCamera; }
    @Override public boolean setVideoShow(boolean isVideoShow) { cameraOn = isVideoShow; return true; }
    @Override public boolean init(String sdkCookie) { return true; }
    @Override public boolean setVideoSize(int videoWidth, int videoHeight) { return true; }
    @Override public boolean isRecording() { return recording; }
    @Override public void startRecording() { recording = inRoom; }
    @Override public String getShareUrl() { return null; }
    @Override public boolean isWorking() { return inRoom; }
    @Override public boolean isMeetingTencentCloudImpl() { return false; }
    @Override public void stopRecording() { recording = false; }
    @Override public boolean joinSession(String sessionId, VoipExtraBundle bundle, long delay, boolean video, VoipProtocol.CallEventHandler handler) {
        cameraOn = video;
        connect(sessionId);
        if (listener != null) {
            listener.handleEnterMultiTalk(false, null);
            listener.onMultiTalkReady();
        }
        return true;
    }
    @Override public boolean startSession(String sessionId, VoipExtraBundle bundle, long delay, boolean video, VoipProtocol.CallEventHandler handler) { cameraOn = video; return connect(sessionId); }
}
