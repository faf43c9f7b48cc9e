package unnamed;

/**
 * A store of named values kept on the device.
 */
public interface IPreferenceStorage {
    boolean getBoolean(String key, boolean defValue);

    int getInt(String key, int defValue);

    long getLong(String key, long defValue);

    String getString(String key);

    String getString(String key, String defValue);

    void setBoolean(String key, boolean value);

    void setInt(String key, int value);

    void setLong(String key, long value);

    void setString(String key, String value);
}
