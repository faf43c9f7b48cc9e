package unnamed;

/**
 * How the mini-program sign-in judges its session: strictly expired at the expiry time, or with
 * an hour's grace after it (the default).
 */
public class WxaLoginState {
    private final boolean strictExpiry;

    public WxaLoginState() {
        this(false);
    }

    public WxaLoginState(boolean strictExpiry) {
        this.strictExpiry = strictExpiry;
    }

    public boolean requiresStrictExpiry() {
        return strictExpiry;
    }
}
