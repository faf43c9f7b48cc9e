package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Configuration values kept in this process by key, such as the per-app location settings of
 * the open API.
 */
public class ConfigStore {
    private static final Map<String, Object> VALUES = new HashMap<>();

    public static synchronized void put(String key, Object value) {
        VALUES.put(key, value);
    }

    /** The value under key, or null. */
    public static synchronized Object getObject(String key) {
        return VALUES.get(key);
    }
}
