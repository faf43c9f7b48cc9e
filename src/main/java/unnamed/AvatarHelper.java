package unnamed;

/** Avatars of the members of a call. */
public class AvatarHelper {

    /** The avatar of one call member, as the session finds it. */
    public static class AvatarInfo extends unnamed.AvatarInfo {
        /** Where the picture is: its url, or else a local file; how to load it. */
        public String url;
        public String path;
        public int type;
        public int option;
        public int flag;
    }
}
