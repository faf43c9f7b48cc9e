package unnamed;

/** Hears the media room of a call; the session hands it to its media controller. */
public interface VoipListener {
    /** The room is entered (isCallee: as the one called; roomInfo: the room's talk, if known). */
    default void handleEnterMultiTalk(boolean isCallee, RoomInfoResult roomInfo) {
    }

    /** The room's media is ready to talk on this side. */
    default void onMultiTalkReady() {
    }
}
