package unnamed;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.map.qywxgeolocation.TencentLocation;
import com.tencent.map.qywxgeolocation.TencentLocationListener;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.model.OpenApiEngineKey$AppVisibleRangeCallback;
import com.tencent.wework.common.model.OpenApiEngineKey$CircleVisibleRangeCallback;
import com.tencent.wework.common.model.OpenApiEngineKey$UrlActionCodeCallback;
import com.tencent.wework.common.model.OpenApiEngineKey$UserAnalysisContentCallback;
import com.tencent.wework.enterprise.attendance.api.IAttendance;
import com.tencent.wework.foundation.callback.CheckJSAPICallback;
import com.tencent.wework.foundation.callback.CheckUriOAuth2Callback2;
import com.tencent.wework.foundation.callback.DownloadMediaCallback;
import com.tencent.wework.foundation.callback.GetAppDetailListCallback;
import com.tencent.wework.foundation.callback.GetAuthSDKCallback;
import com.tencent.wework.foundation.callback.ICommonDataCallback;
import com.tencent.wework.foundation.callback.ICommonResultArrayDataCallback;
import com.tencent.wework.foundation.callback.ICommonResultDataCallback;
import com.tencent.wework.foundation.callback.ICommonStringCallback;
import com.tencent.wework.foundation.callback.IGetUserAnalysisContentCallback;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.WwAllconfig;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.notification.INotificationObserver;
import com.tencent.wework.foundation.notification.WeworkNotificationListener;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.LocationDataItem;
import com.tencent.wework.setting.api.ISetting;
import com.tencent.wework.wedoc.api.IWeDoc;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

// Static helpers wrapping calls to the OpenAPI service, plus periodic location
// reporting for the current app.
public class OpenApiEngine implements Handler.Callback, INotificationObserver {
    private static final String TAG = "OpenApiEngine";
    public static final long DEFAULT_DELAY_MS = Math.round(3000.0F);
    private static volatile OpenApiEngine instance = null;
    private static long locationIntervalMs = 5000;
    private static long lastForceSyncTime = 0;
    private static Map<String, Set<WeakReference<OpenApiListener>>> listenersByKey = new HashMap();
    private static Map<String, Long> mediaDownloadTimes = new HashMap();
    private static Common.GlobalAppHideId appHideId;
    private Context mCurrentContext;
    private Handler mHandler; // 地理位置的定时获取、上报
    private AppEventDispatcher eventDispatcher;
    private WwOpenapi.WSNewCorpAppDetail currentAppDetail;
    private List<WwOpenapi.WSNewCorpAppDetail> appDetailList;
    private long lastLocationTime;
    private int locationFailedCount;
    private WeworkNotificationListener notificationListener;
    private long fragmentTime;
    private int memberAnalysisUseType;
    private LongSparseArray<AppMessageItem> appMessageMap;
    private List<AppMessageItem> appMessageList;
    Collection<Long> appIds;
    TencentLocationListener mTencentLocationListener;

