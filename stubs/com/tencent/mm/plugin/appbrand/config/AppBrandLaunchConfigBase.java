// Stands in for the mini-program runtime's launch configuration
// (com.tencent.mm.plugin.appbrand.config), which is not to be had.
package com.tencent.mm.plugin.appbrand.config;

import android.os.Build;

public class AppBrandLaunchConfigBase {

    /** Mini-programs need Android 5.0 (API 21) or later. */
    public static boolean isSystemVersionNotSupport() {
        return Build.VERSION.SDK_INT < 21;
    }
}
