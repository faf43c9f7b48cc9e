package unnamed;

/** How a media room is entered. */
public class RoomConfig {
}
