package unnamed;

/**
 * What the media room and the session say to each other about a call: the invitation message
 * that starts it, the invitation of one member, and the handler of the call's events.
 */
public class VoipProtocol {

    /** Hears the events of a call once it is placed. */
    public interface CallEventHandler {
    }

    /** The invitation message of a call. */
    public static class MessageBuffer {
        public String callId;
        public int source;
        public long inviterId;
        public long roomid;
        public long roomkey;
        public int scene;
        public int sdkEngineType;
    }

    /** One member's invitation into a room. */
    public static class InviteInfo {
    }
}
