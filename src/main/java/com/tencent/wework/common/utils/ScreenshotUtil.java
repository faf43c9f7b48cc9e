package com.tencent.wework.common.utils;

import android.app.Activity;
import android.provider.MediaStore;

import unnamed.ScreenshotHandle;

/** Watching for screenshots while an activity is shown: a handle per activity, on and off. */
public class ScreenshotUtil {

    /** A handle that watches for screenshots over the activity, null without one. */
    public static ScreenshotHandle createHandle(Activity activity) {
        return activity == null ? null : new ScreenshotHandle(activity);
    }

    public static void register(ScreenshotHandle handle, ScreenshotHandle.ScreenshotCallback callback) {
        handle.callback = callback;
        handle.activity.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, handle);
    }

    public static void unregister(ScreenshotHandle handle) {
        handle.callback = null;
        handle.activity.getContentResolver().unregisterContentObserver(handle);
    }
}
