package unnamed;

/** The room a multi-party call has entered, as the engine tells it: its talk, when it began. */
public class RoomInfoResult {
    public TalkInfo talkInfo;

    /** The talk of the room: talktime its start, server time in seconds. */
    public static class TalkInfo {
        public long talktime;
    }
}
