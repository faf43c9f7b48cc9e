package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads the big media libraries only when first needed, off the main thread, one load at a time.
 */
public class DelayedSoLoader {
    private static final Set<String> DELAYED = new HashSet<>(Arrays.asList("FFmpeg", "wechatpack", "wechatsight", "wechatsight_v7a"));
    private static final Set<String> loaded = Collections.synchronizedSet(new HashSet<String>());
    private static final Set<String> loading = Collections.synchronizedSet(new HashSet<String>());

    /** True for the libraries that are loaded on first need rather than at start. */
    public static boolean shouldDelayLoad(String name) {
        return DELAYED.contains(name);
    }

    public static boolean isLoaded(String name) {
        return loaded.contains(name);
    }

    /**
     * Starts loading the library in the background; isLoaded turns true once it is in. A library
     * that cannot be loaded stays not loaded, and a later call tries again.
     */
    public static void load(final String name) {
        if (loaded.contains(name) || !loading.add(name)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    System.loadLibrary(name);
                    loaded.add(name);
                } catch (Throwable e) {
                    Logger2.w("DelayedSoLoader", "load failed:", name, e.getMessage());
                } finally {
                    loading.remove(name);
                }
            }
        }, "so-loader-" + name).start();
    }
}
