package unnamed;

import android.text.TextUtils;

import com.tencent.wecall.talkroom.model.TalkRoomService;

/** What the call keeps of its members' video: here, the own member id in the room. */
public class VideoFrameCache {
    private static final VideoFrameCache instance = new VideoFrameCache();

    public static VideoFrameCache getInstance() {
        return instance;
    }

    /** The own member id in the room of groupId; -1 when that is not the room entered. */
    public int getSelfMemberId(String groupId) {
        TalkRoomService service = TalkRoomManager.getService();
        return TextUtils.equals(groupId, service.getGroupId()) ? service.getSelfMemberId() : -1;
    }

    /** Forgets what it keeps of the call that ended: here it keeps no frames, so nothing. */
    public void clearCache() {
    }
}
