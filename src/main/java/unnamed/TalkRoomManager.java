package unnamed;

import android.text.TextUtils;

import com.tencent.wecall.talkroom.model.TalkRoomService;

/** Holds the talk room of the process's multi-party call. */
public class TalkRoomManager {
    private static final TalkRoomService service = new TalkRoomService();

    public static TalkRoomService getService() {
        return service;
    }

    private static final TalkRoomManager instance = new TalkRoomManager();

    public static TalkRoomManager getInstance() {
        return instance;
    }

    /** The room given is the room entered: its group id and room id, and with checkKey its key too. */
    public boolean isSameTalkRoom(String groupId, int roomId, long roomKey, boolean checkKey) {
        return TextUtils.equals(groupId, service.getGroupId()) && roomId == service.getRoomId()
                && (!checkKey || roomKey == service.getRoomKey());
    }
}
