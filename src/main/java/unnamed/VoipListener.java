package unnamed;

/** Hears the media room of a call; the session hands it to its media controller. */
public interface VoipListener {
}
