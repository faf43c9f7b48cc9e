package unnamed;

public class FileDownloadHelper {
}
