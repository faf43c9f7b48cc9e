package unnamed;

/**
 * Follows a download task of {@link Downloader}: its id, its state (see the Downloader STATE_
 * constants) and how far it has got (0 to 1).
 */
public interface DownloadListener {

    void onStateChanged(int id, int state, float percentage);
}