    private OpenApiEngine() {
        mCurrentContext = null;
        mHandler = null;
        currentAppDetail = null;
        lastLocationTime = 0;
        locationFailedCount = 0;
        fragmentTime = 0;
        memberAnalysisUseType = 1;
        mTencentLocationListener = new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation location, int error, String reason) {
                // isLocationEnabled is tri-state: null means not yet decided, and only TRUE leads
                // to a report below.
                Boolean locationEnabled = isLocationEnabled(currentAppDetail);
                if (location != null && error == 0) {
                    locationFailedCount = 0;
                    // The first successful fix for an undecided app switches reporting on. It does
                    // not report on this callback, because locationEnabled is still the null read
                    // above; the next fix reports.
                    if (locationEnabled == null) {
                        setLocationEnabled(currentAppDetail, true);
                    }
                    if (locationEnabled != null && locationEnabled) {
                        WwOpenapi.LocationItem locationItem = new WwOpenapi.LocationItem();
                        LocationDataItem dataItem = IAttendance.get().newInstance_LocationListManager(location);
                        locationItem.scale = dataItem.getScale();
                        locationItem.lng = dataItem.getLongitude();
                        locationItem.lat = dataItem.getLatitude();
                        locationItem.locTitle = StringUtils.toBytes(dataItem.getName());
                        locationItem.locDetail = StringUtils.toBytes(dataItem.getAddress());
                        // Event type 12 carries the location item for the current app.
                        // currentAppDetail is dereferenced without a null check, so it must be set
                        // while reporting is enabled.
                        reportAppEventForApp(currentAppDetail.appId, "", 12, locationItem, null);
                        if (DebugConfig.isDebug) {
                            ToastUtil.show("report location", 0);
                        }
                    }
                } else {
                    onLocationFailed();
                }
                int failedCount = locationFailedCount;
                long remaining = 0;
                long finalDelay;
                // After a success locationFailedCount is zero, so this branch reschedules. Any
                // failure goes to the else branch, which posts nothing and hands the app to
                // handleLocationFailure instead.
                if (failedCount < 1) {
                    // wait out the rest of the interval since the last request
                    long elapsed = Math.abs(System.currentTimeMillis() - lastLocationTime);
                    remaining = locationIntervalMs - elapsed;
                    // A request that is already overdue is clamped to zero so it fires immediately
                    // instead of getting a negative delay.
                    finalDelay = Math.max(remaining, 0);
                    if (currentAppDetail != null && finalDelay >= 0) {
                        // Message 100 re-arms the periodic location request on mHandler, which
                        // runs on the main looper; once currentAppDetail is cleared the chain
                        // stops here.
                        mHandler.sendEmptyMessageDelayed(100, finalDelay);
                    }
                } else {
                    // Failure handling only fires for an app that is still current and has
                    // reporting explicitly enabled.
                    if (currentAppDetail != null && locationEnabled != null && locationEnabled) {
                        handleLocationFailure(currentAppDetail.appId, null);
                    }
                    finalDelay = 0;
                }
                // The log records both the raw remaining time, which may be negative, and the
                // clamped delay actually used.
                Logger2.debug(TAG, new Object [] { "onLocationResult", "isLocationEnabled", locationEnabled, "mLocationFailedCount", locationFailedCount, "error", error, "reason", reason, "delay", remaining, "finalDelay", finalDelay });
            }

