package unnamed;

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
}
