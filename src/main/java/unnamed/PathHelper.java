package unnamed;

import java.io.File;

/** Folders of the app's own storage. */
public class PathHelper {

    /** The app's folder for temporary files (made if missing). */
    public static String getTempDir() {
        File dir = new File(ResourceUtils.getAppContext().getCacheDir(), "temp");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
