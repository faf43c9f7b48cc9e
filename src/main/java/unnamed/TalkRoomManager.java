package unnamed;

import com.tencent.wecall.talkroom.model.TalkRoomService;

/** Holds the talk room of the process's multi-party call. */
public class TalkRoomManager {
    private static final TalkRoomService service = new TalkRoomService();

    public static TalkRoomService getService() {
        return service;
    }
}
