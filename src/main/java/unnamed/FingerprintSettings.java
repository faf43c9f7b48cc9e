package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Fingerprint and gesture-password settings kept on the device, and the shared count of failed
 * fingerprint tries.
 */
public class FingerprintSettings {
    private static final String PREFS = "fingerprint_settings";
    private static final String KEY_RETRY_COUNT = "retry_count";
    private static final String KEY_FINGERPRINT_ENABLED = "fingerprint_enabled";
    private static final String KEY_GESTURE_PASSWORD_ENABLED = "gesture_password_enabled";
    private static final String KEY_GESTURE_PASSWORD = "gesture_password";

    private static SharedPreferences prefs() {
        return ResourceUtils.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getRetryCount() {
        return prefs().getInt(KEY_RETRY_COUNT, 0);
    }

    public static void setRetryCount(int count) {
        prefs().edit().putInt(KEY_RETRY_COUNT, count).apply();
    }

    public static boolean isFingerprintEnabled() {
        return prefs().getBoolean(KEY_FINGERPRINT_ENABLED, false);
    }

    public static boolean isGesturePasswordEnabled() {
        return prefs().getBoolean(KEY_GESTURE_PASSWORD_ENABLED, false);
    }

    /** The gesture password (the dots drawn, in order), "" when none is set. */
    public static String getGesturePassword() {
        return prefs().getString(KEY_GESTURE_PASSWORD, "");
    }

    /** Sets the gesture password, which turns the app lock on. */
    public static void setGesturePassword(String password) {
        prefs().edit().putString(KEY_GESTURE_PASSWORD, password).putBoolean(KEY_GESTURE_PASSWORD_ENABLED, true).apply();
    }
}
