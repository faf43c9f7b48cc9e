package unnamed;

import android.os.Bundle;

public class BundleUtil {

    /**
     * The bundle's boolean under key, or defaultValue when the bundle is null or lacks the key.
     */
    public static boolean getBoolean(Bundle bundle, String key, boolean defaultValue) {
        return bundle == null ? defaultValue : bundle.getBoolean(key, defaultValue);
    }
}
