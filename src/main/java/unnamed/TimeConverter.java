/*
 * Reads rest-time settings from the current profile, falling back to the given default when a key
 * is absent or the lookup throws. It also converts hour and minute clock values to seconds.
 */
package unnamed;

import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.ProfileSettings;

public class TimeConverter {
    private static boolean sInitialized = false;

    /**
     * Integer division truncates, so 5400 seconds gives 1 hour, as does the default of 3600.
     */
    public static int getShortTimeHour() {
        return getInt("KEY_REST_CONFIG_SHORT_TIME_SEC", 3600) / 3600;
    }

    /** The long rest time (off work, on holiday) that the user set, in seconds; defaultSeconds when unset. */
    public static int convert(int defaultSeconds) {
        return getInt("KEY_REST_CONFIG_LONG_TIME_SEC", defaultSeconds);
    }

    /**
     * Needs at least [hour, minute], and any extra elements are ignored. For example, {8, 30}
     * gives 30600; null or a shorter array gives 0.
     */
    public static int toSeconds(int[] clk) {
        if (clk == null || clk.length < 2) {
            return 0;
        }
        return toSeconds(clk[0], clk[1]);
    }

    public static int toSeconds(int hour, int minute) {
        return (hour * 3600) + (minute * 60);
    }

    /**
     * Any exception during the lookup, such as a missing current profile, returns defaultValue.
     */
    private static int getInt(String key, int defaultValue) {
        try {
            ProfileSettings settings = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings();
            if (!settings.contains(key)) {
                return defaultValue;
            }
            return settings.getInt(key);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
