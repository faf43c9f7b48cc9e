package unnamed;

import android.os.Environment;
import java.io.File;

/**
 * Where photos and videos taken with the camera are kept.
 */
public class TakePhotoUtil {

    /**
     * The system camera folder (DCIM/Camera of the shared storage), ending in a separator so that
     * callers append a file or folder name straight on.
     */
    public static String getSysCameraDirPath() {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        return new File(dcim, "Camera").getAbsolutePath() + File.separator;
    }
}
