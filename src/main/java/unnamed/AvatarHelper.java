package unnamed;

/** Avatars of the members of a call. */
public class AvatarHelper {

    /** The avatar of one call member, as the session finds it. */
    public static class AvatarInfo extends unnamed.AvatarInfo {
    }
}
