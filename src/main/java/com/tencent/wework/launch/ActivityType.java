package com.tencent.wework.launch;

import android.app.Activity;
import android.content.res.TypedArray;

/**
 * Kinds of activities: one that covers the screen is seen by the user; a translucent or floating
 * one (a dialog-like screen over another) is not, nor is one that is finishing.
 */
public class ActivityType {

    public static boolean isVisibleToUser(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        TypedArray a = activity.getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        try {
            return !a.getBoolean(0, false) && !a.getBoolean(1, false);
        } finally {
            a.recycle();
        }
    }
}
