package unnamed;

/** Answers a command sent to the media room. */
public interface VoipCommandCallback {
}
