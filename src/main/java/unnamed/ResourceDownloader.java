package unnamed;

import java.io.File;

/**
 * Downloads resources into the app's cache and tells a listener the downloaded file.
 */
public class ResourceDownloader {
    private static final ResourceDownloader INSTANCE = new ResourceDownloader();

    public static ResourceDownloader getInstance() {
        return INSTANCE;
    }

    /** Where downloaded resources are installed: the app's resource folder. */
    public String getResourcePath() {
        return new File(ResourceUtils.getAppContext().getFilesDir(), "resource").getPath();
    }

    /**
     * Downloads url into a file of its own in the cache and reports that file on success; path is
     * where the caller installs it.
     */
    public void download(String url, String path, final Downloader.DownloadListener listener) {
        final File file = new File(ResourceUtils.getAppContext().getCacheDir(), "download_" + System.nanoTime());
        Downloader.download(0, url, file, 500, new DownloadListener() {
            @Override
            public void onStateChanged(int id, int state, float percentage) {
                if (state == Downloader.STATE_RUNNING) {
                    listener.onProgress((int) (percentage * 100));
                } else if (state == Downloader.STATE_DONE) {
                    listener.onDownloadSuccess(file.getPath());
                } else {
                    listener.onDownloadFailed(false, null);
                }
            }
        });
    }
}
