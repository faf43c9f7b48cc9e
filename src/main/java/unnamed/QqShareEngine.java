/*
 * Shares content to the QQ app through the Tencent open SDK from one lazily created singleton.
 * Callers fill a Bundle of share fields through shareToQq or its wrappers and pass it, with an
 * IUiListener, to Tencent.shareToQQ; only shareImageToQq first checks that QQ is installed and
 * shows an install dialog otherwise.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.wework.common.utils.FileUtil;

public class QqShareEngine {
    private static volatile QqShareEngine instance = null;
    private Tencent tencent = null;
    /**
     * Default listener used by shareNewsToQq; it only logs the outcome.
     */
    IUiListener uiListener = new IUiListener() {
        public void onCancel() {
            Logger2.debug("QQSDKEngine", "onCancel()...");
        }

        public void onComplete(Object response) {
            Logger2.debug("QQSDKEngine", "onComplete()...");
        }

        public void onError(UiError e) {
            Logger2.debug("QQSDKEngine", "onError()...");
        }
    };

    private QqShareEngine() {
        this.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", ResourceUtils.appContext);
    }

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to threads
     * that skip the lock.
     */
    public static QqShareEngine getInstance() {
        if (instance == null) {
            synchronized (QqShareEngine.class) {
                if (instance == null) {
                    instance = new QqShareEngine();
                }
            }
        }
        return instance;
    }

    public static boolean isQqInstalled() {
        return ResourceUtils.isPackageInstalled("com.tencent.mobileqq");
    }

    /**
     * Writes a bundled drawable to a fixed file in the image directory on every call, overwriting
     * the previous copy, and returns its path; the drawable must be a BitmapDrawable or the cast
     * fails.
     */
    private String saveShareImage() {
        Drawable picDrawable = ResourceUtils.appContext.getResources().getDrawable(2131234402);
        String picPath = FileUtil.getImageDir() + "qq_share_img";
        FileUtil.saveBitmap(((BitmapDrawable) picDrawable).getBitmap(), picPath);
        return picPath;
    }

    public static void showInstallDialog(Context context) {
        DialogHelper.showDialog(context, null, Html.fromHtml(ResourceUtils.getString(2131830098)), ResourceUtils.getString(2131823994), null);
    }

    /**
     * Returns true when QQ is missing, after showing the install dialog, and false when it is
     * installed.
     */
    private boolean ensureQqInstalled(Context context) {
        if (isQqInstalled()) {
            return false;
        }
        showInstallDialog(context);
        return true;
    }

    public void shareToQqWithDefaultImage(Activity context, int req_type, String title, String targetUrl, String summary, IUiListener listener) {
        shareToQq(context, req_type, title, targetUrl, summary, saveShareImage(), listener);
    }

    /**
     * Does nothing if the SDK instance is null. For req_type 5, the image-only type shareImageToQq
     * uses, title, link, summary and image are left out; otherwise an empty image path is skipped.
     * QQ being installed is not checked here.
     */
    public void shareToQq(final Activity context, final int req_type, String title, String targetUrl, String summary, String url, IUiListener listener) {
        if (this.tencent != null) {
            Bundle params = new Bundle();
            if (req_type != 5) {
                params.putString("title", title);
                params.putString("targetUrl", targetUrl);
                params.putString("summary", summary);
                if (!StringUtils.isEmpty(url)) {
                    params.putString("imageLocalUrl", url);
                }
            }
            params.putString("appName", ResourceUtils.getString(2131834382));
            params.putInt("req_type", req_type);
            params.putInt("cflag", 0);
            this.tencent.shareToQQ(context, params, listener);
        }
    }

    public void shareNewsToQq(Activity context, String desc, String newsSource, String url) {
        // Uses the saved default image and the logging uiListener.
        shareToQqWithDefaultImage(context, 1, desc, newsSource, url, this.uiListener);
    }

    public void shareImageToQq(final Activity context, String localImgPath, IUiListener listener) {
        boolean isNotQQInstalledAndShouldDoNothing = ensureQqInstalled(context);
        Logger2.debug("QQSDKEngine", "shareToQQ", this.tencent, isNotQQInstalledAndShouldDoNothing);
        if (this.tencent != null && !isNotQQInstalledAndShouldDoNothing) {
            Bundle params = new Bundle();
            params.putString("imageLocalUrl", localImgPath);
            params.putString("appName", ResourceUtils.getString(2131834382));
            params.putInt("req_type", 5);
            params.putInt("cflag", 0);
            this.tencent.shareToQQ(context, params, listener);
        }
    }
}
