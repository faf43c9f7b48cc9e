// Stands in for com.tencent.mm.sdk.platformtools.Log (the messaging SDK's logger), which no registry
// serves: writes to android.util.Log, formatting the message with the arguments when there are any.
package com.tencent.mm.sdk.platformtools;

public final class Log {

    private Log() {
    }

    private static String text(String format, Object... args) {
        if (format == null) {
            return "";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (java.util.IllegalFormatException e) {
            return format;
        }
    }

    public static void d(String tag, String format, Object... args) {
        android.util.Log.d(tag, text(format, args));
    }

    public static void w(String tag, String format, Object... args) {
        android.util.Log.w(tag, text(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        android.util.Log.e(tag, text(format, args));
    }
}
