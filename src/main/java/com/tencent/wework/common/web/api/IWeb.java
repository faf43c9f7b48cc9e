package com.tencent.wework.common.web.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.model.pb.WwMessage;

import java.net.Proxy;

import unnamed.ApprovalRouteRule;

/**
 * The web component: its web screens (common, JS-bridge, visual-range, online-document preview)
 * and what other components ask of it.
 */
public interface IWeb {

    static IWeb get() {
        return MK.service(IWeb.class);
    }

    /** The rule that sends approval links to the native approval screens when it can. */
    ApprovalRouteRule initApprovalRouteRule(boolean enabled);

    /** Whether approval links are redirected to the approval mini program. */
    boolean isApprovalRedirectEnabled();

    /** Opens a page on the common web screen; a request code above 0 asks for a result. */
    void startWebActivityForCommon(Context context, String title, String url, int flags, boolean needAuth, int requestCode);

    /** Opens an enterprise app's page, signing in to the corp first when needOauth. */
    void startWebActivityForCommon(Context context, String title, String url, String corpId, boolean needOauth, Bundle extras, long appId);

    void startWebActivityForCommon(Context context, String title, String url, String corpId, boolean needOauth, Bundle extras, long appId, int auth);

    /** Opens a third-party sign-in page. */
    void startWebActivityForAuth(String title, String url);

    Intent obtainIntent_JsWebActivity(Context context, String title, String url, int flags, Bundle extras);

    /**
     * The intent of the screen that picks members and departments on a web page.
     * visualRange is the OpenApiEngineKey.VisualRange that the page starts from (may be null).
     */
    Intent newCommonIntent_VisualRangeWebActivity(Context context, String title, String url, Object visualRange);

    void startTcntDocPreviewActivity(Context context, String shareCode, long fileId);

    void openRestrictedAnnounceDetailByUrl(Context context, String url, int shareType, String title, boolean shareInCorp);

    boolean isJsWebActivity(Activity activity);

    boolean isCommonWebViewActivity(Activity activity);

    /** Loads the URL into the web view that a workbench card shows. */
    void handleWebViewLoadUrl(View webView, String url);

    /** The host of the URL, as a link message's description. */
    byte[] getDomain(String url);

    /** The app that a third-party share came from (mediaMessage is the shared media message). */
    WwMessage.ExtraSourceApp getSourceApp(Object mediaMessage);

    /** The file extension the web screen gives files it cannot name. */
    String get_DEFAULT_EXTENSION();

    /** The network proxy that the web screens use. */
    Proxy getProxy();

    boolean isSummarySwitchItemsAllInvisiable();

    void clearToolPanelHelper();
}
