package unnamed;

/**
 * End of a media download to a file: an error code (0 on success), the media's id, and the
 * file's path.
 */
public interface MediaDownloadCallback {
    void onDownloadResult(int errorCode, String mediaId, String path);
}
