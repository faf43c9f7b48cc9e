package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 digests as lower-case hex.
 */
public final class Md5Hasher {

    private Md5Hasher() {
    }

    public static String hash(byte[] data) {
        try {
            return StringUtils.bytesToHex(MessageDigest.getInstance("MD5").digest(data == null ? new byte[0] : data));
        } catch (Exception e) {
            return "";
        }
    }

    public static String computeMd5(String text) {
        return hash(text == null ? null : text.getBytes(StandardCharsets.UTF_8));
    }

    /** The MD5 of the bytes (text kept as its UTF-8 bytes hashes as computeMd5 of the text). */
    public static String computeMd5(byte[] data) {
        return hash(data);
    }

    /** The file's MD5, or null when it cannot be read. */
    public static String getMD5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                md.update(buffer, 0, n);
            }
            return StringUtils.bytesToHex(md.digest());
        } catch (Exception e) {
            return null;
        }
    }
}
