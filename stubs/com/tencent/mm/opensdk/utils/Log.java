// Stands in for the WeChat open SDK (com.tencent.mm.opensdk, not served): the SDK's log.
package com.tencent.mm.opensdk.utils;

public final class Log {
    private Log() {
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
