package unnamed;

/** Told how many attachments are picked now. */
public interface AttachmentCallback2 {

    void onResult(int count);
}
