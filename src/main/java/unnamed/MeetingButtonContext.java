package unnamed;

import android.app.Activity;

import com.tencent.wework.foundation.model.pb.WwPvmerge.PVMergeMember;

import java.util.List;

/**
 * Call state queries and controls used by meeting buttons, plus the call begin and end
 * notifications.
 */
public interface MeetingButtonContext extends CallLifecycleListener
{
    
    boolean isInvited();

    /**
     * 当前房间是否活动中
     */
    boolean isWorking();

    boolean isWaitingAnswer();

    boolean isConnected();

    boolean isOutgoing();

    void outCall(Activity form, long vid, int roomType, boolean invited, List<Long> invitingUsers);

    String[] getMemberNames(boolean activeMembers, boolean removeMySelf);

    int getRoomMemberCount();

    /**
     * 获取通话类型
     */
    int getCallType();

    boolean isMultiTalkType();

    void resetCall();

    boolean isVoipWorking();

    /**
     * 获取成员数据
     */
    AvatarHelper.AvatarInfo findMemberState(long vid);

    /**
     * 设置扬声器外放
     */
    void setSpeakerEnabled(boolean b);

    boolean isCameraOn();

    /**
     * 设置摄像头是否开启
     */
    void setCameraEnabled(boolean b);

    void setHandsFree(boolean enabled);

    List<PVMergeMember> getMemberList(boolean removeMySelf);

    /**
     * Lets button code reach the media controller for work not exposed here.
     */
    VoipMediaController getVideoEngine();

    PVMergeMember getSelfMember();

    long getRoomId();

    PVMergeMember getActiveMember();

    boolean isSpeakerOn();

    boolean isMute();

    /** The microphone of the call. */
    AbstractVoipSdk.AudioControl getMicController();

    /** Ends the call. */
    void hangUp();

    /** The phone line beside the call: whether a phone call is held. */
    AbstractVoipSdk.PhoneCallState getPhoneCallState();

    /** Whether there is a picture to show behind the call: the avatar of the background member. */
    boolean isBackgroundAvailable();

    /** The member whose avatar is shown behind the call. */
    PVMergeMember getBackgroundMember();

    /** The room state flags of the media engine. */
    int getRoomState();

    /** Starts recording the call. */
    void startRecording();

    /** Stops recording the call. */
    void stopRecording();

    /** The call is talking: connected. */
    default boolean isCalling() {
        return isConnected();
    }

    /** The call rings: invited and not answered yet. */
    default boolean isRinging() {
        return isInvited();
    }

    /** The member an outgoing call calls. */
    default PVMergeMember getCalleeMember() {
        return getActiveMember();
    }

    /** The member who placed an incoming call. */
    default PVMergeMember getInviterMember() {
        return getActiveMember();
    }

    /** The own side's state in the call: its call flags (16 left). */
    int getSelfState();
}
