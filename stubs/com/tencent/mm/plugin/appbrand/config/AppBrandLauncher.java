// Stands in for the mini-program runtime's launcher (com.tencent.mm.plugin.appbrand.config), which
// is not to be had: the system check passes, and a launch is refused through its callback, as the
// app reports mini programs as unsupported.
package com.tencent.mm.plugin.appbrand.config;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.tencent.mm.api.FutureCallback;
import com.tencent.mm.api.IdKey_78503230;

public final class AppBrandLauncher {

    private static final String TAG = "AppBrandLauncher";
    /** The error code of a launch that the missing runtime refuses. */
    private static final int ERR_NO_RUNTIME = -1;

    private AppBrandLauncher() {
    }

    /** Whether the device's system can run mini programs; a refusal is told to the callback. */
    public static boolean checkSystemVersion(Activity activity, FutureCallback callback) {
        return true;
    }

    public static void launch(Context context, String userName, String appId, String path, int versionType, int version,
                              int scene, IdKey_78503230.FromScene from, boolean trial, boolean debug, FutureCallback callback) {
        Log.w(TAG, "no mini-program runtime: not launching " + appId + " (" + userName + ") scene " + scene + " from " + from);
        if (callback != null) {
            callback.onError(ERR_NO_RUNTIME, "mini programs are not supported");
        }
    }
}
