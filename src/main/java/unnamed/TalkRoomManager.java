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

    private static final DropPointDispatcher dropPointDispatcher = new DropPointDispatcher();

    /** Hands the touches that the other side of a remote control call sends to its listeners. */
    public static DropPointDispatcher getDropPointDispatcher() {
        return dropPointDispatcher;
    }

    /** Hears the touches of the other side of a remote control call. */
    public interface DropPointListener {
        void onRecvRemoteTouchEvent(VoipProto.WirePoint wirePoint);
    }

    /** The listeners of the remote touches, each told of every touch. */
    public static class DropPointDispatcher {
        private final java.util.List<DropPointListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

        public void addListener(DropPointListener listener) {
            listeners.add(listener);
        }

        public void dispatch(VoipProto.WirePoint wirePoint) {
            for (DropPointListener listener : listeners) {
                listener.onRecvRemoteTouchEvent(wirePoint);
            }
        }
    }

    /** The room given is the room entered: its group id and room id, and with checkKey its key too. */
    public boolean isSameTalkRoom(String groupId, int roomId, long roomKey, boolean checkKey) {
        return TextUtils.equals(groupId, service.getGroupId()) && roomId == service.getRoomId()
                && (!checkKey || roomKey == service.getRoomKey());
    }
}
