package unnamed;

/** What the call engine pops up to the call screen. */
public class WwPop {

    /**
     * One decoded video frame of a member, with how the renderer draws it: avatarSize (32 for a
     * remote member) and the renderer flags (OpenGLJava2C.FLAG_*).
     */
    public static class AvatarInfo extends unnamed.AvatarInfo {
        public int avatarSize;
        public int flag;
        /** The frame's pixels as drawn (32-bit colours) and the frame's own flags (8: to draw). */
        public int[] pixels;
        public int frameFlags;
    }
}
