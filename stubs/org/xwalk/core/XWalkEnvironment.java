// Stands in for the embedded browser kernel's environment (org.xwalk.core), which is not to be
// had: no kernel is installed, and its settings live in the application's shared preferences.
package org.xwalk.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class XWalkEnvironment {

    /**
     * The installed kernel version, -1 as none is installed.
     */
    public static int getAvailableVersion() {
        return -1;
    }

    public static SharedPreferences getSharedPreferences() {
        return application().getSharedPreferences("XWALK_ENVIRONMENT", Context.MODE_PRIVATE);
    }

    /**
     * The preferences shared between the app's processes under this name.
     */
    public static SharedPreferences getMMKVSharedTransportOld(String name) {
        return application().getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
    }

    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
