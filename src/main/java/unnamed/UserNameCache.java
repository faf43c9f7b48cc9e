package unnamed;

import android.util.LruCache;

public class UserNameCache {
    /**
     * Keeps at most 100 user names; the least recently used entry is evicted first.
     */
    private static LruCache<Long, String> userNameCache = new LruCache<>(100);

    public static String getUserName(long vid) {
        return userNameCache.get(vid);
    }

    public static void putUserName(long vid, String userName) {
        userNameCache.put(vid, userName);
    }

    /** Forgets the names kept (a new call's members are looked up afresh). */
    public static void clearCache() {
        userNameCache.evictAll();
    }
}
