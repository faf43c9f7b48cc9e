package unnamed;

public interface AttachmentCallback2 {
}
