package com.tencent.wework.common.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import unnamed.ResourceUtils;

/**
 * Opens a web page: an intent to view the URL (the title goes with it as Intent.EXTRA_TITLE).
 * A null context opens it from the application.
 */
public final class JsWebLauncher {

    private JsWebLauncher() {
    }

    public static Intent createIntent(Context context, String title, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url == null ? "" : url));
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }
        return intent;
    }

    public static Intent obtainIntent(Context context, String title, String url) {
        return createIntent(context, title, url);
    }

    /** Opens the page; answers whether something could open it. */
    public static boolean launch(Context context, String title, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Context from = context != null ? context : ResourceUtils.getAppContext();
        Intent intent = createIntent(from, title, url);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            from.startActivity(intent);
            return true;
        } catch (android.content.ActivityNotFoundException e) {
            return false;
        }
    }

    /** Opens the page; the flags and the sign-in choice are the web screen's, not the viewer's. */
    public static boolean launch(Context context, String title, String url, int flags, boolean needAuth) {
        return launch(context, title, url);
    }

    public static boolean open(Context context, String title, String url) {
        return launch(context, title, url);
    }

    public static boolean openUrl(Context context, String title, String url) {
        return launch(context, title, url);
    }

    public static boolean startWebActivityForCommon(Context context, String title, String url, int flags) {
        return launch(context, title, url);
    }

    /** The page to open: its title and address. */
    public static class Params {
        public String title;
        public String url;
    }

    public static Intent obtainIntent(Context context, Params params) {
        return createIntent(context, params.title, params.url);
    }
}
