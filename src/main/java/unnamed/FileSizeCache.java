package unnamed;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

/** The sizes of local files by path, read from the file system the first time a path is asked. */
public final class FileSizeCache {

    public static final FileSizeCache INSTANCE = new FileSizeCache();

    private final Storage storage = new Storage();

    private FileSizeCache() {
    }

    public Storage getStorage() {
        return storage;
    }

    /** Holds the sizes. */
    public static final class Storage {
        private final ConcurrentHashMap<String, Long> sizeMap = new ConcurrentHashMap<String, Long>() {
            @Override
            public Long get(Object path) {
                // A path not yet known is read from disk; a missing file has no size (null).
                return computeIfAbsent((String) path, p -> new File(p).isFile() ? new File(p).length() : null);
            }
        };

        /** The size of each path, null for a file that is not there. */
        public ConcurrentHashMap<String, Long> getSizeMap() {
            return sizeMap;
        }
    }
}
