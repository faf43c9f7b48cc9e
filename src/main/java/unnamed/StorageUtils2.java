package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;

/** Where the system camera keeps its pictures, and making a new file known to the gallery. */
public class StorageUtils2 {

    public static String getSysCameraDirPath() {
        return TakePhotoUtil.getSysCameraDirPath();
    }

    /** Has the media scanner add the file, so the gallery shows it. */
    public static void refreshMediaScanner(String path, Context context) {
        if (path == null || context == null) {
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
