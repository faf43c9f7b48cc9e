package unnamed;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Reads and writes one store of device preferences; every set is applied at once.
 */
public class PreferenceEditor {
    private final SharedPreferences prefs;

    public PreferenceEditor(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** The preference file behind the editor. */
    protected SharedPreferences prefs() {
        return prefs;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public float getFloat(String key, float defValue) {
        return prefs().getFloat(key, defValue);
    }

    public void setFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }

    public void setLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        return prefs().getString(key, null);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * A copy of the stored set, so the caller may change it and set it back.
     */
    public Set<String> getStringSet(String key, Set<String> defValue) {
        Set<String> value = prefs().getStringSet(key, null);
        return value == null ? defValue : new HashSet<>(value);
    }

    public void setStringSet(String key, Set<String> value) {
        prefs().edit().putStringSet(key, value).apply();
    }
}
