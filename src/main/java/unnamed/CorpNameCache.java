/*
 * Keeps up to 50 corporation names by id in a shared least-recently-used cache; unknown ids give
 * null.
 */
package unnamed;

import android.util.LruCache;

public class CorpNameCache {
    private static LruCache<Long, String> corpNameCache = new LruCache<>(50);

    public static String getCorpName(long corpId) {
        return corpNameCache.get(corpId);
    }

    public static void putCorpName(long corpId, String corpName) {
        corpNameCache.put(corpId, corpName);
    }
}
