package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

/** Shares a web link to WeChat through the WeChat SDK, and says whether it went. */
public final class ShareHelper {

    private ShareHelper() {
    }

    /** Hears whether a share went. */
    public abstract static class ShareCallback {
        public abstract void onSuccess();

        public abstract void onFail();
    }

    /**
     * Shares the link with its title, description and icon to a chat (or to the moments when
     * toTimeline); the thumbnail address is not used, the icon is.
     */
    public static void shareWebLink(Activity activity, String url, String title, String description, String thumbUrl,
                                    Bitmap icon, boolean toTimeline, final ShareCallback callback) {
        boolean sent = WxShareEngine.getInstance().shareWebpage(url, title, description, icon, toTimeline,
                new WxShareEngine.WxRespCallback() {
                    @Override
                    public void onWxSdkRespCallback(int errCode, String result) {
                        if (errCode == 0) {
                            callback.onSuccess();
                        } else {
                            callback.onFail();
                        }
                    }
                });
        if (!sent) {
            callback.onFail();
        }
    }
}
