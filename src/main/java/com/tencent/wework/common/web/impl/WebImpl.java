package com.tencent.wework.common.web.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.tencent.wework.common.web.JsWebLauncher;
import com.tencent.wework.common.web.api.IWeb;
import com.tencent.wework.foundation.callback.ICommonThreeStringCallback;
import com.tencent.wework.foundation.logic.TcntDocService;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.setting.api.ISetting;

import java.io.Serializable;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.nio.charset.StandardCharsets;

import unnamed.ApprovalRouteRule;
import unnamed.Logger2;
import unnamed.ResourceUtils;

/**
 * The web component. Its web screens are not rebuilt: a page opens through JsWebLauncher in a
 * viewer of the device, with the title and the screen's extras; a page that is asked for a result
 * opens from the activity for that result.
 */
public class WebImpl implements IWeb {
    private static final String TAG = "WebImpl";

    /** The extension that the web screen gives a downloaded file it cannot name (URLUtil's). */
    public static final String DEFAULT_EXTENSION = ".bin";

    /** The enterprise's option listing the switch items of its summary page (none: all hidden). */
    private static final String SUMMARY_SWITCH_ITEMS = "summary_switch_items";

    private static final String JS_WEB_ACTIVITY = "JsWebActivity";
    private static final String COMMON_WEB_VIEW_ACTIVITY = "CommonWebViewActivity";

    @Override
    public ApprovalRouteRule initApprovalRouteRule(final boolean enabled) {
        return new ApprovalRouteRule() {
            @Override
            public boolean canHandle(String groupId) {
                return enabled && isApprovalRedirectEnabled() && !TextUtils.isEmpty(groupId);
            }

            @Override
            public void handle(String groupId) {
                JsWebLauncher.launch(null, "", groupId);
            }
        };
    }

    /** The approval mini program is not to be had: mini programs are not supported here. */
    @Override
    public boolean isApprovalRedirectEnabled() {
        return false;
    }

    @Override
    public void startWebActivityForCommon(Context context, String title, String url, int flags, boolean needAuth, int requestCode) {
        if (requestCode > 0 && context instanceof Activity) {
            ResourceUtils.startActivityForResult(context, requestCode, JsWebLauncher.createIntent(context, title, url));
            return;
        }
        JsWebLauncher.launch(context, title, url, flags, needAuth);
    }

    @Override
    public void startWebActivityForCommon(Context context, String title, String url, String corpId, boolean needOauth, Bundle extras, long appId) {
        startWebActivityForCommon(context, title, url, corpId, needOauth, extras, appId, 0);
    }

    @Override
    public void startWebActivityForCommon(Context context, String title, String url, String corpId, boolean needOauth, Bundle extras, long appId, int auth) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Context from = context != null ? context : ResourceUtils.appContext;
        Intent intent = obtainIntent_JsWebActivity(from, title, url, 0, extras);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ResourceUtils.startActivity(from, intent);
    }

    @Override
    public void startWebActivityForAuth(String title, String url) {
        JsWebLauncher.launch(null, title, url);
    }

    @Override
    public Intent obtainIntent_JsWebActivity(Context context, String title, String url, int flags, Bundle extras) {
        Intent intent = JsWebLauncher.createIntent(context, title, url);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    @Override
    public Intent newCommonIntent_VisualRangeWebActivity(Context context, String title, String url, Object visualRange) {
        Intent intent = JsWebLauncher.createIntent(context, title, url);
        if (visualRange instanceof Serializable) {
            intent.putExtra("extra_visual_range", (Serializable) visualRange);
        }
        return intent;
    }

    /** Opens the document shared under the code at its share link. */
    @Override
    public void startTcntDocPreviewActivity(final Context context, String shareCode, long fileId) {
        TcntDocService.getService().GetShareUrlForNoCreator(shareCode, new ICommonThreeStringCallback() {
            @Override
            public void onResult(int errorCode, String code, String shareUrl, String unused) {
                Logger2.d(TAG, "startTcntDocPreviewActivity", errorCode);
                if (errorCode == 0) {
                    JsWebLauncher.launch(context, "", shareUrl);
                }
            }
        });
    }

    @Override
    public void openRestrictedAnnounceDetailByUrl(Context context, String url, int shareType, String title, boolean shareInCorp) {
        JsWebLauncher.launch(context, title, url);
    }

    @Override
    public boolean isJsWebActivity(Activity activity) {
        return activity != null && JS_WEB_ACTIVITY.equals(activity.getClass().getSimpleName());
    }

    @Override
    public boolean isCommonWebViewActivity(Activity activity) {
        return activity != null && COMMON_WEB_VIEW_ACTIVITY.equals(activity.getClass().getSimpleName());
    }

    @Override
    public void handleWebViewLoadUrl(View webView, String url) {
        if (webView instanceof WebView && !TextUtils.isEmpty(url)) {
            ((WebView) webView).loadUrl(url);
        }
    }

    @Override
    public byte[] getDomain(String url) {
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        return (host == null ? "" : host).getBytes(StandardCharsets.UTF_8);
    }

    /** A share from another app is marked as such; the app itself is not named. */
    @Override
    public WwMessage.ExtraSourceApp getSourceApp(Object mediaMessage) {
        return mediaMessage == null ? null : new WwMessage.ExtraSourceApp();
    }

    @Override
    public String get_DEFAULT_EXTENSION() {
        return DEFAULT_EXTENSION;
    }

    /** The proxy that the system's settings name for the web (http.proxyHost), else none. */
    @Override
    public Proxy getProxy() {
        String host = System.getProperty("http.proxyHost");
        if (TextUtils.isEmpty(host)) {
            return Proxy.NO_PROXY;
        }
        int port;
        try {
            port = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
        } catch (NumberFormatException e) {
            port = 80;
        }
        return new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host, port));
    }

    @Override
    public boolean isSummarySwitchItemsAllInvisiable() {
        return TextUtils.isEmpty(ISetting.get().getCorpConfigOption(SUMMARY_SWITCH_ITEMS));
    }

    /** Unbinds the floating tool panel (ToolPanelFloatingHelper) from its task, on sign-out. */
    @Override
    public void clearToolPanelHelper() {
        Object helper;
        try {
            Class<?> type = Class.forName("unnamed.ToolPanelFloatingHelper");
            Object companion = type.getField("Companion").get(null);
            helper = companion.getClass().getMethod("getINSTANT").invoke(companion);
            helper.getClass().getMethod("setTaskId", int.class).invoke(helper, 0);
        } catch (ClassNotFoundException e) {
            return;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("clearToolPanelHelper", e);
        }
    }
}
