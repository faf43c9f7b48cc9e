package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/** How files being shared are shown. */
public final class SharePathResolver {

    private SharePathResolver() {
    }

    /** The size in bytes as the user reads it: "512 B", "1.5 KB", "2.0 MB", "1.1 GB". */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024L) {
            return Math.max(bytes, 0L) + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024.0 && unit < units.length - 1) {
            size /= 1024.0;
            unit++;
        }
        return String.format(Locale.ROOT, "%.1f %s", size, units[unit]);
    }

    /**
     * The local path of a shared file: a file uri's own path, or a content uri's data copied into
     * the folder (under the uri's last segment).
     */
    public static String resolve(Context context, Uri uri, String dir) throws Exception {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = uri.getLastPathSegment() == null ? "share" : new File(uri.getLastPathSegment()).getName();
        File out = new File(dir, name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                os.write(buf, 0, n);
            }
        }
        return out.getPath();
    }
}
