package unnamed;

import com.tencent.wework.foundation.logic.Application;

/**
 * Options that the server's system configuration sets for the client, by name.
 */
public class ConfigManager {

    /** The option's value as text, "" when the server sets none. */
    public static String getConfig(String key) {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().GetSystemInfoStringValueByKey(key);
    }
}
