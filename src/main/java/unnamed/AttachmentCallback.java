package unnamed;

public interface AttachmentCallback {
}
