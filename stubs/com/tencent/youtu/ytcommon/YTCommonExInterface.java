// Stands in for the face SDK's common switches (com.tencent.youtu, not served): its logs, and the
// screen brightness it raises for the check.
package com.tencent.youtu.ytcommon;

import android.app.Activity;
import android.view.WindowManager;

public class YTCommonExInterface {

    public static void setIsEnabledLog(boolean enabled) {
    }

    public static void setIsEnabledNativeLog(boolean enabled) {
    }

    /** Sets the window's brightness, 0 to 255. */
    public static void setAppBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness / 255.0F;
        activity.getWindow().setAttributes(params);
    }
}
