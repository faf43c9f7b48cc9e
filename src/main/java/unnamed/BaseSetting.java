package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One setting of this device, kept in the app's preferences under its id, with the value it has
 * before it is first set. With the in-process cache, the value is read once and kept.
 */
public class BaseSetting<T> {

    private static final String PREFERENCES = "device_settings";

    private final String id;
    private final T defaultValue;
    private final boolean inProcessCache;
    private T cached;
    private boolean isCached;

    public BaseSetting(String id, T defaultValue) {
        this(id, defaultValue, false);
    }

    public BaseSetting(String id, T defaultValue, boolean inProcessCache) {
        this.id = id;
        this.defaultValue = defaultValue;
        this.inProcessCache = inProcessCache;
    }

    @SuppressWarnings("unchecked")
    public synchronized T getValue() {
        if (inProcessCache && isCached) {
            return cached;
        }
        SharedPreferences prefs = preferences();
        T value = defaultValue;
        if (prefs.contains(id)) {
            Object stored = prefs.getAll().get(id);
            if (stored instanceof String && defaultValue != null && !(defaultValue instanceof String)) {
                stored = fromString((String) stored);
            }
            if (stored != null && (defaultValue == null || defaultValue.getClass().isInstance(stored))) {
                value = (T) stored;
            }
        }
        cached = value;
        isCached = true;
        return value;
    }

    public synchronized void setValue(T value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value == null) {
            editor.remove(id);
        } else if (value instanceof Boolean) {
            editor.putBoolean(id, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(id, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(id, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(id, (Float) value);
        } else {
            editor.putString(id, value.toString());
        }
        editor.apply();
        cached = value;
        isCached = true;
    }

    private Object fromString(String text) {
        try {
            if (defaultValue instanceof Double) {
                return Double.valueOf(text);
            }
            if (defaultValue instanceof Short) {
                return Short.valueOf(text);
            }
            if (defaultValue instanceof Byte) {
                return Byte.valueOf(text);
            }
            if (defaultValue instanceof Enum) {
                for (Object constant : ((Enum<?>) defaultValue).getDeclaringClass().getEnumConstants()) {
                    if (constant.toString().equals(text)) {
                        return constant;
                    }
                }
            }
        } catch (NumberFormatException e) {
            // not a number: the stored text is kept as it is
        }
        return text;
    }

    private static SharedPreferences preferences() {
        return ResourceUtils.appContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
