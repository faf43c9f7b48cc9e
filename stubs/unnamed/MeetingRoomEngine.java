// Stands in for the screen-share meeting engine (the room of a shared screen and its remote
// control), which is not rebuilt: no room is entered (state 0, no room is the same), and touches
// sent to the other side go nowhere.
package unnamed;

public class MeetingRoomEngine {
    private static final MeetingRoomEngine instance = new MeetingRoomEngine();

    public static MeetingRoomEngine getInstance() {
        return instance;
    }

    public int getState() {
        return 0;
    }

    public boolean isSameRoom(long inviterId, int roomId, long roomKey, boolean checkKey) {
        return false;
    }

    public void sendTouchEvent(VoipProto.WirePoint touch, int flags) {
    }
}
