/*
 * Implements VoipMediaController by forwarding mute, speaker, camera, hands-free and talk-ready
 * calls to the WxVoipService singleton. Recording state comes from RecordingManager, and room
 * menus come from TalkRoomService. Most other methods do nothing or return fixed values: false,
 * null, 0, -1, true or an empty array.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.tencent.wecall.talkroom.model.TalkRoomService;
import com.tencent.wework.foundation.callback.ICommonStringCallback;

import java.nio.ByteBuffer;

public class VoipMediaControllerImpl implements VoipMediaController
{

    @Override
    public boolean setNoiseSuppression(boolean enabled)
    {
        // The enabled flag is passed on with a fixed level of 5, and the method always reports
        // true.
        WxVoipService.getInstance().adjustTalkingVolume(enabled, 5);
        return true;
    }

    @Override
    public int SendVideo(int id, byte[] data, int w, int h, int stride, int format)
    {
        // The id is not passed on, and the service's result is returned as is.
        return WxVoipService.getInstance().videoEncodeToSend(data, w, h, stride, format);
    }

    @Override
    public void setVoipListener(VoipListener listener)
    {

    }

    @Override
    public boolean init(String filesDir)
    {

        return false;
    }

    @Override
    public String getInviteUrl()
    {

        return null;
    }

    @Override
    public byte[] getSessionKey()
    {

        // A new empty array is returned on each call.
        return new byte[0];
    }

    @Override
    public boolean joinRoom(String url, int line, long callid)
    {

        return false;
    }

    @Override
    public boolean createRoom(String url, RoomConfig config, long frameId, boolean isCaller, VoipProto.CallEventHandler handler)
    {

        return false;
    }

    @Override
    public void startRecording()
    {

    }

    @Override
    public boolean sendInvite(boolean isCaller, VoipProto.MessageBuffer messageBuffer, CheckInviteCallback callback)
    {

        return false;
    }

    @Override
    public boolean isWorking()
    {

        return false;
    }

    @Override
    public boolean isBusy()
    {

        return false;
    }

    @Override
    public boolean isHangingUp()
    {

        return false;
    }

    @Override
    public boolean connectRoom(String url, int line, long flag, int programType, int logSequenceId)
    {

        return false;
    }

    @Override
    public boolean isRinging()
    {

        return false;
    }

    @Override
    public void resetStates()
    {

    }

    @Override
    public void releaseResources()
    {

    }

    @Override
    public String getRoomPassword()
    {

        return null;
    }

    @Override
    public void setShareCallback(ICommonStringCallback sharedCb)
    {

    }

    @Override
    public void onNetworkChanged()
    {

    }

    @Override
    public String getShareUrl()
    {

        return null;
    }

    @Override
    public void setRoomListener(TalkRoomService.RoomListener roomListener)
    {

    }

    @Override
    public void clearCache()
    {

    }

    @Override
    public void onFocusChanged(boolean hasFocus, boolean onlyBgDrop)
    {

    }

    @Override
    public int getStatusCode()
    {

        return 0;
    }

    @Override
    public int getRoomMemberCount()
    {

        return 0;
    }

    @Override
    public boolean isFrontCamera()
    {

        return false;
    }

    @Override
    public boolean isMicMuted()
    {
        return WxVoipService.getInstance().isMute();
    }

    @Override
    public boolean isAudioSupported()
    {

        return true;
    }

    @Override
    public boolean isVideoSupported()
    {

        return false;
    }

    @Override
    public void setAudioEnabled(boolean enabled)
    {
        // Enabling audio means unmuting, so the flag is inverted.
        WxVoipService.getInstance().setMute(!enabled);
    }

    @Override
    public void setMicMuted(boolean muted)
    {
        WxVoipService.getInstance().setMute(muted);
    }

    @Override
    public void setCameraEnabled(boolean enabled)
    {
        WxVoipService.getInstance().setVideoEnabled(enabled);

        // Only disabling the camera sends the extra switchAVCmd(1).
        if (enabled);
        else WxVoipService.getInstance().switchAVCmd(1);
    }

    @Override
    public void setSpeakerOn(boolean isSpeakerOn)
    {
        WxVoipService.getInstance().switchSpeaker(isSpeakerOn);
    }

    @Override
    public boolean isSpeakerMode()
    {
        return WxVoipService.getInstance().isSpeakerOn();
    }

    @Override
    public void setHandsFreeMode(boolean bHandsFree)
    {
        WxVoipService.getInstance().setTalkFlag(bHandsFree);
    }

    @Override
    public boolean isLocalVideoOn()
    {
        return false;
    }

    @Override
    public void setRemoteVideo(boolean enabled)
    {

    }

    @Override
    public boolean isRecording()
    {
        return RecordingManager.isRecording();
    }

    @Override
    public void setVideoPaused(boolean enabled)
    {
        // Paused media is not talk-ready: the call manager's talk-ready passes false here.
        WxVoipService.getInstance().setTalkReady(!enabled);
    }

    @Override
    public boolean startMeeting(VoipProto.MemberProfile profile, String id, int line, boolean isCaller)
    {

        return false;
    }

    @Override
    public int getRemoteVolume(long vid, boolean video)
    {

        return 0;
    }

    @Override
    public int getLayoutMode(boolean localBigMode)
    {

        return 0;
    }

    @Override
    public void showRoomMenu(Activity cxt, boolean showTuya, View.OnClickListener listener)
    {
        TalkRoomService.showRoomMenu(cxt, showTuya, listener);
    }

    @Override
    public boolean isSizeSupported(int width, int height)
    {

        return true;
    }

    @Override
    public void setScreenShare(boolean enabled)
    {

    }

    @Override
    public boolean isHold()
    {

        return false;
    }

    @Override
    public boolean isMeetingTencentCloudImpl()
    {

        return false;
    }

    @Override
    public boolean bindRoomToken(String ticket, AuthCallback authListener)
    {

        return false;
    }

    @Override
    public int getCurrentMode()
    {
        // Returns the service's error code.
        return WxVoipService.getInstance().getErrorCode();
    }

    @Override
    public void onAppBackground()
    {

    }

    public void showRoomOptions(Activity cxt, boolean showTuya, View.OnClickListener listener)
    {
        TalkRoomService.showRoomOptions(cxt, showTuya, listener);
    }

	@Override
	public int SendVideoByteBuffer(int id, ByteBuffer data, int w, int h, int stride, int format) {
		// Always returns -1.
		return -1;
	}

	/**
	 * Copies one row of at most imgwidth bytes from frameData into vtalkBuffer. The strides and
	 * heights do not affect the copy. vtalkBuffer needs at least imgwidth bytes, and frameData
	 * needs the bytes being copied, or arraycopy throws. The method always returns 0.
	 */
	@Override
	public int copyFrameData(byte[] frameData, int width, int height, int yStride, int uvStride, byte[] vtalkBuffer, int imgwidth, int imgheight, int ystride, int uvstride) {
		// 源数据不够长时，剩余部分补0
		if (width >= imgwidth) {
			System.arraycopy(frameData, 0, vtalkBuffer, 0, imgwidth);
		}
		else {
			System.arraycopy(frameData, 0, vtalkBuffer, 0, width);
			// Example: width 320 and imgwidth 360 copy 320 bytes, then write 40 bytes of 0 at
			// offsets 320 to 359.
			byte[] empty = new byte[imgwidth - width];
			System.arraycopy(empty, 0, vtalkBuffer, width, empty.length);
		}
		return 0;
	}

}
