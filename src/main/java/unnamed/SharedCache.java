package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands values too large or too live for an Intent from one screen to the next in this process,
 * by key.
 */
public class SharedCache {
    private static final SharedCache INSTANCE = new SharedCache();

    private final Map<String, Object> values = new HashMap<>();

    public static SharedCache getInstance() {
        return INSTANCE;
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }
}
