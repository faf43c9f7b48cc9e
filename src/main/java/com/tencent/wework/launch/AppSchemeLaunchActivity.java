package com.tencent.wework.launch;

import android.content.Intent;
import android.net.Uri;

import unnamed.ResourceUtils;

/**
 * The screen that opens the app's own links (conversations, the app store, sign-in from other
 * apps). Its intent names the screen by class, with the link as data.
 */
public final class AppSchemeLaunchActivity {

    private AppSchemeLaunchActivity() {
    }

    public static Intent obtainLaunchIntent(Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri).setClassName(ResourceUtils.appContext, AppSchemeLaunchActivity.class.getName());
    }
}