            public void onStatusUpdate(String name, int status, String desc) {
            }
        };
        appIds = new HashSet<>();
        // The handler is bound to the main looper, so every message this class receives through
        // handleMessage runs on the UI thread.
        mHandler = new Handler(Looper.getMainLooper(), this);
        eventDispatcher = new AppEventDispatcher();
        notificationListener = new WeworkNotificationListener();

        // The engine registers itself for notification ids 59, 83, 91 and 98 for its whole
        // lifetime; there is no matching removeObserver here.
        notificationListener.addObserver(59, this);
        notificationListener.addObserver(83, this);
        notificationListener.addObserver(91, this);
        notificationListener.addObserver(98, this);
        appMessageMap = new LongSparseArray();
        appMessageList = new ArrayList();
    }

    /**
     * Keys have the form appId + "s" + subId, for example appId 1001 and subId 2 give "1001s2".
     * decodeAppId and decodeSubId split on that same separator.
     */
    public static String encodeKey(long appId, int subId) {
        return String.valueOf(appId) + "s" + String.valueOf(subId);
    }

    /**
     * A malformed key is logged and yields 0 instead of throwing. A key with no "s" still parses
     * its whole text as the app id.
     */
    public static long decodeAppId(String encodedKey) {
        String[] parts = encodedKey.split("s");
        long appId = 0;
        try {
            appId = Long.valueOf(parts[0]);
        } catch (Exception exception) {
            Logger2.error(TAG, exception);
        }
        return appId;
    }

    /**
     * A key with no "s" has no second part; the resulting index exception is caught and the sub id
     * becomes 0.
     */
    public static int decodeSubId(String encodedKey) {
        String[] parts = encodedKey.split("s");
        int subId = 0;
        try {
            subId = Integer.valueOf(parts[1]);
        } catch (Exception exception) {
            Logger2.error(TAG, exception);
        }
        return subId;
    }

    /**
     * This computes the same 31-based polynomial as String.hashCode, with overflow wrapping in
     * int, and returns 0 for null or empty input.
     */
    private static int stringHash(String key) {
        int h = 0;
        if (key == null) {
            return 0;
        }
        int len = key.length();
        if (len > 0) {
            for (int i=0; i < len; i++) {
                h = 31*h + key.charAt(i);
            }
        }
        return h;
    }

    private static void openTcntDocPreview(String url) {
        Intent intent = IWeDoc.get().createIntentForMailDoc_TcntDocPreviewActivity(ResourceUtils.appContext, url, 0);
        IWeDoc.get().startTcntDocPreviewActivity(intent, ResourceUtils.getTopActivity());
    }

    private static void openTcntDocPreviewAlt(String url) {
        Intent intent = IWeDoc.get().createIntentForMailDoc_TcntDocPreviewActivity(ResourceUtils.appContext, url, 0);
        IWeDoc.get().startTcntDocPreviewActivity(intent, ResourceUtils.getTopActivity());
    }

    private static void openDocPreview(String url) {
        Intent intent = IWeDoc.get().createIntentForMailDoc_DocPreviewActivity(ResourceUtils.appContext, url, 0);
        IWeDoc.get().startDocPreviewActivity(intent, ResourceUtils.getTopActivity());
    }

    /**
     * The result is tri-state: null when there is no logged-in profile, no hide list, or an
     * exception; otherwise the ishide flag of the matching entry.
     */
    public static Boolean isAppHidden(long aAppid, int aSubId) {
        Boolean r = null;
        if (!MK.service(IAccount.class).isProfileExist()) {
            return r;
        }

        try {
            Common.GlobalAppHideId appHideIdList = getGlobalAppHideId();
            if (appHideIdList == null) {
                return r;
            }

            Common.AppHideIdItem[] arr = appHideIdList.item;
            int N = arr.length;
            // The loop does not stop at the first match, so if the list holds duplicate
            // appid/subId pairs, the last one decides.
            for (int i = 0; i < N; i++) {
                Common.AppHideIdItem appHideIdItem = arr[i];
                if (aAppid == appHideIdItem.appid && aSubId == appHideIdItem.subId) {
                    r = appHideIdItem.ishide;
                }
            }
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * When no OpenAPI service is available, the callback still gets a result, error code 1 with no
     * data, so callers are not left waiting.
     */
    public static void CheckJSAPI(WwOpenapi.CheckJsAPIReq req, CheckJSAPICallback callback) {
        if (getOpenApiService() != null)
            getOpenApiService().CheckJSAPI(req, callback);
        else
            if (callback != null)
                callback.onResult(1, null, 0, 0);
    }

    public static void CheckJSAgentAPI(WwOpenapi.CheckAgentJsAPIReq req, CheckJSAPICallback callback) {
        if (getOpenApiService() != null)
            getOpenApiService().CheckJSAgentAPI(req, callback);
        else
            if (callback != null)
                callback.onResult(1, null, 0, 0);
    }

    /**
     * Unlike the neighbouring wrappers, this one and GetSDKAuth never invoke the callback when the
     * service is missing.
     */
    public static void CheckOAuth2URL(String url, String lastUrl, long sender, long roomId, long oauthApp, boolean isTxt, CheckUriOAuth2Callback2 callback) {
        Logger2.debug(TAG, new Object [] { "CheckOAuth2URL url: ", url, " lastUrl: ", lastUrl, " sender: ", sender, " roomid: ", roomId, " isWXRoom: ", isTxt});
        if (getOpenApiService() != null)
            getOpenApiService().CheckOAuth2URL(url, lastUrl, sender, roomId, oauthApp, isTxt, callback);
    }

    public static void DownloadMedia(WwOpenapi.JsApiDownloadMediaReq lastURL,DownloadMediaCallback callback) {
        if (getOpenApiService() != null)
            getOpenApiService().DownloadMedia(lastURL, callback);
        else
            if (callback != null)
                callback.onResult(1, null);
    }

    /**
     * Without a profile, the callback is posted asynchronously with error 1 and an empty array, so
     * it always runs after this method returns, just as it does on the server path.
     */
    public static void ForceGetNewSystemCorpAppDetailListFromServer(final GetAppDetailListCallback listCallback) {
        Logger2.debug(TAG, new Object [] { "ForceGetNewSystemCorpAppDetailListFromServer" });
        if (MK.service(IAccount.class).isProfileExist()) {
            getOpenApiService().ForceGetNewSystemCorpAppDetailListFromServer(new GetAppDetailListCallback() {

                @Override // com.tencent.wework.foundation.callback.GetAppDetailListCallback
                public void onResult(int errCode, byte[][] aAppDetailArray) {
                    Logger2.debug(OpenApiEngine.TAG, new Object [] { "ForceGetNewSystemCorpAppDetailListFromServer onResult errorCode", errCode, "appDetailArray length", ResourceUtils.getArrayLength(aAppDetailArray) });
                    GetAppDetailListCallback getAppDetailListCallback = listCallback;
                    if (getAppDetailListCallback != null) {
                        byte[][] r = aAppDetailArray;
                        // Callers always receive a non-null array, empty when the service sent
                        // none.
                        if (aAppDetailArray == null) {
                            r = new byte[0][];
                        }
                        getAppDetailListCallback.onResult(errCode, r);
                    }
                }
            });
        } else if (listCallback != null) {
            ThreadUtil.postDelayed(new Runnable() {

                public void run() {
                    listCallback.onResult(1, new byte[0][]);
                }
            }, 5);
        }
    }

    /**
     * A null callback returns early, before any service call. A null appDetail answers error 1
     * with null data, while a parse failure still passes an empty, non-null object.
     */
    public static void GetAppVisibleRange(WwOpenapi.WSNewCorpAppDetail appDetail, final OpenApiEngineKey$AppVisibleRangeCallback callback) {
        Logger2.debug(TAG, new Object [] { "GetAppVisibleRange appDetail", debug(appDetail) });
        if (callback == null) {
            return;
        }
        if (appDetail == null) {
            callback.onAppVisibleRange(1, (WwOpenapi.AppVisibleRangeData) null);
        } else {
            getOpenApiService().GetAppVisibleRange(MessageNano.toByteArray(appDetail), new ICommonResultDataCallback() {

                @Override // com.tencent.wework.foundation.callback.ICommonResultDataCallback
                public void onResult(int errCode, byte[] aData) {
                    WwOpenapi.AppVisibleRangeData r = new WwOpenapi.AppVisibleRangeData();
                    Logger2.debug(OpenApiEngine.TAG, new Object [] { "GetAppVisibleRange onResult errorCode", errCode, "data size", ResourceUtils.getLength(aData)});
                    if (errCode == 0) {
                        try {
                            r = WwOpenapi.AppVisibleRangeData.parseFrom(aData);
                        } catch (Exception e) {
                            Logger2.warn(OpenApiEngine.TAG, new Object [] { "GetAppVisibleRange onResult", e });
                        }
                    }
                    callback.onAppVisibleRange(errCode, r);
                }
            });
        }
    }

    public static List<WwOpenapi.WSNewCorpAppDetail> GetCachedCorpAppsGroups() {
        List<WwOpenapi.WSNewCorpAppDetail> r = new ArrayList<>();
        if (getOpenApiService() != null) {
            r.addAll(transformAppDetails(getOpenApiService().GetCachedCorpAppsGroups()));
        }
        return r;
    }

    public static List<WwOpenapi.WSNewCorpAppDetail> GetCachedWeappAppList(boolean aCacheOnly) {
        List<WwOpenapi.WSNewCorpAppDetail> r = new ArrayList<>();
        if (getOpenApiService() != null) {
            r.addAll(parseAppDetailList(getOpenApiService().GetCachedWeAppList(aCacheOnly)));
        }
        return r;
    }

    public static void GetCircleAppVisibleRange(WwOpenapi.WSNewCorpAppDetail appDetail, final OpenApiEngineKey$CircleVisibleRangeCallback callback) {
        Logger2.debug(TAG, new Object [] { "GetCircleAppVisibleRange appDetail", debug(appDetail) });
        if (callback == null) {
            return;
        }
        if (appDetail == null) {
            callback.onCircleVisibleRange(1, (List<WwOpenapi.CircleVisibleMetaData>) null);
        } else {
            getOpenApiService().GetCircleAppVisibleRange(MessageNano.toByteArray(appDetail), new ICommonResultArrayDataCallback() {

                @Override // com.tencent.wework.foundation.callback.ICommonResultArrayDataCallback
                public void onResult(int errCode, byte[][] aArrayData) {
                    Logger2.debug(OpenApiEngine.TAG, new Object [] { "GetCircleAppVisibleRange onResult errorCode", errCode, "data size", ResourceUtils.getArrayLength(aArrayData)});
                    List<WwOpenapi.CircleVisibleMetaData> list = new ArrayList<>();
                    // The condition is OR, so non-null data is parsed even when errCode is
                    // nonzero. Parsing stops at the first bad entry and keeps the entries already
                    // read.
                    if (errCode == 0 || aArrayData != null) {
                        int NR = ResourceUtils.getArraySize(aArrayData);
                        list = new ArrayList<>(NR);
                        for (int i = 0; i < NR; i++) {
                            try {
                                list.add(WwOpenapi.CircleVisibleMetaData.parseFrom(aArrayData[i]));
                            } catch (InvalidProtocolBufferNanoException e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                    }
                    callback.onCircleVisibleRange(errCode, list);
                }
            });
        }
    }

    public static void GetOAuthCode(String appid, String redirectURL, String state, ICommonStringCallback callback) {
        Logger2.debug(TAG, new Object [] { "GetOAuthCode", appid, redirectURL, state });
        getOpenApiService().GetOAuthCode(appid, redirectURL, state, callback);
    }

    public static void GetSDKAuth(WwOpenapi.GetSdkAuthReq req, GetAuthSDKCallback callback) {
        if (getOpenApiService() != null) {
            getOpenApiService().GetSDKAuth(req, callback);
        }
    }

    public static void GetUrlActionCode(String originalUrl, String type, final OpenApiEngineKey$UrlActionCodeCallback urlCallback) {
        Logger2.debug(TAG, new Object [] { "GetUrlActionCode url", originalUrl, "type", type });
        // The URL is normalized once for the request and again for the callback, so the callback
        // sees the normalized form and not originalUrl.
        getOpenApiService().GetUrlActionCode(StringUtils.normalizeUrl(originalUrl), IAccount.get().convertScanType(type), new ICommonResultDataCallback() {

            @Override // com.tencent.wework.foundation.callback.ICommonResultDataCallback
            public void onResult(int errCode, byte[] aData) {
                Logger2.debug(OpenApiEngine.TAG, new Object [] { "GetUrlActionCode onResult errorCode", errCode, "data size", ResourceUtils.getLength(aData)});
                // r stays null when errCode is nonzero or parsing fails, so callbacks must handle
                // a null response.
                WwOpenapi.GetUrlActionCodeResp r = null;
                if (errCode == 0) {
                    try {
                        r = WwOpenapi.GetUrlActionCodeResp.parseFrom(aData);
                        Logger2.debug(OpenApiEngine.TAG, new Object [] { "GetUrlActionCode onResult resp", OpenApiEngine.formatUrlActionCode(r)});
                    } catch (Exception e) {
                        Logger2.warn(OpenApiEngine.TAG, new Object [] { "GetUrlActionCode onResult", e });
                    }
                }
                OpenApiEngineKey$UrlActionCodeCallback urlActionCodeCallback = urlCallback;
                if (urlActionCodeCallback != null) {
                    urlActionCodeCallback.onGetUrlActionCodeCallback(errCode, type, StringUtils.normalizeUrl(originalUrl), r);
                }
            }
        });
    }

    public static void GetUserAnalysisContent(long corpid, long encryptUserid,long date, final OpenApiEngineKey$UserAnalysisContentCallback callback) {
        getOpenApiService().GetUserAnalysisContent(corpid, encryptUserid, date, new IGetUserAnalysisContentCallback() {

            @Override // com.tencent.wework.foundation.callback.IGetUserAnalysisContentCallback
            public void onResult(int errCode, byte[][] aArrayData) {
                // getArraySize is used for the count so that null data yields an empty list; a bad
                // entry ends parsing but keeps the earlier ones.
                int NR = ResourceUtils.getArraySize(aArrayData);
                List<WwOpenapi.CorpUserLog> list = new ArrayList<>(NR);
                for (int i = 0; i < NR; i++) {
                    try {
                        list.add(WwOpenapi.CorpUserLog.parseFrom(aArrayData[i]));
                    } catch (Exception e) {
                        Logger2.warn(OpenApiEngine.TAG, new Object [] { "GetUserAnalysisContent", "onResult", e });
                        break;
                    }
                }
                callback.onUserAnalysisContent(errCode, list);
            }
        });
    }

    public static void GetWeAppByAppId(String appid, ICommonDataCallback callback) {
        getOpenApiService().GetWeAppByAppId(appid, callback);
    }

    public static boolean IsOpenAPIRedirectURL(String url) {
        // Bundled asset pages are never treated as OAuth redirects, even when the config forces
        // every URL through the OAuth check.
        if (url != null && url.startsWith("file:///android_asset")) {
            return false;
        }

        WwAllconfig.systemconfig systemConfig = ISetting.get().getSystemConfig();
        // The isAllUrlCheckOauth2 switch in the system config makes every other URL, including
        // null, count as a redirect.
        if (systemConfig != null && systemConfig.isAllUrlCheckOauth2) {
            return true;
        } else {
            return IsPureOpenAPIRedirectURL(url);
        }
    }

    public static boolean IsOpenAPIRedirectURLXXX(String url) {
        if (TextUtils.isEmpty(url))
            return false;
        // This requires both an OAuth2 authorize URL on one of the listed hosts, over http or
        // https, and a redirect marker, either literal or percent-encoded as %23.
        if (url.startsWith("http://open.weixin.qq.com/connect/oauth2/authorize") || url.startsWith("https://open.weixin.qq.com/connect/oauth2/authorize") || url.startsWith("http://open.work.weixin.qq.com/connect/oauth2/authorize") || url.startsWith("https://open.work.weixin.qq.com/connect/oauth2/authorize")) {
            if (url.contains("#wxwork_redirect") || url.contains("#wechat_redirect") || url.contains("%23wxwork_redirect") || url.contains("%23wechat_redirect"))
                return true;
            else
                return false;
        }
        return false;
    }


    public static class AppSubId {
        public long appId = 0;
        public int mSubId = 0;

        public AppSubId(long appId2, int mSubId2) {
            appId = appId2;
            mSubId = mSubId2;
        }
    }

    public interface RobotOperateCallback {
        void onOperateRoomResult(int errCode, String roomId, WwOpenapi.OperateRoomRobotRsp rsp);
    }

    public interface AppOperationCallback {
        void onAppOperationResult(int errCode, boolean isDel, boolean isReplace, AppMessageItem appMessageItem);
    }
}
