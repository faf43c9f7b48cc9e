package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tencent.wework.common.web.JsWebLauncher;

/**
 * Opens web pages of the app from anywhere (the application context when there is no screen at
 * hand), through JsWebLauncher. The ids, flags and sign-in choices belong to the web screen,
 * which is not rebuilt; a page opened this way ends without a result, so the callback of
 * buildIntent is not called.
 */
public final class WebLauncher {

    private WebLauncher() {
    }

    public static Intent buildIntent(Context context, String title, String url, long appId, long corpId,
            int type, long msgId, int flags, int scene, boolean needAuth, WebLauncherCallback callback) {
        return JsWebLauncher.createIntent(context, title, url);
    }

    public static boolean open(String title, String url, long appId, int flags, boolean needAuth, boolean share) {
        return JsWebLauncher.launch(null, title, url);
    }

    public static boolean openUrl(String title, String url, long appId, int flags, boolean needAuth, boolean share) {
        return JsWebLauncher.launch(null, title, url);
    }
}
