package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.HashSet;
import java.util.Set;

/**
 * One named store of key/value pairs kept on the device.
 */
public class AppPreferences {
    private final SharedPreferences prefs;

    public AppPreferences(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public Set<String> getKeys() {
        return new HashSet<>(prefs.getAll().keySet());
    }

    public int getInt(String key, int defValue) {
        Object value = prefs.getAll().get(key);
        return value instanceof Integer ? (Integer) value : defValue;
    }

    public String getString(String key) {
        Object value = prefs.getAll().get(key);
        return value instanceof String ? (String) value : null;
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
