package unnamed;

/** The tile states that layouts without an avatar status of their own use. */
public final class ViewStateFactory {

    private ViewStateFactory() {
    }

    /** The default look: avatar status 0. */
    public static MemberViewHolder.ViewState defaultState() {
        return AvatarStates.fromStatus(0);
    }
}
