package com.tencent.wework.common.imgcache;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.Md5Hasher;
import unnamed.ResourceUtils;

/**
 * The image cache: its keys, the files it keeps on disk, and which url each kept file is of.
 */
public final class ImageCache {

    private static final ImageCache INSTANCE = new ImageCache();

    private final Storage storage = new Storage();
    private final Map<String, String> cachedFiles = new ConcurrentHashMap<>();

    private ImageCache() {
    }

    public static ImageCache getInstance() {
        return INSTANCE;
    }

    /** The disk cache key of a URL or path: its MD5 in hex, safe as a file name. */
    public static String hashKeyForDisk(String key) {
        return Md5Hasher.computeMd5(key);
    }

    /** The key of an image url of the kind given, a thumbnail's apart from the full image's. */
    public String getCacheKey(String url, int kind, boolean thumbnail) {
        return hashKeyForDisk(url + "#" + kind + (thumbnail ? "#thumb" : ""));
    }

    public Storage getStorage() {
        return storage;
    }

    /** Records that the file at path holds the image of url. */
    public void putCachedFile(String path, String url, boolean thumbnail) {
        cachedFiles.put(url + (thumbnail ? "#thumb" : ""), path);
    }

    /** The file holding the image of url, or null when none is kept. */
    public String getCachedFilePath(String url, boolean thumbnail) {
        return url == null ? null : cachedFiles.get(url + (thumbnail ? "#thumb" : ""));
    }

    /** Where the cache keeps its files: one file a key under the app's cache folder. */
    public static class Storage {

        public String getFilePath(String key) {
            return new File(new File(ResourceUtils.getAppContext().getCacheDir(), "imgcache"), key).getPath();
        }
    }
}
