package unnamed;

import com.tencent.wework.foundation.callback.ICommonCallback2;

import java.util.List;

public interface MeetingHostManager
{
    /**
     * Read side of setEnabledFlag.
     */
    boolean isEnabledFlag();

    /**
     * 设置是否开启
     */
    boolean setEnabledFlag(boolean enabled);

    /**
     * 获取房间名称
     */
    String getRoomName();

    /**
     * 获取房间状态码
     */
    int getRoomStatus();

    /**
     * 获取当前会议ID
     */
    long getSessionId();

    /**
     * 判断vid是否是会议中的一员
     */
    boolean isMemberOf(long vid);

    /**
     * 获取所有的成员
     */
    List<MemberData> getMemberList();

    /**
     * The outcome arrives through callback, not through a return value.
     */
    void fetchMembers(int count, long[] useFlag, ICommonCallback2 callback);

    /**
     * A member that may not be asked to unmute.
     */
    boolean isUnmuteRestricted(long vid);

}
