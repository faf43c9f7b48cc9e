package unnamed;

import android.provider.Settings;

/**
 * This device's id, as sent with shared-document requests.
 */
public class DeviceIdHelper {
    public static String getDeviceId() {
        String id = Settings.Secure.getString(ResourceUtils.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
