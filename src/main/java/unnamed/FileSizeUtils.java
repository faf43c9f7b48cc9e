/*
 * Sums the byte lengths of all regular files beneath a directory, after sizeOf has checked that
 * the root exists and is a directory. The walk goes through sizeOfDirectory and
 * sizeOfFileOrDirectory, which call each other recursively. Symbolic links are skipped rather than
 * followed, and entries whose link check throws are ignored. The class also holds binary unit
 * constants and a modification-time check.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;

public class FileSizeUtils {

    /**
     * Each unit is 1024 times the previous one, so MB is 1,048,576 and GB is 1,073,741,824.
     */
    public static final BigInteger KB = BigInteger.valueOf(1024);
    public static final BigInteger MB = KB.multiply(KB);
    public static final BigInteger GB = KB.multiply(MB);
    public static final BigInteger TB = KB.multiply(GB);
    public static final BigInteger PB = KB.multiply(TB);
    public static final BigInteger EB = KB.multiply(PB);
    public static final BigInteger ZB = BigInteger.valueOf(1024).multiply(BigInteger.valueOf(1152921504606846976L));
    public static final BigInteger YB = KB.multiply(ZB);

    public static final File[] EMPTY_FILE_ARRAY = new File[0];

    public static long sizeOf(File file) {
        checkDirectory(file);
        return sizeOfDirectory(file);
    }

    private static long sizeOfDirectory(File directory) {
        // listFiles returns null when the directory cannot be listed, and that case counts as size
        // zero.
        File[] files = directory.listFiles();
        if (files == null) {
            return 0L;
        } else {
            long size = 0;
            File[] entries = files;
            int count = files.length;

            for (int index = 0; index < count; ++index) {
                File file = entries[index];

                try {
                    if (isSymlink(file)) {
                        continue;
                    }

                    size += sizeOfFileOrDirectory(file);
                    // A negative running total means the long sum wrapped past its maximum, so the
                    // loop stops adding and returns that total.
                    if (size < 0L) {
                        break;
                    }
                } catch (IOException ignored) {
                    // entries that cannot be checked are skipped
                }
            }

            return size;
        }
    }

    private static long sizeOfFileOrDirectory(File file) {
        return file.isDirectory() ? sizeOfDirectory(file) : file.length();
    }

    private static void checkDirectory(File directory) {
        if (!directory.exists()) {
            throw new IllegalArgumentException(directory + " does not exist");
        } else if (!directory.isDirectory()) {
            throw new IllegalArgumentException(directory + " is not a directory");
        }
    }

    public static boolean isSymlink(File file) throws IOException {
        if (file == null) {
            throw new NullPointerException("File must not be null");
        } else {
            return Files.isSymbolicLink(file.toPath());
        }
    }

    public static boolean isFileNewer(File file, long timeMillis) {
        if (file == null) {
            throw new IllegalArgumentException("No specified file");
        } else {
            // A missing file counts as not newer; otherwise its modification time must be strictly
            // later than timeMillis.
            return file.exists() ? file.lastModified() > timeMillis : false;
        }
    }
}
