package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system's location settings so the user can turn positioning on.
 */
public class GpsSettingHelper {

    /**
     * onUnavailable (may be null) runs when the device has no location settings screen.
     */
    public static void openGpsSetting(Context context, Runnable onUnavailable) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (onUnavailable != null) {
                onUnavailable.run();
            }
        }
    }
}
