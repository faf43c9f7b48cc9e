package unnamed;

/** Told which attachment the user opened: the paths and packs of all of them and its index. */
public interface AttachmentCallback {

    void onSelected(String[] paths, ImageEncryptPack[] packs, int index);
}
