package unnamed;

/** Receives a logger's lines from a level up: errors with their cause, and plain lines. */
public abstract class LogHandler {

    /** The lowest level handed over. */
    protected final int level;
    /** The tag the handler keeps to, or null for every tag. */
    protected final String tag;

    public LogHandler(int level, String tag) {
        this.level = level;
        this.tag = tag;
    }

    public abstract int onLogError(int level, String tag, String message, Throwable error);

    public abstract int onLog(int level, String tag, String message);
}
