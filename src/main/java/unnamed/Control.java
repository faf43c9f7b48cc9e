package unnamed;

/** Pauses and resumes a running multi-connection HTTP download, named by its address. */
public interface Control {

    int pauseHttpMultiSocketDownloadTask(String url);

    int resumeHttpMultiSocketDownloadTask(String url);
}
