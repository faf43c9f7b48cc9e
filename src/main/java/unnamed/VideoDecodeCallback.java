package unnamed;

/** Receives each video frame that the call's decode thread decoded. */
public interface VideoDecodeCallback {

    void onFrame(AvatarInfo avatarInfo);
}
