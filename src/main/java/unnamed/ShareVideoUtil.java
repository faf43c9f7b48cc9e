package unnamed;

import com.tencent.wework.common.utils.FileUtil;

/**
 * Where a shared video's files are kept: one cache folder per account, one key per video.
 */
public final class ShareVideoUtil {

    private ShareVideoUtil() {
    }

    public static String getCacheDir(long vid) {
        return FileUtil.getCachePath("sharevideo/" + vid);
    }

    /** The video's key, a path in the account's folder named by the MD5 of its id and path. */
    public static String buildVideoKey(String id, String path, long vid) {
        return getCacheDir(vid) + Md5Hasher.computeMd5(id + "|" + path);
    }
}
