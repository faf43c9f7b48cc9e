/*
 * Stands in for the crash-reporting SDK's CrashReport (com.tencent.feedback.eup.CrashReport): no
 * crash host is part of this app; it keeps the user and the data a crash report would carry.
 */
package com.tencent.feedback.eup;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CrashReport {

    private static volatile String userId = "";
    private static final Map<String, String> userData = new ConcurrentHashMap<>();

    public static void setUserId(Context context, String id) {
        userId = id == null ? "" : id;
    }

    public static void putUserData(Context context, String key, String value) {
        if (key != null && value != null) {
            userData.put(key, value);
        }
    }
}
