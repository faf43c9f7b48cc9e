package unnamed;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.standin.TalkRoomServer;

/** Sends a message to the members of a call's room through the server's room sync. */
public class RoomSyncSender {
    private static final RoomSyncSender instance = new RoomSyncSender();

    public static RoomSyncSender getInstance() {
        return instance;
    }

    /** Whether the server took the message for the room. */
    public boolean send(String groupId, int roomId, MessageNano message) {
        return TalkRoomServer.sync(groupId, roomId, message.getClass().getSimpleName(), MessageNano.toByteArray(message));
    }
}
