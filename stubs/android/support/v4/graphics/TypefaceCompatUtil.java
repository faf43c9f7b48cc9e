// Stands in for android.support.v4.graphics.TypefaceCompatUtil of the support library (not
// served as a jar): only the temporary font file and the copying that the code calls.
package android.support.v4.graphics;

import android.content.Context;
import android.content.res.Resources;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Font files on their way to a typeface: a temporary file in the cache, and copying a font into it. */
public class TypefaceCompatUtil {

    /** A new empty temporary file in the app's cache, or null when none can be made. */
    public static File getTempFile(Context context) {
        String prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
        for (int i = 0; i < 100; i++) {
            File file = new File(context.getCacheDir(), prefix + i);
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    /** Copies the raw resource into the file; false when it cannot be read or written. */
    public static boolean copyToFile(File file, Resources resources, int id) {
        InputStream is = null;
        try {
            is = resources.openRawResource(id);
            return copyToFile(file, is);
        } catch (Resources.NotFoundException e) {
            return false;
        } finally {
            closeQuietly(is);
        }
    }

    /** Copies the stream into the file; false when it cannot be written. */
    public static boolean copyToFile(File file, InputStream is) {
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file, false);
            byte[] buffer = new byte[1024];
            int n;
            while ((n = is.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(os);
        }
    }

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing to do: the file is done with
            }
        }
    }
}
