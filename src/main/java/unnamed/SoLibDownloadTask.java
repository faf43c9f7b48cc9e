package unnamed;

/**
 * One download of a native library: its name, its config, where it is installed and how many
 * attempts have failed so far.
 */
public class SoLibDownloadTask {
    final String val$name;
    final SoConfig config;
    final String soPath;
    int retryCount;

    SoLibDownloadTask(String name, SoConfig config, String soPath) {
        this.val$name = name;
        this.config = config;
        this.soPath = soPath;
    }
}
