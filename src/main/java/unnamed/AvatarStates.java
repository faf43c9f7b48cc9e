package unnamed;

/** The avatar looks of a call tile, one shared state per avatar status. */
public final class AvatarStates {

    private static final MemberViewHolder.ViewState[] STATES = {
            new MemberViewHolder.ViewState(0),
            new MemberViewHolder.ViewState(1),
            new MemberViewHolder.ViewState(2),
            new MemberViewHolder.ViewState(3),
    };

    private AvatarStates() {
    }

    /** The state of the status (0 to 3); any other status gets the default look. */
    public static MemberViewHolder.ViewState fromStatus(int status) {
        return status >= 0 && status < STATES.length ? STATES[status] : STATES[0];
    }
}
