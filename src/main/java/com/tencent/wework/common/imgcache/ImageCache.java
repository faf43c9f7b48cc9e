package com.tencent.wework.common.imgcache;

import unnamed.Md5Hasher;

/**
 * The image cache's keys.
 */
public final class ImageCache {

    private ImageCache() {
    }

    /** The disk cache key of a URL or path: its MD5 in hex, safe as a file name. */
    public static String hashKeyForDisk(String key) {
        return Md5Hasher.computeMd5(key);
    }
}
