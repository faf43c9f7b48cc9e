package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Installs downloaded native libraries.
 */
public final class SoLibUtils {
    private static final String TAG = "HotLoadSoLibUtil";

    /**
     * Copies the downloaded file to soPath when its MD5 matches the config's. Returns soPath, or ""
     * when the file is missing, does not match, or cannot be copied.
     */
    static String installSo(SoConfig config, String filePath, String soPath) {
        try {
            File src = new File(filePath);
            if (config == null || !src.isFile()) {
                return "";
            }
            if (config.md5 != null && !config.md5.equalsIgnoreCase(md5Of(src))) {
                Logger2.v(TAG, "installSo md5 mismatch", filePath);
                return "";
            }
            File dest = new File(soPath);
            File parent = dest.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            return soPath;
        } catch (Exception e) {
            Logger2.v(TAG, "installSo failed", filePath, e);
            return "";
        }
    }

    /** Logs a failed download of the library name; attempt counts from 1. */
    static void handleDownloadFailure(String name, int attempt, boolean flag, Throwable error) {
        Logger2.v(TAG, "downLoadLibSo onDownloadFailed", name, "attempt", attempt, flag, error);
    }

    /** A library without a config cannot be fetched, so it is skipped. */
    static boolean shouldSkip(SoConfig config) {
        return config == null;
    }

    /** A library whose config has no address to download from is ignored. */
    static boolean shouldIgnore(SoConfig config) {
        return config != null && StringUtils.isEmpty(config.url);
    }

    private static String md5Of(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                digest.update(buf, 0, n);
            }
        }
        return String.format("%032x", new BigInteger(1, digest.digest()));
    }
}
