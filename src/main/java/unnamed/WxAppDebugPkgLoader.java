/*
 * Fetches debug or trial mini-program packages for a scanned URL, caches their metadata and
 * replays it as mock responses to later network requests. launchFromDebugUrl checks the
 * environment and asks the native service for the package. prepareMockPkg then registers a
 * DebugPkgInfo in two static maps, writes an MMKV flag, builds a debug QR link for the opener, and
 * launchDebugApp starts the app. Afterwards dispatchResponse matches requests of the accepted type
 * by appid or username and overwrites their responses with the cached copies. All of this state is
 * static and shared across calls.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;

import com.tencent.mm.api.AppBrandPreInstall;
import com.tencent.mm.api.FutureCallback;
import com.tencent.mm.api.IdKey_78503230.FromScene;
import com.tencent.mm.api.WxAppDebugEvent;
import com.tencent.mm.modelbase.CommReqResp;
import com.tencent.mm.network.IOnGYNetEnd;
import com.tencent.mm.plugin.appbrand.config.AppBrandLauncher;
import com.tencent.mm.plugin.appbrand.launching.links.DebugPkgQRLinkOpener;
import com.tencent.mm.plugin.appbrand.launching.links.DebugPkgQRLinkOpener.DebugPkgHandleResult;
import com.tencent.mm.protobuf.BaseProtoBuf;
import com.tencent.mm.protocal.protobuf.BaseResponse;
import com.tencent.mm.protocal.protobuf.GetWxaAppCDNDownloadUrlRequest;
import com.tencent.mm.protocal.protobuf.GetWxaAppCDNDownloadUrlResponse;
import com.tencent.mm.protocal.protobuf.ResponseProtoBuf;
import com.tencent.mm.protocal.protobuf.SKBuiltinString_t;
import com.tencent.mm.protocal.protobuf.WxaAttrSyncRequest;
import com.tencent.mm.protocal.protobuf.WxaAttrSyncResp_KeyValue;
import com.tencent.mm.protocal.protobuf.WxaAttrSyncResponse;
import com.tencent.mmkv.MMKV;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.web.JsWebLauncher;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.IGetTrialPackCallback;
import com.tencent.wework.foundation.callback.ILoginCallback;
import com.tencent.wework.foundation.callback.IUploadTrialPackCallback;
import com.tencent.wework.foundation.logic.AppBrandNativeService;
import com.tencent.wework.foundation.logic.AppBrandNativeService.IGetDebugPackCallback;
import com.tencent.wework.foundation.model.pb.nano.WwWeapp;
import com.tencent.wework.foundation.model.pb.nano.WwWeapp.XCXGetDebugPackReq;
import com.tencent.wework.foundation.model.pb.nano.WwWeapp.XCXGetDebugPackResp;
import com.tencent.wework.foundation.model.pb.nano.WwWeapp.XCXGetTrialPackReq;
import com.tencent.wework.foundation.model.pb.nano.WwWeapp.XCXGetTrialPackResp;
import com.tencent.wework.foundation.model.pb.nano.WwWeapp.XCXInfoKeyValue;
import com.tencent.wework.foundation.model.pb.nano.WwWeapp.XCXUploadTrialPackReq;
import com.tencent.wework.foundation.model.pb.nano.WwWeapp.XCXUploadTrialPackResp;
import com.tencent.wework.login.api.IAccount;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DialogHelper;
import unnamed.Logger2;
import unnamed.ResourceUtils;
import unnamed.StringUtil2;
import unnamed.StringUtils;
import unnamed.ThreadUtil;
import unnamed.ToastUtil;
import unnamed.WxShareEngine;

public class WxAppDebugPkgLoader extends CgiInterceptor {
    private static String lastDebugAppIdKey;
    private static String trialAppKeyPrefix;
    /**
     * Filled only by prepareMockPkg and never cleared; a later package with the same key replaces
     * the earlier one.
     */
    private static final LinkedHashMap<String, DebugPkgInfo> pkgsByUserName;
    /**
     * Read by findPkgInfo and uploadTrialAppPackage, so trial uploads only work for packages
     * prepared in this process.
     */
    private static final LinkedHashMap<String, DebugPkgInfo> pkgsByAppId;
    private static final DebugPkgQRLinkOpener qrLinkOpener;
    /**
     * Only packages whose appid is in this set go through interceptDebugEvent's event publishing.
     */
    private static final Set<String> debugWhitelistAppIds;
    private static SparseArray<CgiTypeHandler> typeHandlers;

    static {
        lastDebugAppIdKey = "mmkv_key_last_debug_appid";
        trialAppKeyPrefix = "mmkv_key_trial_app";
        pkgsByUserName = new LinkedHashMap<>();
        pkgsByAppId = new LinkedHashMap<>();
        qrLinkOpener = new DebugPkgQRLinkOpener() {
            @Override
            public void handleQRResult(final String s, final Uri uri, final int n, final Bundle bundle, final DebugPkgQRLinkOpener.DebugPkgHandleResult debugPkgHandleResult) {
                Logger2.log("WxAppDebugPkgLoader", "handleQRResult ret:", debugPkgHandleResult);
                switch (debugPkgHandleResult) {
                    case OK: {
                        break;
                    }
                }
            }
        };
        debugWhitelistAppIds = new LinkedHashSet<String>();
        try {
            // If reading the preinstall constant throws, the set stays empty and no package is
            // intercepted.
            WxAppDebugPkgLoader.debugWhitelistAppIds.addAll(Arrays.asList(AppBrandPreInstall.WWBIZ_APPROVAL.appid, "YOUR_WXA_APPID"));
        } catch (Throwable t) {
        }
        // Must be created before initTypeHandlers runs, because that method writes into it.
        typeHandlers = new SparseArray<CgiTypeHandler>();
        initTypeHandlers();
    }

    private static boolean isTrialType(final int n) {
        return n == 1151;
    }

    /**
     * A non-null WxaAppid takes precedence. When it is set but not cached, null is returned
     * without trying the username. Request types other than these two always yield null.
     */
    private static DebugPkgInfo findPkgInfo(final CommReqResp commReqResp) {
        final BaseProtoBuf requestProtoBuf = commReqResp.getRequestProtoBuf();
        if (requestProtoBuf instanceof WxaAttrSyncRequest) {
            final WxaAttrSyncRequest wxaAttrSyncRequest = (WxaAttrSyncRequest) requestProtoBuf;
            if (wxaAttrSyncRequest.WxaAppid != null) {
                return WxAppDebugPkgLoader.pkgsByAppId.get(wxaAttrSyncRequest.WxaAppid);
            }
            if (wxaAttrSyncRequest.WxaUserName != null) {
                return WxAppDebugPkgLoader.pkgsByUserName.get(wxaAttrSyncRequest.WxaUserName);
            }
        } else if (requestProtoBuf instanceof GetWxaAppCDNDownloadUrlRequest) {
            final GetWxaAppCDNDownloadUrlRequest getWxaAppCDNDownloadUrlRequest = (GetWxaAppCDNDownloadUrlRequest) requestProtoBuf;
            if (getWxaAppCDNDownloadUrlRequest.appid != null) {
                return WxAppDebugPkgLoader.pkgsByAppId.get(getWxaAppCDNDownloadUrlRequest.appid);
            }
        }
        return null;
    }

    private static DebugPkgInfo prepareMockPkg(final WwWeapp.XCXGetDebugPackResp wwWeapp$XCXGetDebugPackResp, final boolean b) {
        final DebugPkgInfo debugPkgInfo = new DebugPkgInfo();
        debugPkgInfo.fillFromDebugPack(wwWeapp$XCXGetDebugPackResp);
        debugPkgInfo.fillCdnUrl(wwWeapp$XCXGetDebugPackResp);
        // The raw response is kept so uploadTrialAppPackage can send it back to the server later.
        debugPkgInfo.debugPack = wwWeapp$XCXGetDebugPackResp;
        Logger2.log("WxAppDebugPkgLoader", "prepare mock, username, appid=", debugPkgInfo.username, debugPkgInfo.appid);
        // A null key is not stored, so lookups by that field miss for this package.
        if (debugPkgInfo.username != null) {
            WxAppDebugPkgLoader.pkgsByUserName.put(debugPkgInfo.username, debugPkgInfo);
        }
        if (debugPkgInfo.appid != null) {
            WxAppDebugPkgLoader.pkgsByAppId.put(debugPkgInfo.appid, debugPkgInfo);
        }
        // Trial packages set their trial flag; debug packages instead become the last debug app.
        saveTrialFlagOrLastApp(debugPkgInfo.appid, b);
        final StringBuilder sb = new StringBuilder();
        sb.append("https://mp.weixin.qq.com/a/qrcode?debug=1&ret=0");
        final Map<Object, Object> linkedHashMap = new LinkedHashMap<Object, Object>();
        // appid and username are appended unencoded; a null value appears in the link as the text
        // null.
        linkedHashMap.put("appid", debugPkgInfo.appid);
        linkedHashMap.put("username", debugPkgInfo.username);
        // The path is encoded like codeurl, so a path holding '&' or '=' stays a single query
        // parameter.
        if (!StringUtil2.isEmpty(wwWeapp$XCXGetDebugPackResp.path)) {
            linkedHashMap.put("path", URLEncoder.encode(wwWeapp$XCXGetDebugPackResp.path));
        }
        if (!StringUtil2.isEmpty(wwWeapp$XCXGetDebugPackResp.extinfo)) {
            try {
                final JSONObject jsonObject = new JSONObject(wwWeapp$XCXGetDebugPackResp.extinfo);
                // Options come from query parameters in the package path, for example a path
                // ending in ?debug_plugin=true.
                final Bundle debugOptions = parseDebugOptions(wwWeapp$XCXGetDebugPackResp.path);
                // Module and plugin lists are removed from extinfo unless their flags are on. The
                // edited JSON reaches the link only when debug_extinfo is also on.
                if (!BundleUtil.getBoolean(debugOptions, "debug_module", false)) {
                    jsonObject.remove("module_list");
                    jsonObject.remove("entrance_module");
                }
                if (!BundleUtil.getBoolean(debugOptions, "debug_plugin", false)) {
                    jsonObject.remove("separated_plugin_list");
                    jsonObject.remove("plugin_list");
                }
                if (BundleUtil.getBoolean(debugOptions, "debug_extinfo", false)) {
                    final String string = jsonObject.toString();
                    linkedHashMap.put("json_extinfo", string);
                    Logger2.log("WxAppDebugPkgLoader", "prepare json_extinfo old, new config=", wwWeapp$XCXGetDebugPackResp.extinfo, string);
                }
            } catch (Throwable t) {
                Logger2.log("WxAppDebugPkgLoader", "prepare json_extinfo err:", t);
            }
        }
        linkedHashMap.put("codeurl", URLEncoder.encode(wwWeapp$XCXGetDebugPackResp.cdnDownloadUrl));
        linkedHashMap.put("md5", wwWeapp$XCXGetDebugPackResp.cdnMd5);
        // 86400000 milliseconds is 24 hours.
        linkedHashMap.put("test_lifespan", 86400000L);
        // Entries are written in insertion order, each value formatted through
        // StringBuilder.append.
        for (final Map.Entry<Object, Object> entry : linkedHashMap.entrySet()) {
            sb.append("&");
            sb.append((String) entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
        }
        Logger2.log("WxAppDebugPkgLoader", "prepare url=", sb);
        WxAppDebugPkgLoader.qrLinkOpener.handleQRLink(ResourceUtils.appContext, sb.toString(), 0, null);
        Logger2.log("WxAppDebugPkgLoader", "prepare done");
        return debugPkgInfo;
    }

    /**
     * A null URL or callback returns without notifying anyone. Checks then run in order: system
     * version, Weixin binding, profile login, and finally the trial path when b is true or the
     * debug path otherwise.
     */
    public static void launchFromDebugUrl(final Activity activity, final String s, final boolean b, final FutureCallback futureCallback) {
        if (s == null || futureCallback == null) {
            return;
        }
        if (!AppBrandLauncher.checkSystemVersion(activity, futureCallback)) {
            return;
        }
        if (!MK.service(IEnterpriseMgr.class).isBindWeixin() || MK.service(IEnterpriseMgr.class).isWeixinExpried()) {
            // An unbound or expired Weixin link shows a confirm dialog instead of fetching
            // anything. Binding starts only on the positive button (-1) when Weixin is installed,
            // and the callback completes whichever button was pressed.
            DialogHelper.showConfirmDialog(activity, ResourceUtils.getString(2131821145), null, ResourceUtils.getString(2131821144), ResourceUtils.getString(2131823783), (DialogInterface.OnClickListener)new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialogInterface, final int n) {
                    if (n == -1 && WxShareEngine.getInstance().isWxAppInstalled()) {
                        MK.service(IEnterpriseMgr.class).doBindWeixin(activity, false, (ILoginCallback) new ILoginCallback() {
                            public void onLogin(final int n, final int n2, final int n3) {
                                if (n == 0) {
                                    ToastUtil.showTextRes(2131822820, 0);
                                } else {
                                    ToastUtil.showTextRes(2131822706, 0);
                                }
                            }
                        });
                    }
                    futureCallback.onComplete();
                }
            });
            return;
        }
        if (!MK.service(IAccount.class).isCurrentProfileLogin()) {
            // No logged-in profile fails with code 102 before any network request.
            futureCallback.onError(102, "user not login");
            return;
        }
        if (b) {
            final WwWeapp.XCXGetTrialPackReq wwWeapp$XCXGetTrialPackReq = new WwWeapp.XCXGetTrialPackReq();
            // The trial path sends the encoded URL without the prefix check the debug path
            // applies.
            wwWeapp$XCXGetTrialPackReq.url = StringUtils.encodeUrl(s);
            AppBrandNativeService.getService().GetTrialPack(wwWeapp$XCXGetTrialPackReq, new IGetTrialPackCallback() {
                public void onResult(final int n, final WwWeapp.XCXGetTrialPackResp wwWeapp$XCXGetTrialPackResp) {
                    if (wwWeapp$XCXGetTrialPackResp == null) {
                        futureCallback.onError(n, "");
                        return;
                    }
                    final String errorUrl = StringUtil2.nullToEmpty(wwWeapp$XCXGetTrialPackResp.h5ErrorUrl);
                    // Success needs both result 0 and no h5ErrorUrl; otherwise the result code is
                    // reported with the error URL, possibly empty, as the message.
                    if (StringUtils.isEmpty(errorUrl) && n == 0) {
                        final DebugPkgInfo pkgInfo = WxAppDebugPkgLoader.prepareMockPkg(wwWeapp$XCXGetTrialPackResp.debugPack, true);
                        launchDebugApp(pkgInfo.username, pkgInfo.appid, true);
                        futureCallback.onComplete();
                        return;
                    }
                    futureCallback.onError(n, errorUrl);
                }
            });
        } else {
            // Debug URLs must carry this prefix; anything else fails with 404 and the URL in the
            // message.
            if (!s.startsWith("https://mp.weixin.qq.com/a/")) {
                final StringBuilder sb = new StringBuilder();
                sb.append("bad url:");
                sb.append(s);
                futureCallback.onError(404, sb.toString());
                return;
            }
            final WwWeapp.XCXGetDebugPackReq wwWeapp$XCXGetDebugPackReq = new WwWeapp.XCXGetDebugPackReq();
            // The URL's bytes in the platform default charset are sent as the code.
            wwWeapp$XCXGetDebugPackReq.code = s.getBytes();
            AppBrandNativeService.getService().getDebugPackage(wwWeapp$XCXGetDebugPackReq, new AppBrandNativeService.IGetDebugPackCallback() {
                public void onComplete(final WwWeapp.XCXGetDebugPackResp wwWeapp$XCXGetDebugPackResp) {
                    // A whitelisted package whose listeners ask to interrupt completes here
                    // without being cached or launched.
                    if (interceptDebugEvent(wwWeapp$XCXGetDebugPackResp)) {
                        futureCallback.onComplete();
                        return;
                    }
                    final DebugPkgInfo pkgInfo = WxAppDebugPkgLoader.prepareMockPkg(wwWeapp$XCXGetDebugPackResp, false);
                    launchDebugApp(pkgInfo.username, pkgInfo.appid, false);
                    futureCallback.onComplete();
                }

                public void onError(final int n, final String s) {
                    futureCallback.onError(n, s);
                }

                public void onStart() {
                }
            });
        }
    }

    /**
     * Parses the package only to get its appid. shouldInterrupt is read right after publish
     * returns, so only a listener that sets it during publish takes effect. Any exception yields
     * false, which lets the normal launch continue.
     */
    private static boolean interceptDebugEvent(final WwWeapp.XCXGetDebugPackResp wwWeapp$XCXGetDebugPackResp) {
        boolean b = false;
        try {
            final DebugPkgInfo debugPkgInfo = new DebugPkgInfo();
            debugPkgInfo.fillFromDebugPack(wwWeapp$XCXGetDebugPackResp);
            if (!WxAppDebugPkgLoader.debugWhitelistAppIds.contains(debugPkgInfo.appid)) {
                return false;
            }
            final WxAppDebugEvent wxAppDebugEvent = new WxAppDebugEvent();
            wxAppDebugEvent.cdnUrl = wwWeapp$XCXGetDebugPackResp.cdnDownloadUrl;
            wxAppDebugEvent.shouldInterrupt = false;
            ResourceUtils.getEventCenter().publish("WxAppDebugEvent", 0, 0, 0, wxAppDebugEvent);
            if (wxAppDebugEvent.shouldInterrupt) {
                b = true;
            }
            return b;
        } catch (Throwable t) {
            return false;
        }
    }

    private static void saveTrialFlagOrLastApp(final String s, final boolean b) {
        if (b) {
            setTrialFlag(s, true);
            return;
        }
        saveLastDebugAppId(s);
    }

    /**
     * The key is the prefix plus the appid. Multi-process mode lets other processes read the flag
     * through isTrialFlag.
     */
    public static void setTrialFlag(final String s, final boolean b) {
        final MMKV mmkv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null);
        final StringBuilder sb = new StringBuilder();
        sb.append(WxAppDebugPkgLoader.trialAppKeyPrefix);
        sb.append(s);
        mmkv.encode(sb.toString(), b);
    }

    /**
     * Registers each handler under its getType value; a later handler with the same type replaces
     * the earlier one.
     */
    private static void initTypeHandlers() {
        final Iterator<CgiTypeHandler> iterator = new ArrayList<CgiTypeHandler>().iterator();
        while (iterator.hasNext()) {
            final CgiTypeHandler handler = iterator.next();
            WxAppDebugPkgLoader.typeHandlers.put(handler.getType(), handler);
        }
    }

    /**
     * An empty username skips the launch. The trial flag is passed both as-is and negated, and the
     * launch callback ignores every outcome.
     */
    private static void launchDebugApp(final String s, final String s2, final boolean b) {
        if (StringUtil2.isEmpty(s)) {
            return;
        }
        AppBrandLauncher.launch(ResourceUtils.appContext, s, s2, null, 1, 0, 1047, FromScene.DEBUG, b, !b, new FutureCallback() {
            public void onComplete() {
            }

            public void onError(final int n, final String s) {
            }

            public void onLaunch() {
            }
        });
    }

    /**
     * appendQueryParameter encodes the appid and code, so the values cannot break the page URL's
     * query string.
     */
    private static void goSetTrialPage(final Context context, final String s, final String s2) {
        final Uri build = Uri.parse("https://work.weixin.qq.com/wework_admin/xcxtrial").buildUpon().appendQueryParameter("appid", s).build();
        final Uri build2 = build.buildUpon().appendQueryParameter("code", s2).build();
        Logger2.verbose("WxAppDebugPkgLoader", "goSetTrialPage", build2.toString());
        final Intent intent = JsWebLauncher.createIntent(context, "", build2.toString());
        intent.addFlags(268435456);
        ResourceUtils.startActivity(intent);
    }

    /**
     * URL-decodes the path once and collects its query parameters as strings. A null path gives an
     * empty bundle. A parse failure is logged and returns whatever was collected before it.
     */
    private static Bundle parseDebugOptions(final String s) {
        final Bundle bundle = new Bundle();
        if (s == null) {
            return bundle;
        }
        try {
            final Uri parse = Uri.parse(URLDecoder.decode(s));
            for (final String s2 : parse.getQueryParameterNames()) {
                bundle.putString(s2, parse.getQueryParameter(s2));
            }
        } catch (Throwable t) {
            Logger2.log("WxAppDebugPkgLoader", "getOpts err:", t);
        }
        return bundle;
    }

    /**
     * Returns false for any appid whose flag was never written.
     */
    public static boolean isTrialFlag(final String s) {
        final MMKV mmkv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null);
        final StringBuilder sb = new StringBuilder();
        sb.append(WxAppDebugPkgLoader.trialAppKeyPrefix);
        sb.append(s);
        return mmkv.getBoolean(sb.toString(), false);
    }

    /**
     * Uploads only a package cached by this process, sending it from a ThreadUtil task. On result
     * 0 it opens the trial settings page with the returned code; otherwise it shows a fixed toast
     * text.
     */
    public static void uploadTrialAppPackage(final String s) {
        Logger2.verbose("WxAppDebugPkgLoader", "uploadTrialAppPackage", s);
        if (StringUtils.isEmpty(s)) {
            return;
        }
        if (WxAppDebugPkgLoader.pkgsByAppId.get(s) == null) {
            return;
        }
        final WwWeapp.XCXUploadTrialPackReq uploadReq = new WwWeapp.XCXUploadTrialPackReq();
        uploadReq.debugPack = WxAppDebugPkgLoader.pkgsByAppId.get(s).debugPack;
        uploadReq.appid = s;
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                AppBrandNativeService.getService().UploadTrialPack(uploadReq, new IUploadTrialPackCallback() {
                    public void onResult(final int n, final WwWeapp.XCXUploadTrialPackResp wwWeapp$XCXUploadTrialPackResp) {
                        if (n != 0) {
                            ToastUtil.showText("\u4e0a\u4f20\u5931\u8d25");
                        } else {
                            goSetTrialPage(ResourceUtils.appContext, s, StringUtil2.nullToEmpty(wwWeapp$XCXUploadTrialPackResp.code));
                        }
                    }
                });
            }
        });
    }

    public static boolean isLastDebugApp(final String s) {
        // Compares against the stored ID, or against an empty string when none has been saved yet.
        return StringUtils.equals(s, MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getString(WxAppDebugPkgLoader.lastDebugAppIdKey, ""));
    }

    public static void saveLastDebugAppId(final String s) {
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).putString(WxAppDebugPkgLoader.lastDebugAppIdKey, s);
    }

    @Override
    protected boolean acceptsType(final int n) {
        // Only type 1151 passes, so dispatchResponse returns -1 for every other type.
        return isTrialType(n);
    }

    @Override
    public int dispatchResponse(final CommReqResp commReqResp, final IOnGYNetEnd netEnd) {
        final int type = commReqResp.getType();
        if (!this.acceptsType(type)) {
            return -1;
        }
        if (isTrialType(type)) {
            final DebugPkgInfo pkgInfo = findPkgInfo(commReqResp);
            if (pkgInfo != null) {
                final BaseProtoBuf responseProtoBuf = commReqResp.getResponseProtoBuf();
                if (responseProtoBuf != null) {
                    try {
                        if (responseProtoBuf instanceof WxaAttrSyncResponse) {
                            // parseFrom loads the serialized mock into the caller's own response
                            // object, so the caller sees the mock content in the instance it
                            // already holds.
                            responseProtoBuf.parseFrom(pkgInfo.updateInfoResp.toByteArray());
                        } else if (responseProtoBuf instanceof GetWxaAppCDNDownloadUrlResponse) {
                            responseProtoBuf.parseFrom(pkgInfo.cdnUrlResp.toByteArray());
                        }
                    } catch (Exception ex) {
                        Logger2.log("WxAppDebugPkgLoader", "dispatch err: ", pkgInfo.username, pkgInfo.appid, type, " reason:", ex.getMessage());
                        return CgiMockDispatcher.completeWithError(commReqResp, netEnd);
                    }
                }
                return CgiMockDispatcher.completeWithMock(commReqResp, netEnd);
            }
        }
        final CgiTypeHandler handler = WxAppDebugPkgLoader.typeHandlers.get(type);
        IOnGYNetEnd ioGyNetEnd = netEnd;
        if (handler != null) {
            ioGyNetEnd = handler.wrapNetEnd(commReqResp, netEnd);
            if (handler.interceptsRequest()) {
                return CgiMockDispatcher.completeWithMock(commReqResp, ioGyNetEnd);
            }
        }
        return super.dispatchResponse(commReqResp, ioGyNetEnd);
    }

    /**
     * Holds one package's identity, its raw debug response and two prepared mock responses that
     * dispatchResponse replays.
     */
    static class DebugPkgInfo
    {
        String username;
        String appid;
        int version;
        WwWeapp.XCXGetDebugPackResp debugPack;
        WxaAttrSyncResponse updateInfoResp;
        final GetWxaAppCDNDownloadUrlResponse cdnUrlResp;

        private DebugPkgInfo() {
            this.version = 0;
            this.updateInfoResp = new WxaAttrSyncResponse();
            this.cdnUrlResp = new GetWxaAppCDNDownloadUrlResponse();
        }

        /**
         * Gives each mock a success result: Ret 0 and the message net:ok:mock.
         */
        private static void setMockBaseResponse(final ResponseProtoBuf responseProtoBuf) {
            final BaseResponse baseResponse = new BaseResponse();
            baseResponse.Ret = 0;
            (baseResponse.ErrMsg = new SKBuiltinString_t()).setString("net:ok:mock");
            responseProtoBuf.setBaseResponse(baseResponse);
        }

        /**
         * Replaces UpdateInfoList with a copy of every info entry. Along the way it takes the
         * username from the UserName entry and the appid from the Appid field of the WxaAppInfo
         * JSON. With repeated keys the last one wins, and bad JSON leaves appid null.
         */
        void fillFromDebugPack(final WwWeapp.XCXGetDebugPackResp wwWeapp$XCXGetDebugPackResp) {
            setMockBaseResponse(this.updateInfoResp);
            this.updateInfoResp.UpdateInfoList = new LinkedList<WxaAttrSyncResp_KeyValue>();
            for (final WwWeapp.XCXInfoKeyValue wwWeapp$XCXInfoKeyValue : wwWeapp$XCXGetDebugPackResp.infoList) {
                final WxaAttrSyncResp_KeyValue wxaAttrSyncResp_KeyValue = new WxaAttrSyncResp_KeyValue();
                wxaAttrSyncResp_KeyValue.Key = wwWeapp$XCXInfoKeyValue.key;
                wxaAttrSyncResp_KeyValue.Value = wwWeapp$XCXInfoKeyValue.value;
                this.updateInfoResp.UpdateInfoList.add(wxaAttrSyncResp_KeyValue);
                if ("UserName".equals(wwWeapp$XCXInfoKeyValue.key)) {
                    this.username = wwWeapp$XCXInfoKeyValue.value;
                } else if ("WxaAppInfo".equals(wwWeapp$XCXInfoKeyValue.key)) {
                    try {
                        this.appid = new JSONObject(wwWeapp$XCXInfoKeyValue.value).get("Appid").toString();
                    } catch (JSONException ex) {}
                }
            }
        }

        /**
         * The mock CDN response carries only the package's download URL with the success base
         * response.
         */
        void fillCdnUrl(final WwWeapp.XCXGetDebugPackResp wwWeapp$XCXGetDebugPackResp) {
            setMockBaseResponse(this.cdnUrlResp);
            this.cdnUrlResp.url = wwWeapp$XCXGetDebugPackResp.cdnDownloadUrl;
        }
    }
}
