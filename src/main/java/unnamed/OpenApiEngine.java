/*
 * Wraps the current profile's OpenAPI service in static helpers that serialize nano protobuf
 * messages, call the service, parse the byte arrays it returns and pass results to callbacks, many
 * answering code 1 when input or the service is missing. A singleton keeps page state: the current
 * app and context, a main-looper Handler and listener that repeat location requests and report
 * fixes as app events, and an app message list with an id map. App-hide settings sit in the
 * profile setting with a static copy; per-app location choices sit in ConfigStore.
 * Constructor-registered observers route server notifications to listeners, the event bus or the
 * message cache.
 */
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
import com.tencent.wework.common.model.OpenApiEngineKey.AppVisibleRangeCallback;
import com.tencent.wework.common.model.OpenApiEngineKey.CircleVisibleRangeCallback;
import com.tencent.wework.common.model.OpenApiEngineKey.UrlActionCodeCallback;
import com.tencent.wework.common.model.OpenApiEngineKey.UserAnalysisContentCallback;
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
import com.tencent.wework.foundation.model.pb.WwAllconfig;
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
import android.app.Activity;
import android.net.Uri;
import com.tencent.wework.common.model.OpenApiEngineKey;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.ICommonCallback;
import com.tencent.wework.foundation.callback.ReportAppEventCallback;
import com.tencent.wework.foundation.callback.UploadMediaCallback;
import com.tencent.wework.foundation.model.AppMessage;
import com.tencent.wework.foundation.model.pb.WwAllconfig.CorpInnerDomainItem;
import com.tencent.wework.foundation.model.pb.WwAllconfig.systemconfig;
import com.tencent.wework.foundation.model.pb.WwOpenapi.AppVisibleRangeData;
import com.tencent.wework.foundation.model.pb.WwOpenapi.GetUrlActionCodeResp;
import com.tencent.wework.foundation.model.pb.WwOpenapi.JsApiUploadMediaReq;
import com.tencent.wework.foundation.model.pb.WwOpenapi.ReportAppEventReq;
import com.tencent.wework.foundation.model.pb.WwOpenapi.Vid2OpenIdPair;
import com.tencent.wework.foundation.model.pb.WwOpenapi.Vid2UserIdRsp;
import com.tencent.wework.foundation.model.pb.WwOpenapi.WSNewCorpAppDetail;
import java.util.Collections;
import java.util.Locale;
import android.content.DialogInterface;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.model.OpenApiEngineKey.AppDetailListCallback;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.foundation.callback.GetCorpAppGroupsCallback;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.ICommonResultDataISBsCallback;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.msg.controller.OpenApiDetailActivity;
import com.tencent.wework.R;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.foundation.callback.ICommonBooleanCallback;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.logic.OpenApiService;
import com.tencent.wework.setting.api.IEnterpriseAppManagerHelper;
import com.tencent.wework.foundation.logic.Application;
import android.os.Handler.Callback;
import com.tencent.wework.common.model.OpenApiEngineKey.VisualRange;
import com.tencent.wework.common.model.OpenApiEngineKey.AppQueryKey;
import com.tencent.wework.common.model.OpenApiEngineKey.ApplicationMessageDraftCallback;
import com.tencent.wework.common.model.OpenApiEngineKey.AppListCallbackKey;
import com.tencent.wework.common.model.OpenApiEngineKey.AppDetailCallback;
import com.tencent.wework.common.web.api.IWeb;
import com.tencent.wework.foundation.model.pb.Common.GlobalAppHideId;
import com.tencent.wework.foundation.model.pb.Common.GlobalQYHTips;
import com.tencent.wework.foundation.model.pb.WwOpenapi.CircleVisibleMetaDataList;
import com.tencent.wework.foundation.model.pb.WwOpenapi.EventClickTask;
import com.tencent.wework.foundation.model.pb.WwOpenapi.FWEnter;
import com.tencent.wework.foundation.model.pb.WwOpenapi.LocationItem;
import com.tencent.wework.foundation.model.pb.WwOpenapi.MsgLinkClick;
import com.tencent.wework.foundation.model.pb.WwOpenapi.OperateRoomRobotRsp;
import com.tencent.wework.foundation.model.pb.WwOpenapi.ScanCodeInfo;
import com.tencent.wework.foundation.model.pb.WwOpenapi.SendAppMsg;
import com.tencent.wework.foundation.model.pb.WwOpenapi.SendPicsInfo;
import com.tencent.wework.foundation.model.pb.WwOpenapi.SurveyInfo;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.web.JsWebLauncher;
import com.tencent.wework.foundation.model.pb.WwWebmsg;
import com.tencent.wework.tcntdoc.api.ITcntDoc;
import com.tencent.wework.wedoc.model.api.OnUrlReady;
import android.os.Message;
import com.tencent.wework.common.model.OpenApiEngineKey.VisualRange.InternalData;
import com.tencent.wework.foundation.callback.IGetAppMessagesCallback;
import com.tencent.wework.foundation.model.pb.WwOpenapi.CircleVisibleMetaData;
import com.tencent.wework.foundation.model.pb.WwOpenapi.RangePartyidItem;
import com.tencent.wework.foundation.model.pb.WwOpenapi.RangeTagidItem;
import com.tencent.wework.foundation.model.pb.WwOpenapi.RangeVidItem;
import com.tencent.wework.foundation.notification.NotificationInfo;
import java.util.Iterator;

// Static helpers wrapping calls to the OpenAPI service, plus periodic location
// reporting for the current app.
public class OpenApiEngine implements Handler.Callback, INotificationObserver {
    /*******************************************************************************
     *******************************************************************************
     * @Description Static Fields
     *******************************************************************************
     ******************************************************************************/
    /** 日志TAG */
    private static final String TAG = "OpenApiEngine";
    /**
     * Math.round on a float returns an int, which is widened here to the long 3000.
     */
    public static final long DEFAULT_DELAY_MS = Math.round(3000.0F);
    /**
     * Written inside the synchronized block of getInstance; volatile makes the double-checked read
     * outside that block see a fully built engine.
     */
    private static volatile OpenApiEngine instance = null;
    /**
     * Target gap between location requests; the location listener subtracts the time passed since
     * mLastLocationTime from it to get the next delay.
     */
    private static long locationIntervalMs = 5000;
    /**
     * Millisecond time of the last forced app-list fetch. At 0 the first syncCorpAppDetail call
     * always fetches, and clearLastForceSyncTime restores that state.
     */
    private static long lastForceSyncTime = 0;
	// key 为 mediaId, value 为等待下载结果的回调
	private static Map<String, Set<WeakReference<MediaDownloadCallback>>> listenersByKey = new HashMap<>();
	/*
	 * key 为 mediaId, value 为最近一次开始下载的时间
	 */  
    private static Map<String, Long> mediaDownloadTimes = new HashMap();
    /**
     * In-memory copy of the app-hide setting: prepareGlobalAppHideId fills it, getGlobalAppHideId
     * returns it before reading the profile, saveHideApp replaces it only when already set, and
     * clearGlobalAppHideId drops it.
     */
    private static Common.GlobalAppHideId appHideId;
    /**
     * Context of the open app page; requestLocation returns early while it is null, and
     * clearCurrentCorpAppDetail always resets it.
     */
    private Context mCurrentContext;
    private Handler mHandler; // 地理位置的定时获取、上报
    /**
     * Holds the listeners added by addCallback; onObserve notifies them with code 100 when
     * notification 59 arrives.
     */
    private AppEventDispatcher eventDispatcher;
    /**
     * App whose location is requested and reported. The location listener, requestLocation and
     * isLocationRestricted all read it, so clearing it ends the chain of repeated requests.
     */
    private WwOpenapi.WSNewCorpAppDetail currentAppDetail;
    /**
     * Set through setWsNewCorpAppDetailList and searched by containsWxaUserName; null until set.
     */
    private List<WwOpenapi.WSNewCorpAppDetail> appDetailList;
    private long lastLocationTime;
    /**
     * Count of location results that failed since the last good fix. A good fix resets it to 0,
     * and any value of 1 or more sends the listener into its failure branch.
     */
    private int locationFailedCount;
    private WeworkNotificationListener notificationListener;
    private long fragmentTime;
    private int memberAnalysisUseType;
    /**
     * 应用消息集合
     */
    private LongSparseArray<AppMessageItem> appMessageMap;
    /**
     * Message items of the open app in display order; onGetAppMessagesResult adds to it and sorts
     * it, requestHistoryAppMessageList clears it for a first page, and doClearAppMessageCache
     * removes single items.
     */
    private List<AppMessageItem> appMessageList;
    Collection<Long> appIds;
    TencentLocationListener mTencentLocationListener;
    /**
     * All of these ids lie strictly between 10000 and 30000, the range isBuiltInAppId accepts; the
     * icon lookups switch on them after casting each to int.
     */
    public static final long APP_ID_APPCENTER = 20001;
    public static final long APP_ID_QYH = 10001;
    public static final long APP_ID_MAIL = 10004;
    public static final long APP_ID_MINUTES = 10007;
    public static final long APP_ID_REMIND = 10012;
    public static final long APP_ID_PUNCH_CARD = 10017;
    public static final long APP_ID_MEETING = 10031;
    public static final long APP_ID_SCHEDULE = 10040;
    public static final long APP_ID_REPORT = 10044;
    public static final long APP_ID_MEMO = 10045;
    public static final long APP_ID_APPROVAL = 10046;
    public static final long APP_ID_CORP_CIRCLE = 10043;
    public static final long APP_ID_COWORK = 10056;
    public static final long APP_ID_DRIVE = 10069;
    public static final long APP_ID_EMAIL = 10074;
    public static final long APP_ID_VIDEO_RECORD = 10085;
    public static final long APP_ID_WEIDIAN = 10041;
    public static final long APP_ID_WECOMMENT = 10067;
    public static final long APP_ID_EVECTION = 10063;
    public static final long APP_ID_INTELLIGENT_APPROVE = 10086;
    public static final long APP_ID_PAGE_GOV_MSG = 10073;
    public static final long APP_ID_AGGREGATION_NOTICE = 10011;
    public static final long APP_ID_WEBPIDEO = 10081;

    /**
     * Preference key of the counter that increaseConversationHasLoadCount raises to at most 1.
     */
    public static final String KEY_CONVERSATION_HAS_LOAD_COUNT = "conversation_load_count";

    /**
     * Handler message code. The location listener posts the literal 100, which is this value, and
     * handleMessage turns it into requestLocation(false).
     */
    private static final int MSG_REQUEST_LOCATION = 100;

    /**
     * Set each time requestLocation starts a request; the location listener measures the elapsed
     * time from it.
     */
    private long mLastLocationTime;

    /**
     * Ids collected by markInstalledAppIds; fetchInstalledAppIds hands out a copy and empties this
     * set.
     */
    Collection<Long> installedAppIds = new java.util.HashSet<>();

    /**
     * Private, so getInstance is the only creator and the handler, listener and observer
     * registrations exist once per process.
     */
    private OpenApiEngine() {
        mCurrentContext = null;
        mHandler = null;
        currentAppDetail = null;
        lastLocationTime = 0;
        locationFailedCount = 0;
        fragmentTime = 0;
        memberAnalysisUseType = 1;
        // Runs for each location result: a good fix may be reported as an app event, a bad one
        // counts as a failure, and then the next request is either scheduled or the chain is
        // stopped.
        mTencentLocationListener = new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation location, int error, String reason) {
                // Read once here; the report and failure checks below keep using this value even
                // if the store changes in between.
                Boolean locationEnabled = isLocationEnabled(currentAppDetail);
                if (location != null && error == 0) {
                    locationFailedCount = 0;
                    // A stored null is replaced by true, but this round still holds null and sends
                    // no report; the next good fix is reported.
                    if (locationEnabled == null) {
                        setLocationEnabled(currentAppDetail, true);
                    }
                    if (locationEnabled != null && locationEnabled) {
                        // Scale, coordinates, title and address come from the LocationDataItem the
                        // attendance module builds from the fix; title and address are stored as
                        // bytes.
                        WwOpenapi.LocationItem locationItem = new WwOpenapi.LocationItem();
                        LocationDataItem dataItem = IAttendance.get().newInstance_LocationListManager(location);
                        locationItem.scale = dataItem.getScale();
                        locationItem.lng = dataItem.getLongitude();
                        locationItem.lat = dataItem.getLatitude();
                        locationItem.locTitle = StringUtils.toBytes(dataItem.getName());
                        locationItem.locDetail = StringUtils.toBytes(dataItem.getAddress());
                        // Sent as event type 12 with an empty button key and no callback, so a
                        // failed report goes unnoticed here.
                        reportAppEventForApp(currentAppDetail.appId, "", 12, locationItem, null);
                        if (DebugConfig.isDebug) {
                            // Debug builds only.
                            ToastUtil.show("report location", 0);
                        }
                    }
                } else {
                    onLocationFailed();
                }
                // With no failure the next request waits out the rest of the interval; otherwise
                // the failure branch runs.
                int failedCount = locationFailedCount;
                long remaining = 0;
                long finalDelay;
                if (failedCount < 1) {
                    // wait out the rest of the interval since the last request
                    long elapsed = Math.abs(System.currentTimeMillis() - mLastLocationTime);
                    // Example: interval 5000 with the last request 1200 ms ago gives remaining
                    // 3800, so the next request is posted 3800 ms later; a request 7000 ms ago
                    // gives -2000.
                    remaining = locationIntervalMs - elapsed;
                    // Clamped so a late result asks again at once, as -2000 becomes 0.
                    finalDelay = Math.max(remaining, 0);
                    // Once the current app is cleared no message is posted and the chain of
                    // repeated requests ends here.
                    if (currentAppDetail != null && finalDelay >= 0) {
                        mHandler.sendEmptyMessageDelayed(100, finalDelay);
                    }
                } else {
                    // Failure branch: pending requests are cancelled only when reporting is
                    // enabled for the app. No new request is queued in this branch either way, so
                    // requests stop until requestLocation is called again.
                    if (currentAppDetail != null && locationEnabled != null && locationEnabled) {
                        handleLocationFailure(currentAppDetail.appId, null);
                    }
                    // Only logged.
                    finalDelay = 0;
                }
                Logger2.debug(TAG, new Object [] { "onLocationResult", "isLocationEnabled", locationEnabled, "mLocationFailedCount", locationFailedCount, "error", error, "reason", reason, "delay", remaining, "finalDelay", finalDelay });
            }

            public void onStatusUpdate(String name, int status, String desc) {
            }
        };
        appIds = new HashSet<>();
        // Bound to the main looper with this engine as its Callback, so handleMessage and the
        // requests it starts run on the main thread.
        mHandler = new Handler(Looper.getMainLooper(), this);
        eventDispatcher = new AppEventDispatcher();
        notificationListener = new WeworkNotificationListener();

        // Notification types 59, 83, 91 and 98 are delivered to onObserve, which acts on each.
        notificationListener.addObserver(59, this);
        notificationListener.addObserver(83, this);
        notificationListener.addObserver(91, this);
        notificationListener.addObserver(98, this);
        // Keyed by message id; onGetAppMessagesResult fills it and findAppMessage reads it.
        appMessageMap = new LongSparseArray();
        appMessageList = new ArrayList();
    }

    /**
     * Builds the key used in the app-hide map by joining app id and sub id with "s": (10001, 2)
     * gives "10001s2". decodeAppId and decodeSubId split it back.
     */
    public static String encodeKey(long appId, int subId) {
        return String.valueOf(appId) + "s" + String.valueOf(subId);
    }

    /**
     * Takes the part before the first "s": "10001s2" gives 10001. An unparsable part is logged and
     * yields 0.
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
     * Takes the part after the "s": "10001s2" gives 2. A key with no "s" has no second part, so
     * the caught exception is logged and 0 is returned.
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
     * Same polynomial as String.hashCode, with int overflow wrapping: "ab" gives 31*97+98 = 3105.
     * Null and empty input both give 0.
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

    /**
     * Builds the preview intent from the application context and starts it from whatever activity
     * ResourceUtils reports on top.
     */
    private static void openTcntDocPreview(String url) {
        Intent intent = IWeDoc.get().createIntentForMailDoc_TcntDocPreviewActivity(ResourceUtils.appContext, url, 0);
        IWeDoc.get().startTcntDocPreviewActivity(intent, ResourceUtils.getTopActivity());
    }

    /**
     * Same steps as openTcntDocPreview.
     */
    private static void openTcntDocPreviewAlt(String url) {
        Intent intent = IWeDoc.get().createIntentForMailDoc_TcntDocPreviewActivity(ResourceUtils.appContext, url, 0);
        IWeDoc.get().startTcntDocPreviewActivity(intent, ResourceUtils.getTopActivity());
    }

    /**
     * Like openTcntDocPreview but with the DocPreviewActivity intent and starter.
     */
    private static void openDocPreview(String url) {
        Intent intent = IWeDoc.get().createIntentForMailDoc_DocPreviewActivity(ResourceUtils.appContext, url, 0);
        IWeDoc.get().startDocPreviewActivity(intent, ResourceUtils.getTopActivity());
    }

    /**
     * Returns the ishide flag of the entry matching both ids. Null means no profile, no setting,
     * no match, or an exception, which is swallowed. The loop does not stop at a match, so with
     * duplicate entries the last one wins.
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
     * With no service the callback, if any, gets code 1 with null data at once; otherwise the
     * service calls it.
     */
    public static void CheckJSAPI(WwOpenapi.CheckJsAPIReq req, CheckJSAPICallback callback) {
        if (getOpenApiService() != null)
            getOpenApiService().CheckJSAPI(req, callback);
        else
            if (callback != null)
                callback.onResult(1, null, 0, 0);
    }

    /**
     * Same fallback as CheckJSAPI, for the agent variant.
     */
    public static void CheckJSAgentAPI(WwOpenapi.CheckAgentJsAPIReq req, CheckJSAPICallback callback) {
        if (getOpenApiService() != null)
            getOpenApiService().CheckJSAgentAPI(req, callback);
        else
            if (callback != null)
                callback.onResult(1, null, 0, 0);
    }

    /**
     * Only logs and forwards; with no service nothing is called and the callback never runs.
     */
    public static void CheckOAuth2URL(String url, String lastUrl, long sender, long roomId, long oauthApp, boolean isTxt, CheckUriOAuth2Callback2 callback) {
        Logger2.debug(TAG, new Object [] { "CheckOAuth2URL url: ", url, " lastUrl: ", lastUrl, " sender: ", sender, " roomid: ", roomId, " isWXRoom: ", isTxt});
        if (getOpenApiService() != null)
            getOpenApiService().CheckOAuth2URL(url, lastUrl, sender, roomId, oauthApp, isTxt, callback);
    }

    /**
     * With no service the callback, if any, gets code 1 and null at once.
     */
    public static void DownloadMedia(WwOpenapi.JsApiDownloadMediaReq lastURL,DownloadMediaCallback callback) {
        if (getOpenApiService() != null)
            getOpenApiService().DownloadMedia(lastURL, callback);
        else
            if (callback != null)
                callback.onResult(1, null);
    }

    /**
     * Runs the fetch only while a profile exists; otherwise the callback, if any, gets code 1 and
     * an empty array.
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
                        // A null array is replaced with an empty one, so callers can take its
                        // length without a null check.
                        if (aAppDetailArray == null) {
                            r = new byte[0][];
                        }
                        getAppDetailListCallback.onResult(errCode, r);
                    }
                }
            });
        } else if (listCallback != null) {
            // Posted with a 5 ms delay, so the failure arrives after this method has returned
            // rather than during the call.
            ThreadUtil.postDelayed(new Runnable() {

                public void run() {
                    listCallback.onResult(1, new byte[0][]);
                }
            }, 5);
        }
    }

    /**
     * Sends the serialized detail and parses the reply into AppVisibleRangeData. A null callback
     * makes this a no-op, and a null detail answers code 1 with null.
     */
    public static void GetAppVisibleRange(WwOpenapi.WSNewCorpAppDetail appDetail, final OpenApiEngineKey.AppVisibleRangeCallback callback) {
        Logger2.debug(TAG, new Object [] { "GetAppVisibleRange appDetail", debug(appDetail) });
        if (callback == null) {
            return;
        }
        if (appDetail == null) {
            callback.onAppVisibleRange(1, (WwOpenapi.AppVisibleRangeData) null);
        } else {
            // The detail crosses to the service as its protobuf bytes.
            getOpenApiService().GetAppVisibleRange(MessageNano.toByteArray(appDetail), new ICommonResultDataCallback() {

                @Override // com.tencent.wework.foundation.callback.ICommonResultDataCallback
                public void onResult(int errCode, byte[] aData) {
                    // Starts as an empty object and is replaced only by a good parse; on a
                    // non-zero code or a parse failure the callback gets this empty object, not
                    // null.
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

    /**
     * Flattens every group into one list through transformAppDetails; with no service the list is
     * empty.
     */
    public static List<WwOpenapi.WSNewCorpAppDetail> GetCachedCorpAppsGroups() {
        List<WwOpenapi.WSNewCorpAppDetail> r = new ArrayList<>();
        if (getOpenApiService() != null) {
            r.addAll(transformAppDetails(getOpenApiService().GetCachedCorpAppsGroups()));
        }
        return r;
    }

    /**
     * Parses the list returned by GetCachedWeAppList, passing aCacheOnly through; empty with no
     * service.
     */
    public static List<WwOpenapi.WSNewCorpAppDetail> GetCachedWeappAppList(boolean aCacheOnly) {
        List<WwOpenapi.WSNewCorpAppDetail> r = new ArrayList<>();
        if (getOpenApiService() != null) {
            r.addAll(parseAppDetailList(getOpenApiService().GetCachedWeAppList(aCacheOnly)));
        }
        return r;
    }

    /**
     * Like GetAppVisibleRange, but the reply is an array holding one serialized
     * CircleVisibleMetaData per element.
     */
    public static void GetCircleAppVisibleRange(WwOpenapi.WSNewCorpAppDetail appDetail, final OpenApiEngineKey.CircleVisibleRangeCallback callback) {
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
                    // Parsing runs when the code is 0 or any data came back, so a failed call that
                    // still carries data yields items.
                    if (errCode == 0 || aArrayData != null) {
                        int NR = ResourceUtils.getArraySize(aArrayData);
                        list = new ArrayList<>(NR);
                        for (int i = 0; i < NR; i++) {
                            try {
                                list.add(WwOpenapi.CircleVisibleMetaData.parseFrom(aArrayData[i]));
                            } catch (InvalidProtocolBufferNanoException e) {
                                e.printStackTrace();
                                // A bad element stops the loop; elements parsed before it are kept
                                // and passed on.
                                break;
                            }
                        }
                    }
                    callback.onCircleVisibleRange(errCode, list);
                }
            });
        }
    }

    /**
     * Logs the arguments and forwards them unchanged.
     */
    public static void GetOAuthCode(String appid, String redirectURL, String state, ICommonStringCallback callback) {
        Logger2.debug(TAG, new Object [] { "GetOAuthCode", appid, redirectURL, state });
        getOpenApiService().GetOAuthCode(appid, redirectURL, state, callback);
    }

    /**
     * No service means no call and no callback.
     */
    public static void GetSDKAuth(WwOpenapi.GetSdkAuthReq req, GetAuthSDKCallback callback) {
        if (getOpenApiService() != null) {
            getOpenApiService().GetSDKAuth(req, callback);
        }
    }

    /**
     * The URL is normalized by StringUtils before sending, and the scan type string is converted
     * by IAccount.convertScanType.
     */
    public static void GetUrlActionCode(String originalUrl, String type, final OpenApiEngineKey.UrlActionCodeCallback urlCallback) {
        Logger2.debug(TAG, new Object [] { "GetUrlActionCode url", originalUrl, "type", type });
        getOpenApiService().GetUrlActionCode(StringUtils.normalizeUrl(originalUrl), IAccount.get().convertScanType(type), new ICommonResultDataCallback() {

            @Override // com.tencent.wework.foundation.callback.ICommonResultDataCallback
            public void onResult(int errCode, byte[] aData) {
                Logger2.debug(OpenApiEngine.TAG, new Object [] { "GetUrlActionCode onResult errorCode", errCode, "data size", ResourceUtils.getLength(aData)});
                // Stays null on a non-zero code or a parse failure; the callback still runs with
                // that code.
                WwOpenapi.GetUrlActionCodeResp r = null;
                if (errCode == 0) {
                    try {
                        r = WwOpenapi.GetUrlActionCodeResp.parseFrom(aData);
                        Logger2.debug(OpenApiEngine.TAG, new Object [] { "GetUrlActionCode onResult resp", OpenApiEngine.formatUrlActionCode(r)});
                    } catch (Exception e) {
                        Logger2.warn(OpenApiEngine.TAG, new Object [] { "GetUrlActionCode onResult", e });
                    }
                }
                OpenApiEngineKey.UrlActionCodeCallback urlActionCodeCallback = urlCallback;
                if (urlActionCodeCallback != null) {
                    // The callback receives the type as passed and the normalized URL, not the URL
                    // as passed in.
                    urlActionCodeCallback.onGetUrlActionCodeCallback(errCode, type, StringUtils.normalizeUrl(originalUrl), r);
                }
            }
        });
    }

    /**
     * Parses one CorpUserLog per element, stops at the first bad element keeping the earlier ones,
     * and always calls the callback, which therefore must be non-null.
     */
    public static void GetUserAnalysisContent(long corpid, long encryptUserid,long date, final OpenApiEngineKey.UserAnalysisContentCallback callback) {
        getOpenApiService().GetUserAnalysisContent(corpid, encryptUserid, date, new IGetUserAnalysisContentCallback() {

            @Override // com.tencent.wework.foundation.callback.IGetUserAnalysisContentCallback
            public void onResult(int errCode, byte[][] aArrayData) {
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

    /**
     * Forwards unchanged.
     */
    public static void GetWeAppByAppId(String appid, ICommonDataCallback callback) {
        getOpenApiService().GetWeAppByAppId(appid, callback);
    }

    /**
     * Asset-file URLs are never treated as redirect URLs; when the system config asks for OAuth2
     * checks on every URL, all others are; otherwise IsPureOpenAPIRedirectURL decides.
     */
    public static boolean IsOpenAPIRedirectURL(String url) {
        if (url != null && url.startsWith("file:///android_asset")) {
            return false;
        }

        WwAllconfig.systemconfig systemConfig = ISetting.get().getSystemConfig();
        if (systemConfig != null && systemConfig.isAllUrlCheckOauth2) {
            return true;
        } else {
            return IsPureOpenAPIRedirectURL(url);
        }
    }

    /**
     * Pure string test: true only for one of four fixed authorize-URL prefixes together with a
     * redirect marker anywhere in the URL. Empty or null gives false.
     */
    public static boolean IsOpenAPIRedirectURLXXX(String url) {
        if (TextUtils.isEmpty(url))
            return false;
        // The four prefixes are http and https on two hosts, each with the same OAuth2 authorize
        // path.
        if (url.startsWith("http://open.weixin.qq.com/connect/oauth2/authorize") || url.startsWith("https://open.weixin.qq.com/connect/oauth2/authorize") || url.startsWith("http://open.work.weixin.qq.com/connect/oauth2/authorize") || url.startsWith("https://open.work.weixin.qq.com/connect/oauth2/authorize")) {
            // Each marker is accepted plain or with its "#" percent-encoded as "%23".
            if (url.contains("#wxwork_redirect") || url.contains("#wechat_redirect") || url.contains("%23wxwork_redirect") || url.contains("%23wechat_redirect"))
                return true;
            else
                return false;
        }
        return false;
    }


    /**
     * Pair of app id and sub id; saveHideApp turns each pair into an encodeKey string.
     */
    public static class AppSubId {
        public long appId = 0;
        public int mSubId = 0;

        public AppSubId(long appId2, int mSubId2) {
            appId = appId2;
            mSubId = mSubId2;
        }
    }

    /**
     * Used by deleteGroupBot, whose service reply also carries a string.
     */
    public interface RobotOperateCallback {
        void onOperateRoomResult(int errCode, String roomId, WwOpenapi.OperateRoomRobotRsp rsp);
    }


    /**
     * Called at the end of onGetAppMessagesResult with the result code, whether the page was new
     * messages, hasMore, and the last list item.
     */
    public interface AppOperationCallback {
        void onResult3(int result, boolean isGetNew, boolean hasMore, AppMessageItem lastAppMessageItem);
    }


    /**
     * First asks the service; if that says no, the URL host is compared with the current corp's
     * inner domains from the system config, and any match returns true.
     */
    public static boolean IsPureOpenAPIRedirectURL(String url) {
        systemconfig system = ISetting.get().getSystemConfig();
        boolean ret = false;

        if (!TextUtils.isEmpty(url) && getOpenApiService() != null) {
            ret = getOpenApiService().IsOpenAPIRedirectURL(url);
        }

        // 再按当前企业的内部域名列表匹配一次
        if (!ret && url != null) {
            // A URL without a host is skipped by the isEmpty check below.
            String host = Uri.parse(url).getHost();
            if (!TextUtils.isEmpty(host) && system != null && system.corpinnerdomainlist != null) {
                CorpInnerDomainItem[] tmptmp = system.corpinnerdomainlist;
                for (CorpInnerDomainItem item : tmptmp) {
                    if (item != null && item.domainstr != null) {
                        // Only entries whose corp id equals the signed-in corp id count.
                        if (item.corpid == MK.service(IAccount.class).getCorpId()) {
                            if (hostMatchesDomain(host, item.domainstr)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Case-insensitive host match: the domain is trimmed, lowercased and stripped of one leading
     * dot, then the host must equal it or end with "." plus it. Domain ".B.C" matches hosts "b.c"
     * and "a.b.c" but not "ab.c"; an empty domain matches nothing.
     */
    private static boolean hostMatchesDomain(String host, String domain) {
        String h = host.toLowerCase(Locale.ROOT);
        String d = domain.trim().toLowerCase(Locale.ROOT);
        if (d.startsWith(".")) {
            d = d.substring(1);
        }
        if (d.isEmpty()) {
            return false;
        }
        return h.equals(d) || h.endsWith("." + d);
    }

    /**
     * 判断应用是第三方应用还是企业微信自身的原生应用
     */
    public static boolean IsUsedThirdApp(long appId) {
        // False when no service is available.
        boolean ret = false;

        if (getOpenApiService() != null) {
            ret = getOpenApiService().IsUsedThirdApp(appId);
        }
        return ret;
    }


    /**
     * 判断微应用是否禁用会话聊天面板
     *
     * @param app 应用详情
     */
    public static boolean IsWeappDisableConfigChatPannel(WwOpenapi.WSNewCorpAppDetail app) {
        // A null app gives false without calling the service; otherwise the service judges the
        // serialized detail.
        boolean ret = false;
        if (null != app) {
            ret = getOpenApiService().IsWeappDisableConfigChatPannel(MessageNano.toByteArray(app));
        }
        return ret;
    }

    // 检测是否是企业下单，从缓存中读取
    public static boolean MdCheckCorpOpenPayBillFromCache() {
        // Both login checks must pass, and the service must exist, before the cached flag is read;
        // each early exit returns false.
        if (!MK.service(IAccount.class).isGrandLogin() || !MK.service(IAccount.class).isCurrentProfileLogin()) {
            Logger2.d("OpenApiEngine", new Object[]{"MdCheckCorpOpenPayBillFromCache no login"});
            return false;
        }

        if (getOpenApiService() == null) {
            Logger2.d("OpenApiEngine", new Object[]{"MdCheckCorpOpenPayBillFromCache null"});
            return false;
        }

        boolean ret = getOpenApiService().MdCheckCorpOpenPayBillFromCache();
        Logger2.d("OpenApiEngine", new Object[]{"MdCheckCorpOpenPayBillFromCache", Boolean.valueOf(ret)});
        return ret;
    }


    /**
     * Same guards as MdCheckCorpOpenPayBillFromCache, for the employee flag.
     */
    public static boolean MdCheckEmployeeFromCache() {
        if (!MK.service(IAccount.class).isGrandLogin() || !MK.service(IAccount.class).isCurrentProfileLogin()) {
            Logger2.d("OpenApiEngine", new Object[]{"MdCheckEmployeeFromCache no login"});
            return false;
        }

        if (getOpenApiService() == null) {
            Logger2.d("OpenApiEngine", new Object[]{"MdCheckEmployeeFromCache null"});
            return false;
        }

        boolean ret = getOpenApiService().MdCheckEmployeeFromCache();
        Logger2.d("OpenApiEngine", new Object[]{"MdCheckEmployeeFromCache", Boolean.valueOf(ret)});
        return ret;
    }


    /**
     * Types 0, 1 and 2 map to string resources; any other type yields "".
     */
    public static String getLabelByType(int type) {
        String sLabel = "";
        switch (type) {
            case 0:
                sLabel = ResourceUtils.getString(R.string.service_private);
                break;
            case 1:
                sLabel = ResourceUtils.getString(R.string.ss_toconfirm);
                break;
            case 2: {
                sLabel = ResourceUtils.getString(R.string.app_sdk_handlescene_type_tag_service);
                break;
            }
        }

        return sLabel;
    }

    /**
     * Does nothing when no conversation has this id; otherwise the manager's setStickied runs with
     * a null callback.
     */
    public static void setConversationStickied(long cid, boolean isTop) {
        ConversationItem2 conv = ConversationManager.getInstance().findConversation(cid);
        if (conv == null) {
            return;
        }

        ConversationManager.getInstance().setStickied(conv.getId(), isTop, null);
    }

    /**
     * Without a service nothing is sent and the callback never runs.
     */
    private static void ReportAppEvent(ReportAppEventReq req, ReportAppEventCallback callback) {

        if (getOpenApiService() != null) {
            getOpenApiService().ReportAppEvent(req, callback);
        }
    }

    /**
     * Null when there is no service, no cached bytes, or the bytes fail to parse (logged).
     */
    public static WwOpenapi.WSNewCorpAppDetail SyncGetCachedAppDetailByOpenAppID(long appID) {
        WwOpenapi.WSNewCorpAppDetail ret = null;

        if (getOpenApiService() != null) {
            byte[] raw = getOpenApiService().SyncGetCachedAppDetailByOpenAppID(appID);
            if (raw == null) {
                return null;
            }

            try {
                ret = WwOpenapi.WSNewCorpAppDetail.parseFrom(raw);
            } catch (Exception e) {
                Logger2.t("OpenApiEngine", new Object[]{"SyncGetCachedAppDetailByOpenAppID", e});
            }
        }
        return ret;
    }

    /**
     * Needs a non-null callback and at least one non-empty array; otherwise it returns without
     * calling the callback. Empty arrays are sent as null, and target supplies the app and corp
     * ids, so it must be non-null.
     */
    public static void TransferAppArchNodes2QYHArchNodes(long[] partyIds, long[] tagIds, long[] openIds, AppArchTarget target, ICommonCallback callback) {
        if (callback == null) {
            return;
        }
        if (ResourceUtils.isEmptyLongs(partyIds) && ResourceUtils.isEmptyLongs(tagIds) && ResourceUtils.isEmptyLongs(openIds)) {
            return;
        }

        getOpenApiService().TransferAppArchNodes2QYHArchNodes(ResourceUtils.isEmptyLongs(partyIds) ? null : partyIds, ResourceUtils.isEmptyLongs(tagIds) ? null : tagIds, ResourceUtils.isEmptyLongs(openIds) ? null : openIds, target.appid, target.corpid, callback);
    }

    /**
     * Converts one vid through TransferAppArchNodes2QYHArchNodes and passes on the first open id
     * in the reply.
     */
    public static void TransferExternalVidToOpenId(long vid, AppArchTarget target, final TransferExternalCallback<String> callback) {
        long[] ids = new long[]{vid};
        TransferAppArchNodes2QYHArchNodes(null, null, ids, target, new ICommonCallback() {
            @Override
            public void call(int error, long firstValue, long secondValue, byte[] data) {
                Logger2.d("OpenApiEngine", new Object[]{"call", Integer.valueOf(error), Long.valueOf(firstValue), Long.valueOf(secondValue)});
                // On a non-zero code the callback is never called.
                if (error != 0) {
                    return;
                }

                String openId = "";

                try {
                    HashMap<Long, String> userIdMap = new HashMap<>();
                    Vid2UserIdRsp rsp = Vid2UserIdRsp.parseFrom(data);
                    if (rsp.openidList != null) {
                        Vid2OpenIdPair[] pairs = rsp.openidList;
                        // The first non-null pair supplies the open id; with no pairs the callback
                        // gets "".
                        for (Vid2OpenIdPair v : pairs) {
                            if (v != null) {
                                openId = StringUtils.asString(v.openid);
                                break;
                            }
                        }
                    }
                } catch (Throwable e) {
                    Logger2.t("OpenApiEngine", new Object[]{e});
                    return;
                }

                // An exception thrown by the callback is caught and logged here.
                try {
                    if (callback != null) {
                        callback.call(openId);
                    }
                } catch (Throwable e) {
                    Logger2.t("OpenApiEngine", new Object[]{e});
                }
            }
        });
    }

    /**
     * Name-based reverse of TransferAppArchNodes2QYHArchNodes; with all arrays empty it still
     * answers, with code 0, zeros and null data.
     */
    public static void TransferQYHArchNodes2AppArchNodes(String[] partyNames, String[] tagNames, String[] openIds, AppArchTarget target, ICommonCallback callback) {
        if (callback == null) {
            return;
        }
        if (ResourceUtils.isEmptyArray(partyNames) && ResourceUtils.isEmptyArray(openIds) && ResourceUtils.isEmptyArray(tagNames)) {
            callback.call(0, 0, 0, null);
            return;
        }
        // Empty arrays are sent as null; target must be non-null.
        getOpenApiService().TransferQYHArchNodes2AppArchNodes(ResourceUtils.isEmptyArray(partyNames) ? null : partyNames, ResourceUtils.isEmptyArray(tagNames) ? null : tagNames, ResourceUtils.isEmptyArray(openIds) ? null : openIds, target.appid, target.corpid, callback);
    }

    /**
     * Without a service the callback, if any, gets code 1 and "".
     */
    public static void UploadMedia(JsApiUploadMediaReq req, UploadMediaCallback callback) {
        if (getOpenApiService() != null) {
            getOpenApiService().UploadMedia(req, callback);
        } else {
            if (callback != null) {
                callback.onResult(1, "");
            }
        }
    }

    /**
     * Log text only: "select all" for an all-range value, else each user, party and tag entry in
     * that order with its name passed through StringUtil.toLogText. Null gives "".
     */
    private static String describeVisibleRange(AppVisibleRangeData data) {
        String ret = "";
        if (data != null) {
            if (data.bAllRange) {
                ret += "select all";
            } else {
                int count = ResourceUtils.getLength(data.visibleVidItems);
                for (int i = 0; i < count; i++) {
                    ret = StringUtil.concat(ret, "vid", data.visibleVidItems[i].vid, "name",
                            StringUtil.toLogText(data.visibleVidItems[i].name), "headImageUrl",
                            StringUtil.toLogText(data.visibleVidItems[i].headImageUrl));
                }
                count = ResourceUtils.getLength(data.visiblePartyidItems);
                for (int i = 0; i < count; i++) {
                    ret = StringUtil.concat(ret, "vid", data.visiblePartyidItems[i].partyid, "name", StringUtil.toLogText(data.visiblePartyidItems[i].name));
                }

                count = ResourceUtils.getLength(data.visibleTagidItems);
                for (int i = 0; i < count; i++) {
                    ret = StringUtil.concat(ret, "vid", data.visibleTagidItems[i].tagid, "name", StringUtil.toLogText(data.visibleTagidItems[i].name));
                }
            }
        }
        return ret;
    }

    /**
     * Log text of action and url; null gives "".
     */
    public static String formatUrlActionCode(GetUrlActionCodeResp urlActionCodeResp) {
        String result = "";
        if (urlActionCodeResp == null) {
            result = "";
        } else {
            result = StringUtils.format(new Object[]{"action", urlActionCodeResp.action, "url", urlActionCodeResp.url});
        }
        return result;
    }

    /**
     * Flattens a three-level array (groups, then serialized details) into one list in order:
     * groups [[a, b], [c]] give [a, b, c].
     */
    private static List<WSNewCorpAppDetail> transformAppDetails(byte[][][] data) {
        int length = ResourceUtils.getLength(data);
        List<WSNewCorpAppDetail> result = new ArrayList<>(length);
        try {
            Logger2.d("OpenApiEngine", new Object[]{"transformData3", "groupCount", Integer.valueOf(length), "getCurrentCorpId", IEnterpriseMgr.get().getCurrentCorpId()});
            for (int i = 0; i < length; i++) {
                int count = ResourceUtils.getLength(data[i]);
                for (int j = 0; j < count; j++) {
                    result.add(WSNewCorpAppDetail.parseFrom(data[i][j]));
                }
            }
        } catch (Exception e) {
            Logger2.t("OpenApiEngine", new Object[]{"transformData3", "onResult", e});
        }
        return result;
    }

    /**
     * Merges one page of results into appMessageList and appMessageMap, removes deleted messages,
     * then always tells the callback. Added messages become typed items chosen by msgtype.
     */
    private void onGetAppMessagesResult(int error, boolean getNew, int limit, AppMessage[] addAppMessages, AppMessage[] deleteAppMessages, AppOperationCallback callback) {
        Logger2.d("OpenApiEngine", new Object[]{"doOnGetAppMessagesResult errorCode", Integer.valueOf(error), "getNew", Boolean.valueOf(getNew), "limit", Integer.valueOf(limit), "addMessages size", ResourceUtils.getSize(addAppMessages), "deleteMessages size", ResourceUtils.getSize(deleteAppMessages)});

        try {
            AppMessageItem msgAppItem = null;

            if (!ResourceUtils.isEmptyArray(addAppMessages)) {
                List<AppMessageItem> addAppMessageItems = new ArrayList<>();

                // Null messages and messages without info are logged and skipped.
                for (AppMessage appMessage : addAppMessages) {
                    if (appMessage != null && appMessage.getInfo() != null) {
                        long msgId = appMessage.getInfo().msgid;

                        Logger2.d("OpenApiEngine", new Object[]{"doOnGetAppMessagesResult msgid", Long.valueOf(msgId), "msgtype", Integer.valueOf(appMessage.getInfo().msgtype), "appid", Long.valueOf(appMessage.getInfo().appid)});

                        msgAppItem = null;
                        // The types are WebMsgContent's (text 1 ... news 7) and the app's own (9, 10,
                        // 22); types not listed here give no item, so those messages are skipped
                        // without being logged as errors.
                        switch (appMessage.getInfo().msgtype) {
                            case 1: {
                                msgAppItem = new TextMessageItem();
                                break;
                            }
                            case 2: {
                                msgAppItem = new ImageMessageItem();
                                break;
                            }
                            case 3: {
                                msgAppItem = new VoiceMessageItem2();
                                break;
                            }
                            case 4: {
                                msgAppItem = new VideoMessageItem2();
                                break;
                            }
                            case 5: {
                                msgAppItem = new FileMessageItem2();
                                break;
                            }
                            case 6: {
                                msgAppItem = new CardMessageItem();
                                break;
                            }
                            case 7: {
                                msgAppItem = new NewsMessageItem();
                                break;
                            }
                            case 22: {
                                msgAppItem = new SystemAppMessage();
                                break;
                            }
                            case 9: {
                                msgAppItem = new LinkAppMessage();
                                break;
                            }
                            case 10: {
                                msgAppItem = new NoticeAppMessage();
                                break;
                            }
                        }

                        if (msgAppItem != null) {
                            // The message is attached before the item is used, since getMsgId
                            // below reads from it.
                            msgAppItem.setAppMessage(appMessage);
                            // Any equal item is taken out of this batch and the shown list first,
                            // so a message repeated across pages ends up once.
                            addAppMessageItems.remove(msgAppItem);
                            appMessageList.remove(msgAppItem);
                            addAppMessageItems.add(msgAppItem);
                            // The map entry for this id is replaced by the newest item.
                            appMessageMap.put(msgAppItem.getMsgId(), msgAppItem);
                        }
                    } else {
                        Logger2.t("OpenApiEngine", new Object[]{"doOnGetAppMessagesResult addAppMessage is null"});
                    }
                }

                // New messages go in front and history pages behind; the sort below then orders
                // the whole list by AppMessageItem's natural order, and since Collections.sort is
                // stable, equal items keep this placement.
                if (getNew) {
                    appMessageList.addAll(0, addAppMessageItems);
                } else {
                    appMessageList.addAll(addAppMessageItems);
                }
                Collections.sort(appMessageList);
            }

            // Each deleted message id goes through clearAppMessageCache, which also sends event
            // 102.
            if (!ResourceUtils.isEmptyArray(deleteAppMessages)) {
                for (AppMessage appMessage : deleteAppMessages) {
                    if (appMessage != null && appMessage.getInfo() != null) {
                        long msgId = appMessage.getInfo().msgid;
                        Logger2.d("OpenApiEngine", new Object[]{"deleteAppMessage messageId", Long.valueOf(msgId)});
                        clearAppMessageCache(msgId);
                    } else {
                        Logger2.t("OpenApiEngine", new Object[]{"doOnGetAppMessagesResult deleteAppMessage is null"});
                    }
                }
            }
        } catch (Exception e) {
            Logger2.t("OpenApiEngine", new Object[]{"doOnGetAppMessagesResult e", e});
        } finally {
            // In the finally block, so the callback runs even when building items throws.
            if (callback != null) {
                boolean hasMore = true;
                // New-message pages always report more. A history page reports none left when it
                // brought fewer items than asked: limit 20 with 12 received gives hasMore false.
                if (!getNew && ResourceUtils.getLength(addAppMessages) < limit) {
                    hasMore = false;
                }
                callback.onResult3(error, getNew, hasMore, ResourceUtils.getLast(appMessageList));
            }
        }
    }

    /**
     * Read-modify-write of the whole map in ConfigStore under "open_api_location_config"; a
     * missing map starts empty, and a null value is stored as given.
     */
    private void saveLocationEnabled(long appId, Boolean b) {
        Logger2.d("OpenApiEngine", new Object[]{"doSetLocationEnabled appId", Long.valueOf(appId), "b", b});

        Map<Long, Boolean> config = getLocationConfig();
        if (config == null) {
            config = new HashMap<>();
        }

        config.put(appId, b);

        ConfigStore.put("open_api_location_config", config);
    }

    /**
     * Same as reportAppEvent with business id 0, which leaves businessid unset.
     */
    public static void reportAppEventForApp(long appId, String eveyApi, int eventType, Object eventData, ReportAppEventCallback callback) {
        reportAppEvent(appId, 0, eveyApi, eventType, eventData, callback);
    }

    /**
     * Acts only when the conversation user is an API user; its remote id is taken as the app id,
     * and the detail screen opens only when the fetch reports code 0.
     */
    public static void openAppFromConversation(final Activity activity, long conversationId, long msgServerId) {
        ConversationEngineDefine.ConversationUser convUser = ConversationManager.getInstance().findConversationUser(conversationId, msgServerId);

        if (convUser != null && convUser.getUser() != null && convUser.getUser().isConversationApi()) {
            getOneCorpAppDetailByAppId(convUser.getUser().getRemoteId(), new OpenApiEngineKey.AppDetailCallback() {
                @Override
                public void onResult(int errorCode, WSNewCorpAppDetail appDetail) {
                    if (errorCode == 0) {
                        showAppDetail(activity, appDetail, msgServerId);
                    }
                }
            });
        }
    }

    public interface RobotResultCallback {
        void onOperateRoomResult(int i, WwOpenapi.OperateRoomRobotRsp wwOpenapi$OperateRoomRobotRsp);
    }

    /**
     * Checks in order: isAppAvailable2 shows one dialog, else isAppEnabled2 shows another, else
     * the location check may block, else the detail screen starts. A null detail does nothing.
     */
    public static void openAppDetail(final Activity activity, WwOpenapi.WSNewCorpAppDetail detail, long j) {
        if (detail == null) {
            return;
        }
        if (isAppAvailable2(detail)) {
            DialogHelper.showDialog(activity, (String) null, ResourceUtils.getString(2131827991), ResourceUtils.getString(2131823994), (DialogInterface.OnClickListener) null);
        } else if (isAppEnabled2(detail)) {
            DialogHelper.showDialog(activity, (String) null, ResourceUtils.getString(2131827633), ResourceUtils.getString(2131823994), (DialogInterface.OnClickListener) null);
        } else {
            // Goes through the singleton and may itself show the invalid-app dialog via
            // checkCorpAppValidity.
            boolean isLocationRestricted = getInstance().isLocationRestricted(activity, j);
            if (!isLocationRestricted) {
                String name = StringUtils.toSafeString(detail.name);
                String imgId = StringUtils.toSafeString(detail.imgid);
                String desc = StringUtils.toSafeString(detail.desc);
                // Request code 100; byte fields become safe strings, and the report location flag
                // is passed on.
                OpenApiDetailActivity.start(activity, null, 100, detail.appId, name, imgId, StringUtils.toSafeString(detail.homeInfo), desc, detail.reportLocFlag);
            }
        }
    }

    /**
     * Shows a confirm dialog; only the positive button revokes, showing progress until the service
     * answers, then a toast chosen by the result code, then the caller's callback.
     */
    public static void revokeAppMessageWithConfirm(final SuperActivity activity, final AppMessage appMessage, final ICommonResultCallback callback) {
        DialogHelper.showDialog(activity, (String) null, ResourceUtils.getString(2131826074), ResourceUtils.getString(2131823994), ResourceUtils.getString(2131823783), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // -1 is the positive button
                if (i == -1) {
                    activity.showProgress(ResourceUtils.getString(2131824120));
                    doRevokeAppMessage(appMessage, new ICommonResultCallback() {
                        @Override
                        public void onResult(int errorCode) {
                            activity.dismissProgress();
                            if (errorCode != 0) {
                                ToastUtils.showIconToast(ResourceUtils.getString(2131824043), 2131234278);
                            } else {
                                ToastUtils.showToast(2131824044);
                            }
                            if (callback != null) {
                                callback.onResult(errorCode);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The list begins empty, so isEmpty holds and the details are loaded from the database into
     * the cache and parsed for the callback.
     */
    public static void fetchAllNewCorpAppDetailList(final OpenApiEngineKey.AppDetailListCallback callback) {
        List<WwOpenapi.WSNewCorpAppDetail> list = new ArrayList<>();
        Logger2.d(TAG, "fetchAllNewCorpAppDetailListFromDBToCache ret", ResourceUtils.listSize(list));
        if (ResourceUtils.isEmpty(list)) {
            fetchAllNewCorpAppDetailListFromDBToCache(new GetAppDetailListCallback() {
                @Override
                public void onResult(int i, byte[][] bArr) {
                    List<WwOpenapi.WSNewCorpAppDetail> details = parseAppDetailList(bArr);
                    if (callback != null) {
                        callback.onAppDetailList(i, details);
                    }
                }
            });
        } else if (callback != null) {
            callback.onAppDetailList(0, list);
        }
    }

    /**
     * No service means no call and the callback never runs.
     */
    private static void fetchAllNewCorpAppDetailListFromDBToCache(GetAppDetailListCallback callback) {
        if (getOpenApiService() != null) {
            Logger2.d(TAG, "fetchAllNewCorpAppDetailListFromDBToCache");
            getOpenApiService().FetchAllNewCorpAppDetailListFromDBToCache(callback);
        }
    }

    /**
     * No service means no call.
     */
    private static void getCorpAppsGroupList(GetCorpAppGroupsCallback callback) {
        if (getOpenApiService() != null) {
            Logger2.d(TAG, "getCorpAppsGroupList");
            getOpenApiService().GetCorpAppsGroups(callback);
        }
    }

    /**
     * A null message answers code 1 at once; otherwise the service's code is forwarded.
     */
    private static void doRevokeAppMessage(AppMessage appMessage, final ICommonResultCallback callback) {
        Logger2.d(TAG, "doRevokeAppMessage appMessage", appMessage);
        if (appMessage == null) {
            if (callback != null) {
                callback.onResult(1);
            }
        } else {
            getOpenApiService().RevokeAppMessage(appMessage, new ICommonResultCallback() {
                @Override
                public void onResult(int errorCode) {
                    Logger2.d(TAG, "doRevokeAppMessage onResult errorCode", errorCode);
                    if (callback != null) {
                        callback.onResult(errorCode);
                    }
                }
            });
        }
    }

    /**
     * 添加 机器人
     */
    public static void addGroupBot(LocalJNI.ConversationKey conversationKey, final String botId, final String botName, final RobotResultCallback callback) {
        // The reply is parsed into OperateRoomRobotRsp; a parse failure gives null, and the
        // callback still gets the service code.
        getOpenApiService().AddGroupBot(conversationKey, botId, botName, new ICommonResultDataCallback() {
            @Override
            public void onResult(int i, byte[] bArr) {
                WwOpenapi.OperateRoomRobotRsp wwOpenapi$OperateRoomRobotRsp;
                try {
                    wwOpenapi$OperateRoomRobotRsp = WwOpenapi.OperateRoomRobotRsp.parseFrom(bArr);
                } catch (Exception e) {
                    Logger2.e("OpenApiEngine", "AddGroupBot onResult", e);
                    wwOpenapi$OperateRoomRobotRsp = null;
                }
                if (callback != null) {
                    callback.onOperateRoomResult(i, wwOpenapi$OperateRoomRobotRsp);
                }
            }
        });
    }

    /**
     * 编辑 机器人
     */
    public static void editGroupBot(LocalJNI.ConversationKey conversationKey, long seq_no, final String botId, final String botName, final RobotResultCallback callback) {
        // Same handling as addGroupBot; seq_no selects the bot being edited.
        getOpenApiService().EditGroupBot(conversationKey, seq_no, botId, botName, new ICommonResultDataCallback() {
            @Override
            public void onResult(int i, byte[] bArr) {
                WwOpenapi.OperateRoomRobotRsp wwOpenapi$OperateRoomRobotRsp;
                try {
                    wwOpenapi$OperateRoomRobotRsp = WwOpenapi.OperateRoomRobotRsp.parseFrom(bArr);
                } catch (Exception e) {
                    Logger2.e("OpenApiEngine", "AddGroupBot onResult", e);
                    wwOpenapi$OperateRoomRobotRsp = null;
                }
                if (callback != null) {
                    callback.onOperateRoomResult(i, wwOpenapi$OperateRoomRobotRsp);
                }
            }
        });
    }

    /**
     * Like addGroupBot, but the service reply also carries a string, passed to the callback
     * unchanged.
     */
    public static void deleteGroupBot(LocalJNI.ConversationKey conversationKey, long seq_no, final RobotOperateCallback callback) {
        getOpenApiService().DeleteGroupBot(conversationKey, seq_no, new ICommonResultDataISBsCallback() {
            @Override
            public void onResult(int i, String str, byte[] bArr) {
                WwOpenapi.OperateRoomRobotRsp wwOpenapi$OperateRoomRobotRsp;
                try {
                    wwOpenapi$OperateRoomRobotRsp = WwOpenapi.OperateRoomRobotRsp.parseFrom(bArr);
                } catch (Exception e) {
                    Logger2.e("OpenApiEngine", "AddGroupBot onResult", e);
                    wwOpenapi$OperateRoomRobotRsp = null;
                }
                if (callback != null) {
                    callback.onOperateRoomResult(i, str, wwOpenapi$OperateRoomRobotRsp);
                }
            }
        });
    }

    /**
     * 星标机器人
     */
    public static void starBot(boolean bIsMarkStar, long seq_no, final RobotResultCallback callback) {
        // Marks or unmarks the bot given by seq_no; a parse failure gives a null response.
        getOpenApiService().StarBot(bIsMarkStar, seq_no, new ICommonResultDataCallback() {
            @Override
            public void onResult(int i, byte[] bArr) {
                WwOpenapi.OperateRoomRobotRsp wwOpenapi$OperateRoomRobotRsp;
                try {
                    wwOpenapi$OperateRoomRobotRsp = WwOpenapi.OperateRoomRobotRsp.parseFrom(bArr);
                } catch (Exception e) {
                    Logger2.e("OpenApiEngine", "StarBot onResult", e);
                    wwOpenapi$OperateRoomRobotRsp = null;
                }
                if (callback != null) {
                    callback.onOperateRoomResult(i, wwOpenapi$OperateRoomRobotRsp);
                }
            }
        });
    }

    /**
     * 设置群机器人是否允许被分享
     */
    public static void setGroupBotCanBeShared(LocalJNI.ConversationKey conversationKey, long seq_no, boolean canBeShared, final RobotResultCallback callback) {
        // Same parse-or-null handling as the other bot operations.
        getOpenApiService().SetGroupBotCanBeShared(conversationKey, seq_no, canBeShared, new ICommonResultDataCallback() {
            @Override
            public void onResult(int i, byte[] bArr) {
                WwOpenapi.OperateRoomRobotRsp wwOpenapi$OperateRoomRobotRsp;
                try {
                    wwOpenapi$OperateRoomRobotRsp = WwOpenapi.OperateRoomRobotRsp.parseFrom(bArr);
                } catch (Exception e) {
                    Logger2.e("OpenApiEngine", "SetGroupBotCanBeShared onResult", e);
                    wwOpenapi$OperateRoomRobotRsp = null;
                }
                if (callback != null) {
                    callback.onOperateRoomResult(i, wwOpenapi$OperateRoomRobotRsp);
                }
            }
        });
    }

    /**
     * Same parse-or-null handling as the other bot operations.
     */
    public static void inviteGroupBot(LocalJNI.ConversationKey conversationKey, long seq_no, final RobotResultCallback callback) {
        getOpenApiService().InviteGroupBot(conversationKey, seq_no, new ICommonResultDataCallback() {
            @Override
            public void onResult(int i, byte[] bArr) {
                WwOpenapi.OperateRoomRobotRsp wwOpenapi$OperateRoomRobotRsp;
                try {
                    wwOpenapi$OperateRoomRobotRsp = WwOpenapi.OperateRoomRobotRsp.parseFrom(bArr);
                } catch (Exception e) {
                    Logger2.e("OpenApiEngine", "InviteGroupBot onResult", e);
                    wwOpenapi$OperateRoomRobotRsp = null;
                }
                if (callback != null) {
                    callback.onOperateRoomResult(i, wwOpenapi$OperateRoomRobotRsp);
                }
            }
        });
    }

    /**
     * Wraps the callback so a null one is allowed; with no service nothing is sent and no callback
     * runs.
     */
    public static void reportEvent(WwOpenapi.ReportAppEventReq req, final ReportAppEventCallback callback) {
        ReportAppEvent(req, new ReportAppEventCallback() {
            @Override
            public void onResult(int errorCode) {
                if (callback != null) {
                    callback.onResult(errorCode);
                }
            }
        });
    }

    /**
     * A null detail does nothing; otherwise its app id goes to updateAppStatus, which stores the
     * location setting.
     */
    private void updateDetailAppStatus(WwOpenapi.WSNewCorpAppDetail detail, Boolean value) {
        if (detail != null) {
            updateAppStatus(detail.appId, value);
        }
    }

    /**
     * With ignoreAdminCheck the app's own send flag decides; without it the current user must also
     * be an admin or sub-admin. Apps from the QYH API are then excluded unless detail.id is the
     * announcement id 10001.
     */
    public static boolean isSupportApplicationMessageSend(WwOpenapi.WSNewCorpAppDetail detail, boolean ignoreAdminCheck) {
        boolean result = false;
        Logger2.v(TAG, "OpenApiEngine.isSupportApplicationMessageSend", "ignoreAdminCheck", Boolean.valueOf(ignoreAdminCheck));
        if (detail != null) {
            Logger2.v(TAG, "OpenApiEngine.isSupportApplicationMessageSend", StringUtil.bytesToString(detail.name), "bAppCanSendmsg", Boolean.valueOf(detail.bAppCanSendmsg));
            if (ignoreAdminCheck) {
                result = detail.bAppCanSendmsg;
            } else if (detail.bAppCanSendmsg && isCurrentUserAnyAdmin()) {
                result = true;
            }
            // Example: detail.id 10045 with bAppCanSendmsg and isFromQyhApi set gives false; the
            // same detail with id 10001 stays true.
            if (!isAnnouncement(detail.id)) {
                result = result && !isQyhApiDetail(detail);
            }
        }
        Logger2.v(TAG, "OpenApiEngine.isSupportApplicationMessageSend", "ret", Boolean.valueOf(result));
        return result;
    }

    /**
     * Null is not visible; the 10056 app is visible only while MdCheckEmployeeFromCache is true;
     * everything else, including 10069, is visible.
     */
    public static boolean isVisibleApp(AppItem2 appItem2) {
        if (appItem2 == null) {
            return false;
        }
        if (appItem2.businessId == APP_ID_COWORK) {
            Logger2.d(TAG, "isVisibleApp paybill", Boolean.valueOf(MdCheckEmployeeFromCache()));
            if (!MdCheckEmployeeFromCache()) {
                return false;
            }
        } else if (appItem2.businessId == APP_ID_DRIVE) {
            Logger2.d(TAG, "isVisibleApp ww pay");
        }
        return true;
    }

    /**
     * 更新机器人用户信息
     */
    public static void updateRobotUser(long remoteId, long robot_id) {
        // The user is looked up by remoteId; after each refresh below the conversation user is
        // updated and "tpf_robot_updated" is posted.
        User user = CorpFeatureChecker.getInstance().getConversationUserById(remoteId);
        // With a robot id the refresh is scoped to that conversation (scene type 1 with its remote
        // id) and skipped when the conversation is missing; either way it then returns without the
        // general refresh.
        if (robot_id > 0) {
            ConversationItem conversation = ConversationManager.getInstance().getConversation(robot_id);
            if (conversation != null) {
                AccountCacheHelper.refreshUser(user, new AccountCacheHelper.UserDepartmentCallback() {
                    @Override
                    public void onResult(User user, AccountCacheHelper accountCacheHelper) {
                        ConversationManager.getInstance().updateConversationUser(user, user.getRemoteId());
                        ResourceUtils.getEventCenter().postEvent("tpf_robot_updated", 0, 0, 0, null);
                    }
                }, new UserSceneType(1, conversation.getRemoteId()));
            }
            return;
        }
        // No robot id: refresh with scene type 11.
        AccountCacheHelper.refreshUser(user, new AccountCacheHelper.UserDepartmentCallback() {
            @Override
            public void onResult(User user, AccountCacheHelper accountCacheHelper) {
                ConversationManager.getInstance().updateConversationUser(user, user.getRemoteId());
                ResourceUtils.getEventCenter().postEvent("tpf_robot_updated", 0, 0, 0, null);
            }
        }, new UserSceneType(11L));
    }

    /**
     * Joins non-empty user, party and tag names in that order, with a separator string from
     * resources before each name but the first. Users "A" and "" with tag "T" give "A", separator,
     * "T".
     */
    public static CharSequence getVisibleRangeText(WwOpenapi.AppVisibleRangeData visibleRangeData) {
        CharSequence result = "";
        if (visibleRangeData != null) {
            int len = ResourceUtils.arraySize(visibleRangeData.visibleVidItems);
            for (int i = 0; i < len; i++) {
                String name = StringUtil.bytesToString(visibleRangeData.visibleVidItems[i].name);
                if (!TextUtils.isEmpty(name)) {
                    CharSequence item = name;
                    if (!TextUtils.isEmpty(result)) {
                        item = TextUtils.concat(new CharSequence[]{ResourceUtils.getString(2131823799), name});
                    }
                    result = TextUtils.concat(new CharSequence[]{result, item});
                }
            }
            int len2 = ResourceUtils.arraySize(visibleRangeData.visiblePartyidItems);
            for (int i2 = 0; i2 < len2; i2++) {
                String name2 = StringUtil.bytesToString(visibleRangeData.visiblePartyidItems[i2].name);
                if (!TextUtils.isEmpty(name2)) {
                    CharSequence item2 = name2;
                    if (!TextUtils.isEmpty(result)) {
                        item2 = TextUtils.concat(new CharSequence[]{ResourceUtils.getString(2131823799), name2});
                    }
                    result = TextUtils.concat(new CharSequence[]{result, item2});
                }
            }
            int len3 = ResourceUtils.arraySize(visibleRangeData.visibleTagidItems);
            for (int i3 = 0; i3 < len3; i3++) {
                String name3 = StringUtil.bytesToString(visibleRangeData.visibleTagidItems[i3].name);
                if (!TextUtils.isEmpty(name3)) {
                    CharSequence item3 = name3;
                    if (!TextUtils.isEmpty(result)) {
                        item3 = TextUtils.concat(new CharSequence[]{ResourceUtils.getString(2131823799), name3});
                    }
                    result = TextUtils.concat(new CharSequence[]{result, item3});
                }
            }
        }
        return result;
    }

    /**
     * Adds app_id when appId is positive, then a target: negative appFlag gives third_app;
     * otherwise flag 64 gives default_app, else flag 32 gives third_app, else any positive flag
     * gives custom_app, and 0 adds none. appFlag 96 gives default_app since the 64 test comes
     * first.
     */
    public static String formatSelectRangeUrl(String input, long appId, int appFlag) {
        String result;
        String ret = StringUtils.nullToEmpty(input);
        try {
            UriUtil builder = UriUtil.parse(input);
            if (appId > 0) {
                builder.putQueryParameter("app_id", String.valueOf(appId));
            }
            if (appFlag < 0) {
                builder.putQueryParameter("target", "third_app");
            } else {
                long qyhAppFlag = (long) appFlag;
                if (ResourceUtils.hasFlag(qyhAppFlag, 64L)) {
                    builder.putQueryParameter("target", "default_app");
                } else if (ResourceUtils.hasFlag(qyhAppFlag, 32L)) {
                    builder.putQueryParameter("target", "third_app");
                } else if (appFlag > 0) {
                    builder.putQueryParameter("target", "custom_app");
                }
            }
            result = builder.toString();
        } catch (Exception e) {
            Logger2.t(TAG, "formatSelectRangeUrl", e);
            result = ret;
        }

        // Debug builds show the final URL as a toast.
        if (AppConfig.isDebug) {
            ToastUtils.showTextToast(result);
        }
        Logger2.d(TAG, "formatSelectRangeUrl ret", result);
        return result;
    }

    /**
     * Passes the click on to listener for the negative button, and for the positive one only when
     * GPS is already on; otherwise the positive button opens GPS settings and the listener is
     * skipped.
     */
    public static void showGpsConfirmDialog(final Context context, String str, final DialogInterface.OnClickListener listener) {
        DialogHelper.showDialog(context, (String) null, ResourceUtils.getString(2131830758, new Object[]{str}), ResourceUtils.getString(2131823769), ResourceUtils.getString(2131823783), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                boolean z;
                if (i != -1 || IAttendance.get().isGPSSettingOpen()) {
                    z = true;
                } else {
                    GpsSettingHelper.openGpsSetting(context, null);
                    z = false;
                }
                if (z && listener != null) {
                    listener.onClick(dialogInterface, i);
                }
            }
        });
    }

    /**
     * Same flow as revokeAppMessageWithConfirm but deletes the message, with its own toasts.
     */
    public static void deleteAppMessageWithConfirm(final SuperActivity activity, final AppMessage appMessage, final ICommonResultCallback callback) {
        DialogHelper.showDialog(activity, (String) null, ResourceUtils.getString(2131826070), ResourceUtils.getString(2131823994), ResourceUtils.getString(2131823783), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // -1 is the positive button
                if (i == -1) {
                    activity.showProgress(ResourceUtils.getString(2131824120));
                    doDeleteAppMessage(appMessage, new ICommonResultCallback() {
                        @Override
                        public void onResult(int errorCode) {
                            activity.dismissProgress();
                            if (errorCode != 0) {
                                ToastUtils.showToast(2131823828);
                            } else {
                                ToastUtils.showToast(2131823829);
                            }
                            if (callback != null) {
                                callback.onResult(errorCode);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches all corp app details from the service and always sends setting-update event 103
     * after the callback, even on error; no service means nothing happens.
     */
    public static void doForceGetAllCorpAppDetailList(final OpenApiEngineKey.AppDetailListCallback callback) {
        Logger2.d(TAG, "doForceGetAllCorpAppDetailList");
        if (getOpenApiService() != null) {
            getOpenApiService().GetAllCorpAppDetailList(new GetAppDetailListCallback() {
                @Override
                public void onResult(int i, byte[][] bArr) {
                    Logger2.d(TAG, "doForceGetAllCorpAppDetailList GetAllCorpAppDetailList onResult errorCode", i,
                            "appDetailArray sizse", ResourceUtils.arraySize(bArr));
                    if (callback != null) {
                        callback.onAppDetailList(i, parseAppDetailList(bArr));
                    }
                    ResourceUtils.getEventCenter().postEvent("event_topic_setting_update", 103, 0, 0, null);
                }
            });
        }
    }

    /**
     * A null message answers code 1 at once; otherwise the service's code is forwarded.
     */
    private static void doDeleteAppMessage(AppMessage appMessage, final ICommonResultCallback callback) {
        Logger2.d(TAG, "doDeleteAppMessage appMessage", appMessage);
        if (appMessage == null) {
            if (callback != null) {
                callback.onResult(1);
            }
        } else {
            getOpenApiService().DeleteAppMessage(appMessage, new ICommonResultCallback() {
                @Override
                public void onResult(int errorCode) {
                    Logger2.d(TAG, "doDeleteAppMessage onResult errorCode", errorCode);
                    if (callback != null) {
                        callback.onResult(errorCode);
                    }
                }
            });
        }
    }

    /**
     * Merges the given ids into the stored hide map, each with isHide, and writes the whole map
     * back as a GlobalAppHideId. Nothing happens for an empty collection or without a profile;
     * exceptions are logged.
     */
    public static void saveHideApp(Collection<AppSubId> appIds, boolean isHide) {
        if (ResourceUtils.isEmpty(appIds)) {
            return;
        }
        if (!MK.service(IAccount.class).isProfileExist()) {
            return;
        }
        try {
            Common.GlobalAppHideId appHideId = new Common.GlobalAppHideId();
            // Starts from the current config so ids not passed keep their flags.
            Map<String, Boolean> map = getAppHideConfigMap();
            for (AppSubId id : appIds) {
                map.put(encodeKey(id.appId, id.mSubId), isHide);
            }
            // One slot per merged key, so ids already stored and ids just added all end up in the
            // written setting.
            appHideId.item = new Common.AppHideIdItem[map.size()];
            // items are stored from the end of the array backwards
            int index = appHideId.item.length;
            for (Map.Entry<String, Boolean> entry : map.entrySet()) {
                Common.AppHideIdItem item = new Common.AppHideIdItem();
                item.appid = decodeAppId(entry.getKey());
                item.subId = decodeSubId(entry.getKey());
                item.ishide = entry.getValue().booleanValue();
                // Decrement before store: with three entries the index starts at 3, so they land
                // at 2, 1 and 0.
                index--;
                appHideId.item[index] = item;
            }
            Logger2.d(TAG, "saveHideApp", "appIds", ResourceUtils.collectionToString(appIds));
            ISetting.get().getProfileSetting().setValue(Common.cMDHIDEAPPID, appHideId);
            // The in-memory copy is replaced only when one was loaded; otherwise later reads go to
            // the profile setting, which already holds the new value.
            if (OpenApiEngine.appHideId != null) {
                OpenApiEngine.appHideId = appHideId;
            }
        } catch (Exception e) {
            Logger2.t(TAG, "saveHideApp", e);
        }
    }

    /**
     * Asks the service whether a group bot may be created; a parse failure is logged and the
     * callback never runs.
     */
    public static void checkCanCreateGroupBot(final ICommonBooleanCallback callback) {
        getOpenApiService().CheckAddGroupBotPrivilege(new ICommonResultDataCallback() {
            
            @Override
            public void onResult(int errorCode, byte[] data) {
                WwOpenapi.CheckRobotPrivilegeResp resp = null;
                try {
                    resp = WwOpenapi.CheckRobotPrivilegeResp.parseFrom(data);
                } catch (Exception e) {
                    Logger2.e(TAG, "InviteGroupBot onResult", e);
                    return;
                }
                if(callback != null) {
                    callback.onResult(resp.canCreate);
                }
            }
        });
        
    }

	/**
	 * Valid when appId is positive, the app is open and the service does not list it as deleted.
	 * An invalid app shows a dialog when a context is given, with a different message for a
	 * deleted app. A null detail returns false with no dialog.
	 */
	private static boolean checkCorpAppValidity(Context activity, WwOpenapi.WSNewCorpAppDetail appDetail) {
		if (appDetail == null) {
			return false;
		}
		int msgResId = R.string.csp;
		boolean mResult = false;
		long appId = (appDetail == null ? 0 : appDetail.appId);
		boolean appOpen = appDetail.appOpen;
		final boolean isDeleted = isDeletedThirdApp(appId);

		Logger2.d(TAG, "checkCorpAppValidity"
				, "appId", appId
				, "isOpen", appOpen
				, "isDeleted", isDeleted);

		if (appId > 0 && appOpen && !isDeleted) {
			mResult = true;
		}


		// A deleted app gets its own message even though the open check above already failed.
		if (appId > 0 && isDeleted) {
			msgResId = R.string.ct1;
		}

		if (!mResult && activity != null) {
			DialogHelper.showDialog(activity, ResourceUtils.getString(msgResId), null, ResourceUtils.getString(R.string.et), null);
		}

		return mResult;
	}

	/**
	 * True only for exactly one sub-corp detail together with a positive subId.
	 */
	public static boolean isSingleSubCorpApp(WwOpenapi.WSNewCorpAppDetail appDetail) {
		boolean mResult = false;
		if (appDetail != null) {
			if (appDetail.subCorpDetail != null && appDetail.subCorpDetail.length == 1 && appDetail.subId > 0) {
				mResult = true;
			}
		}
		return mResult;
	}

	/**
	 * Requires that isSupportApplicationMessageSend2 passes with the given flag as
	 * ignoreAdminCheck and that the app is open.
	 */
	public static boolean isAppOpenFor(WwOpenapi.WSNewCorpAppDetail appDetail, boolean forSendMessage) {
		boolean mResult = false;
		if (appDetail != null && isSupportApplicationMessageSend2(appDetail, forSendMessage)) {
			if (appDetail.appOpen) {
				mResult = true;
			}
		}
		return mResult;
	}


	
	/**
	 * With a hide config, the stored flag for the app and sub id wins. With no stored flag, or no
	 * config at all, only businessId 20000 or 10000 counts as hidden, and only when the enterprise
	 * manager's check on the current enterprise holds.
	 */
	public static boolean isAppItemHidden(AppItem2 appItem) {
		boolean result = false;
		if (appItem != null) {
			long appId = appItem.getUniqueId();
			int subId = appItem.getSubId();
			long appFlag = appItem.getFlag();
			
			boolean isTencentInnerApp = ResourceUtils.hasFlag(appFlag, 64L);
			
			if (hasAppHideConfig()) {
				Boolean cache = isAppHidden(appId, subId);
				if (cache == null) {
					if (IEnterpriseMgr.get().isCurrentEnterpriseTencent() && (appItem.businessId == 20000 || appItem.businessId == 10000)) {
						result = true;
					} else {
						result = false;
					}
				} else {
					result = cache;
				}
			} else {
				if (IEnterpriseMgr.get().isCurrentEnterpriseTencent() && (appItem.businessId == 20000 || appItem.businessId == 10000)) {
					Logger.k(TAG, "has no config in tencent", appItem.appName, appItem.getUniqueId());
					result = true;
				}else {
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * 用一个空回调同步企业管理的应用列表
	 */
	public static void buildEnterpriseAppManagerCache() {
		syncEnterpriseManageAppList(new AppListCallback() {

			@Override
			public void onResult(int errorCode, List<AppData> data) {
			}
		});
	}

	/**
	 * 能不能给应用发消息
	 */
	public static boolean canEnterpriseAppSendMessage(WwOpenapi.WSNewCorpAppDetail appDetail) {
		// Passes true as ignoreAdminCheck, so the user's admin role is not checked.
		return isAppOpenFor(appDetail, true);
	}

	/**
	 * Null and the 10056 app cannot be modified; every other app can.
	 */
	public static boolean canModifyApp(WwOpenapi.WSNewCorpAppDetail appDetail) {
		boolean result = false;
		if (appDetail != null) {
			if (appDetail.id == APP_ID_COWORK) {
				result = false;
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Only drops the copy; the stored setting stays.
	 */
	public static void clearGlobalAppHideId() {
		appHideId = null;
	}

	/**
	 * Overwrites the stored setting with an empty value; the in-memory copy is left as it is.
	 */
	public static void clearHiddenConfig() {
		Common.GlobalAppHideId local = new Common.GlobalAppHideId();
		try {
			ISetting.get().getProfileSetting().setValue(Common.cMDHIDEAPPID, local);
		} catch (Exception e) {
			Logger2.d(TAG, "clearHiddenConfig", e);
		}
	}

	/**
	 * Makes the next syncCorpAppDetail call fetch at once.
	 */
	public static void clearLastForceSyncTime() {
		lastForceSyncTime = 0;
	}

	/**
	 * Parses each element as a WSNewCorpAppDetail; the first bad element ends parsing and the
	 * details read before it are returned.
	 */
	private static List<WwOpenapi.WSNewCorpAppDetail> parseAppDetailList(byte[][] data) {
		final int dataSize = ResourceUtils.sizeOf(data);

		List<WwOpenapi.WSNewCorpAppDetail> appDetailList = new ArrayList<>(dataSize);
		try {
			Logger2.d(TAG, "transformData2"
					, "detailCount", dataSize
					,"getCurrentCorpId", IEnterpriseMgr.get().getCurrentCorpId());
			for (int i = 0; i < dataSize; i++) {
				WwOpenapi.WSNewCorpAppDetail item = WwOpenapi.WSNewCorpAppDetail.parseFrom(data[i]);
				appDetailList.add(item);
			}
		} catch (Exception e) {
			Logger2.t(TAG, "transformData2", "onResult", e);
		}

		return appDetailList;
	}

	/**
	 * Double-checked locking: only early callers take the lock, and the second null check stops
	 * two threads from each building an engine.
	 */
	public static OpenApiEngine getInstance() {
		if (instance == null) {
			synchronized (OpenApiEngine.class) {
				if (instance == null) {
					instance = new OpenApiEngine();
				}
			}
		}
		return instance;
	}

	/**
	 * 获取本地的位置配置
	 */
	private static Map<Long, Boolean> getLocationConfig() {
		// Returns the map stored under "open_api_location_config", or null when nothing or a
		// non-map is stored.
		Object retObj =
				ConfigStore.getObject(
						"open_api_location_config");
		if (retObj instanceof Map<?, ?>) {
			try {
				return (Map<Long, Boolean>) retObj;
			} catch (Exception e) {
				Logger2.t(TAG, "getLocationConfig", e);
			}
		}

		return null;
	}

	/**
	 * 企微进入app会使进入数+1，上限为2
	 */
	public static int incrementAppEnterCount() {
		// Counts up to a cap of 2: 0 becomes 1, 1 becomes 2, and 2 stays 2; the value after the
		// step is returned.
		int count = ActivationStore.get().getPreferences()
				.getInt("open_app_enter_count", 0);
		if (count < 2) {
			count++;
			ActivationStore.get().getPreferences()
					.setInt("open_app_enter_count", count);
		}
		return count;
	}
	public static int getAppEnterCount() {
		return ActivationStore.get().getPreferences()
				.getInt("open_app_enter_count", 0);
	}
	
	/**
	 * True for an enterprise admin or sub-admin.
	 */
	private static boolean isCurrentUserAnyAdmin() {
		return MK.service(IAccount.class).isCurrentUserEnterpriseAdmin()
				|| MK.service(IAccount.class).isCurrentUserEnterpriseSubAdmin();
	}

	/**
	 * 获取本地APP隐藏配置
	 *
	 * @return map key-应用ID+subId ：value 是否隐藏
	 */
	public static Map<String, Boolean> getAppHideConfigMap() {
		// A new mutable map from encodeKey strings to hide flags; empty without a profile, without
		// a setting, or after an exception.
		Map<String, Boolean> mapObj = new HashMap<String, Boolean>();
		if (MK.service(IAccount.class).isProfileExist()) {
			try {
				Common.GlobalAppHideId local = getGlobalAppHideId();
				if (local == null) {
					return mapObj;
				}
				for (Common.AppHideIdItem item : local.item) {
					mapObj.put(encodeKey(item.appid, item.subId), item.ishide);
				}
			} catch (Exception e) {
			}
		}
		return mapObj;
	}

	/**
	 * Returns the in-memory copy when set; otherwise reads the profile setting on each call
	 * without keeping it. Read errors give null.
	 */
	public static Common.GlobalAppHideId getGlobalAppHideId() {
		if (appHideId != null) {
			return appHideId;
		}
		Common.GlobalAppHideId local = null;

		try {
			local = ISetting.get().getProfileSetting().getValue(Common.cMDHIDEAPPID);
		} catch (Exception e) {
			//do nothing
		}

		return local;
	}

	/**
	 * Log text of the detail's main fields, with appFlag in hex and a missing documentHandle shown
	 * as "null". Null gives "".
	 */
	public static String debug(WwOpenapi.WSNewCorpAppDetail item) {
		String item_info = "";
		
		if (item != null) {
			long item_id                                    = item.id;
			long item_appId                                 = item.appId;
			int item_appOpenId                              = item.appOpenId;
			long item_corpId                                = item.corpId;
			int item_groupid                                = item.groupid;
			int item_grouporder                             = item.grouporder;
			String item_groupname                           = item.groupname;
			String item_name                                = StringUtils.toLogString(item.name);
			String item_flag                                = Integer.toHexString(item.appFlag);
			boolean item_bAppCanSendmsg                     = item.bAppCanSendmsg;
			boolean item_isFromQyhApi                       = item.isFromQyhApi;
			boolean item_appOpen                            = item.appOpen;
			int item_controlOpenState                       = item.controlOpenState;
			int item_openState                              = item.openState;
			boolean item_isCircleApp                        = item.isCircleApp;
			String item_imgid                               = StringUtil.utf8String(item.imgid);
			String item_urlMobile                           = item.urlMobile;
			String item_homeInfo                            = StringUtil.utf8String(item.homeInfo);
			Object item_isDocumentHandleOpen                = item.documentHandle == null ? "null" : item.documentHandle.isDocumentHandleOpen;
			String item_documentHandleType                  = item.documentHandle == null ? "null" : item.documentHandle.documentHandleType;
			String item_documentHandleUrl                   = item.documentHandle == null ? "null" : item.documentHandle.documentHandleUrl;
			
			item_info = StringUtils.formatPairs(
					 "id", item_id
					,"appId", item_appId
					,"appOpenId", item_appOpenId
					,"corpId", item_corpId
					,"groupid", item_groupid
					,"grouporder", item_grouporder
					,"groupname", item_groupname
					,"name", item_name
					,"appFlag 0x", item_flag
					,"bAppCanSendmsg", item_bAppCanSendmsg
					,"isFromQyhApi", item_isFromQyhApi
					,"appOpen", item_appOpen
					,"controlOpenState", item_controlOpenState
					,"openState", item_openState
					,"isCircle", item_isCircleApp
					,"iconUrl", item_imgid, "urlMobile", item_urlMobile
					,"homeInfo", item_homeInfo
					,"documentHandler:", item_isDocumentHandleOpen, item_documentHandleType, item_documentHandleUrl
			);
		}
		return item_info;
	}

	/**
	 * A null message is only logged; otherwise the serialized draft is deleted through the
	 * service.
	 */
	public static void deleteApplicationMessageDraft(WwOpenapi.SendAppMsg appMsg) {
		Logger2.t(TAG, "deleteApplicationMessageDraft appMsg is null", (appMsg == null));
		if (appMsg == null) {
			return ;
		}
		getOpenApiService().DeleteApplicationMessageDraft(MessageNano.toByteArray(appMsg));
	}

	/**
	 * Runs forceLoadAllAppDetails with no callback, for the service-side effect only.
	 */
	public static void doForceGetAllCorpAppDetailList() {
		forceLoadAllAppDetails((OpenApiEngineKey.AppListCallbackKey) null);
	}

	/**
	 * 强制从服务器刷新所有应用信息
	 */
	public static void doForceRefreshAllCorpAppDetailListFromServer() {
		// Triggers a server fetch with no callback; no service means nothing happens.
		if (getOpenApiService() != null) {
			Logger2.d(TAG, "doForceRefreshAllCorpAppDetailListFromServer");
			getOpenApiService().GetNewAllCorpAppDetailListFromServer();
		}
	}

	/**
	 * A null message answers code 1 at once; otherwise the serialized message is sent and the
	 * service's code forwarded.
	 */
	public static void doSendApplicationMessage(WwOpenapi.SendAppMsg appMsg, final ICommonResultCallback callback) {
		Logger2.d(TAG, "doSendApplicationMessage msg", appMsg);
		if (appMsg == null) {
			if (callback != null) {
				callback.onResult(1);
			}
			return ;
		}
		getOpenApiService().sendApplicationMessage
				(WwOpenapi.SendAppMsg.toByteArray(appMsg), new ICommonResultCallback() {
					@Override
					public void onResult(int arg0) {
						Logger2.d(TAG, "sendApplicationMessage onResult errorCode", arg0);
						if (callback != null) {
							callback.onResult(arg0);
						}
					}
				});
	}

	/**
	 * 下载media数据
	 * 使用DownloadMediaToFile 接口
	 *
	 * @param mediaId
	 * @param callback 回调时携带本地路径
	 */
	public static void downloadMediaData(final String mediaId, String fileName, final MediaDownloadCallback callback) {
		// Reports a local file path for mediaId: an existing non-empty file answers at once, an
		// empty id answers code 1, and otherwise the media is downloaded to a temp path and moved
		// into place.
		final String destPath = FileUtil.getMediaFilePath(mediaId, fileName, false);
		Logger2.d(TAG, "downloadMediaData mediaId", mediaId, "destPath", destPath, "callback", callback);

		Set<WeakReference<MediaDownloadCallback>> listeners = listenersByKey.get(mediaId);

		if (listeners == null) {
			listeners = new HashSet<WeakReference<MediaDownloadCallback>>();
			listenersByKey.put(mediaId, listeners);
		}
		// Held through a WeakReference, so a caller collected before the download ends is not
		// called.
		listeners.add(new WeakReference<MediaDownloadCallback>(callback));

		if (FileUtil.getFileSize(destPath) > 0) {
			if (callback != null) {
				callback.onDownloadResult(0, mediaId, destPath);
			}
		} else if (TextUtils.isEmpty(mediaId)) {
			if (callback != null) {
				callback.onDownloadResult(1, mediaId, destPath);
			}
		} else {
			// At most one download per id per 10 s: a call 4 s after the last start only joins the
			// listener set, while one after 12 s, or after the previous result removed the time,
			// starts a new download.
			if (mediaDownloadTimes.get(mediaId) == null
					|| Math.abs(System.currentTimeMillis() - mediaDownloadTimes.get(mediaId)) > 10 * 1000) {
				mediaDownloadTimes.put(mediaId, System.currentTimeMillis());
				// The download writes to a separate temp path and is moved to destPath only on
				// success, so a non-empty destPath means a finished file for the size check above.
				final String tempDestPath = FileUtil.getMediaFilePath(mediaId, fileName, true);

				Logger2.d(TAG, "downloadMediaData tempDestPath", tempDestPath);
				DepartmentService.getDepartmentService().DownloadMediaToFile(mediaId, tempDestPath, new ICommonResultCallback() {
					@Override
					public void onResult(int errorCode) {
						// Removed first so a retry can start as soon as this result is in.
						mediaDownloadTimes.remove(mediaId);
						Logger2.d(TAG, "downloadMediaData DownloadMediaToFile onResult errorCode", errorCode, "tempDestPath", tempDestPath, "destPath", destPath);

						if (errorCode == 0) {
							FileUtil.moveFile(tempDestPath, destPath);
						}

						// The whole set is removed, so each waiting callback is called once and
						// later calls begin a new set.
						Set<WeakReference<MediaDownloadCallback>> listeners = listenersByKey.remove(mediaId);
						if (listeners != null) {
							for (WeakReference<MediaDownloadCallback> li : listeners) {
								if (li.get() != null) {
									li.get().onDownloadResult(errorCode, mediaId, destPath);
								}
							}

						}
					}
				});
			}
		}
	}

	/**
	 * Maps contact types 0, 1 and 2 to "contact", "party" and "tag" with UTF-8 name and avatar;
	 * other types are skipped. selectAll is true for any positive value. Without contacts the
	 * range stays empty.
	 */
	public static OpenApiEngineKey.VisualRange extractVisualRange(WwOpenapi.SendAppMsg appMsg) {
		OpenApiEngineKey.VisualRange visualRange = new OpenApiEngineKey.VisualRange();

		if (appMsg != null) {
			if (appMsg.contacts != null) {
				OpenApiEngineKey.VisualRange.InternalData[] data = new OpenApiEngineKey.VisualRange.InternalData[ResourceUtils.sizeOf(appMsg.contacts)];
				int index = 0;
				for (WwOpenapi.SendAppMsg.Contact c : appMsg.contacts) {
					if (c != null) {
						OpenApiEngineKey.VisualRange.InternalData id = new OpenApiEngineKey.VisualRange.InternalData();
						switch (c.type) {
							case 0:
								id.type = "contact";
								break;
							case 1:
								id.type = "party";
								break;
							case 2:
								id.type = "tag";
								break;
							default:
								continue;
						}
						id.id = c.id;
						id.name
								= StringUtil.utf8String(c.name);
						id.avatar
								= StringUtil.utf8String(c.avatar);
						data[index++] = id;
					}
				}
				visualRange.selectList = data;
				visualRange.selectAll = appMsg.selectAll > 0;
			}
		}
		return visualRange;
	}

	/**
	 * False for null; otherwise isAppHidden's answer, which can be null.
	 */
	public static Boolean isAppHiddenInCorp(WwOpenapi.WSNewCorpAppDetail appInfo) {
		Boolean result = false;
		if (appInfo != null) {
			result = isAppHidden(appInfo.appId, appInfo.subId);
		}
		return result;
	}

	/**
	 * @param callback 回调函数，回调时携带 data
	 * @function 从数据库获取管理的应用列表
	 */
	public static void fetchEnterpriseManageAppList(final OpenApiEngineKey.AppListCallbackKey callback) {
		Logger2.d(TAG, "fetchEnterpriseManageAppList");
		// Loads the admin app list from the database into the cache; the callback gets the code
		// and the parsed details.
		getOpenApiService().FetchAdminAllCorpAppDetailListFromDBToCache(new GetAppDetailListCallback() {
			public void onResult(final int errorcode, byte[][] arg1) {
				Logger2.d(TAG, "fetchEnterpriseManageAppList onResult errorCode", errorcode, "data size", ResourceUtils.sizeOf(arg1));

				List<WwOpenapi.WSNewCorpAppDetail> appDetails = parseAppDetailList(arg1);

				if (callback != null) {
					callback.onResult(errorcode, appDetails);
				}
			}
		});
	}

	/**
	 * @param callback 回调函数，回调时携带转换后的 data
	 * @function 获取管理的应用列表
	 */
	public static void fetchEnterpriseManageAppList(final AppListCallback callback) {
		// Same load, converted by IEnterpriseAppManagerHelper.transformData before the callback.
		fetchEnterpriseManageAppList(new OpenApiEngineKey.AppListCallbackKey() {
			@Override
			public void onResult(int errorCode, List<WwOpenapi.WSNewCorpAppDetail> nativeDataList) {
				if (callback != null) {
					callback.onResult(errorCode, IEnterpriseAppManagerHelper.get().transformData(nativeDataList));
				}
			}
		});
	}

	/**
	 * Requests custom info for a single app id, straight through OpenApiService.getService().
	 */
	public static void fetchUserCorpAppCustomInfo(int appLocalId, ICommonResultDataISBsCallback callback) {
		WwOpenapi.GetUserCorpAppCustomInfoReq req = new WwOpenapi.GetUserCorpAppCustomInfoReq();
		req.appOpenIds = new int[1];
		req.appOpenIds[0] = appLocalId;

		OpenApiService.getService().GetUserCorpAppCustomInfo(req, callback);
	}

	/**
	 * 生成包含可见数据的appmsg明文
	 */
	public static WwOpenapi.SendAppMsg generateBaseAppMessage(int businessId, long appId, OpenApiEngineKey.VisualRange visualRange) {
		// Reverse of extractVisualRange: "contact", "party" and "tag" become types 0, 1 and 2,
		// other types and null entries are dropped, and names and avatars become UTF-8 bytes.
		Logger2.d(TAG, "generateBaseAppMessage businessId", businessId, "appId", appId, "visualRange", visualRange);
		WwOpenapi.SendAppMsg sendappMsg = new WwOpenapi.SendAppMsg();
		List<WwOpenapi.SendAppMsg.Contact> contactList = new ArrayList<>();

		if (visualRange != null) {
			if (visualRange.selectList != null) {
				for (OpenApiEngineKey.VisualRange.InternalData inter : visualRange.selectList) {
					if (inter != null) {
						WwOpenapi.SendAppMsg.Contact contact = new WwOpenapi.SendAppMsg.Contact();

						if (TextUtils.equals(inter.type, "contact")) {
							contact.type = 0;
						} else if (TextUtils.equals(inter.type, "party")) {
							contact.type = 1;
						} else if (TextUtils.equals(inter.type, "tag")) {
							contact.type = 2;
						} else {
							continue;
						}
						contact.avatar = StringUtil.utf8Bytes(inter.avatar);
						contact.name = StringUtil.utf8Bytes(inter.name);
						contact.id = inter.id;
						contactList.add(contact);
					}
				}
			}
		}
		sendappMsg.businessId = businessId;
		sendappMsg.appId = appId;
		// Sized to the kept contacts, so the array has no gaps.
		sendappMsg.contacts = new WwOpenapi.SendAppMsg.Contact[contactList.size()];
		contactList.toArray(sendappMsg.contacts);

		return sendappMsg;
	}

    /**
     * Raises the stored count to at most 1 and returns it: 0 becomes 1, and later calls return 1.
     */
    public static int increaseConversationHasLoadCount() {
        int conversationHasLoadCount = ActivationStore.getInstance().getPreferences().getInt(KEY_CONVERSATION_HAS_LOAD_COUNT, 0);
        if (conversationHasLoadCount < 1) {
            ActivationStore.getInstance().getPreferences().setInt(KEY_CONVERSATION_HAS_LOAD_COUNT, ++conversationHasLoadCount);
        }
        return conversationHasLoadCount;
    }

    public static boolean isAnnouncement(long appId) {
        return APP_ID_QYH == appId;
    }

    public static boolean isMail(long appId) {
        return APP_ID_MAIL == appId;
    }

    /**
     * All four must hold. Example: an open app with id 10045 and appFlag 0 is enabled; the same
     * app closed is not.
     */
    public static boolean isAppEnabled(WwOpenapi.WSNewCorpAppDetail appDetail) {
        // 状态正常的应用 返回true
        return (null != appDetail) &&
                        (appDetail.appOpen) &&
                        (0 < appDetail.id) &&
                        ((0 == appDetail.appFlag) || (ResourceUtils.hasFlag(appDetail.appFlag, 16L)));
    }

    public static boolean isAnnouncementSupportCollect() {
        return true;
    }

    /**
     * Reads the cached detail only; no cache entry means not available.
     */
    public static boolean isAppAvailable(long appId) {
        WwOpenapi.WSNewCorpAppDetail openApiWSNewCorpAppDetail = getCachedOneCorpAppDetail(appId);
        return (null != openApiWSNewCorpAppDetail) && isAppEnabled(openApiWSNewCorpAppDetail);
    }

    /**
     * Both ids must be in the built-in range and either equal or both special: 10017 with 10040
     * gives true, 10017 with 10045 false, 30000 with 30000 false.
     */
    public static boolean isBusinessEqual(long oneAppId, long otherAppId) {
        return isCorpAppIdRange(oneAppId) && isCorpAppIdRange(otherAppId) &&
                (oneAppId == otherAppId || isSpecialAppId(oneAppId) && isSpecialAppId(otherAppId));
    }

    /**
     * Answers first from the database copy and then, through syncEnterpriseManageAppList, from the
     * server, so a non-null callback is called twice; a null callback also skips the server sync.
     */
    public static void getEnterpriseManageAppList(final OpenApiEngineKey.AppListCallbackKey callback) {
        Logger2.d(TAG, "getEnterpriseManageAppList");

        fetchEnterpriseManageAppList(new OpenApiEngineKey.AppListCallbackKey() {
            @Override
            public void onResult(int errorCode, List<WwOpenapi.WSNewCorpAppDetail> data) {
                Logger2.d(TAG, "getEnterpriseManageAppList fetchEnterpriseManageAppList onResult errorCode", errorCode, "data size", ResourceUtils.getSize(data));
                if (null != callback) {
                    callback.onResult(errorCode, data);
                    syncEnterpriseManageAppList(callback);
                }
            }
        });
    }

    /**
     * Same two-step answer, for the transformed app data.
     */
    public static void getEnterpriseManageAppList(final AppListCallback callback) {
        Logger2.d(TAG, "getEnterpriseManageAppList");

        fetchEnterpriseManageAppList(new AppListCallback() {
            @Override
            public void onResult(int errorCode, List<AppData> data) {
                Logger2.d(TAG, "getEnterpriseManageAppList fetchEnterpriseManageAppList onResult errorCode", errorCode, "data size", ResourceUtils.getSize(data));
                if (null != callback) {
                    callback.onResult(errorCode, data);
                    syncEnterpriseManageAppList(callback);
                }
            }
        });
    }

    /**
     * Looked up through the current profile on each call; any exception along the chain, such as
     * no current profile, is logged and gives null.
     */
    public static OpenApiService getOpenApiService() {
        OpenApiService openApiService = null;
        try {
            openApiService = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().getOpenApiService();
        } catch (Exception e) {
            Logger2.t(TAG, "getOpenApiService", e);
        }
        return openApiService;
    }

    /**
     * Hashes the user vid followed by the current milliseconds as decimal text through stringHash;
     * the int result is widened, so it may be negative.
     */
    public static long getWebHashId() {
        StringBuilder builder = new StringBuilder();
        builder.append(String.valueOf(MK.service(IAccount.class).getVid()));
        builder.append(String.valueOf(System.currentTimeMillis()));
        long hashId = stringHash(builder.toString());
        Logger2.d(TAG, "getWebHashId ", hashId);
        return hashId;
    }

    /**
     * Types 0, 1 and 2 map to string resources; others give "".
     */
    public static String getAnnounceShareInfo(int sharedUserType) {
        String info = "";
        switch (sharedUserType) {
            case 0:
                info = ResourceUtils.getString(2131825976);
                break;
            case 1:
                info = ResourceUtils.getString(2131825975);
                break;
            case 2:
                info = ResourceUtils.getString(2131825977);
                break;
        }
        return info;
    }

    /**
     * Uses the cached groups when any exist and answers code 0; otherwise fetches from the service
     * and flattens the reply.
     */
    public static void getCorpAppGroupList(final OpenApiEngineKey.AppListCallbackKey callback) {
        List<WwOpenapi.WSNewCorpAppDetail> data = OpenApiEngine.GetCachedCorpAppsGroups();
        Logger2.d(TAG, "getCorpAppGroupList ret", ResourceUtils.getSize(data));
        if (ResourceUtils.isEmpty(data)) {
            fetchCorpAppGroups(new GetCorpAppGroupsCallback() {
                @Override
                public void onResult(int errorCode, byte[][][] data) {
                    Logger2.d(TAG, "getCorpAppGroupList onResult errorCode", errorCode, "data size", ResourceUtils.getLength(data));
                    final List<WwOpenapi.WSNewCorpAppDetail> appDetailList = transformAppDetails(data);
                    if (null != callback) {
                        callback.onResult(errorCode, appDetailList);
                    }
                }
            });
        } else {
            if (null != callback) {
                callback.onResult(0, data);
            }
        }
    }

    /**
     * Null when there is no service or no cached bytes, and also when parsing fails (logged).
     */
    public static WwOpenapi.WSNewCorpAppDetail getCachedOneCorpAppDetail(long appId) {
        WwOpenapi.WSNewCorpAppDetail appDetail = null;
        if (null != getOpenApiService()) {
            byte[] data = getOpenApiService().GetCachedOneCorpAppDetail(appId);
            if (null == data) {
                return null;
            }
            try {
                appDetail = WwOpenapi.WSNewCorpAppDetail.parseFrom(data);
            } catch (Exception e) {
                Logger2.t(TAG, "getCachedOneCorpAppDetail", e);
            }
        }
        return appDetail;
    }

    /**
     * The tips type from the profile settings, or 0 when unset or on an error.
     */
    public static int getEnterpriseMessageReceiveType() {
        int value = 0;
        try {
            Common.GlobalQYHTips tips = Application.getInstance().GetProfileManager().GetCurrentProfile()
                    .getSettings().getValue(Common.cMDQYHTIPS);
            if (null != tips) {
                value = tips.tipstype;
            }
        } catch (Exception e) {
            Logger2.e(TAG, "enterpriseMessageReceiveType");
        }
        return value;
    }

    public static boolean isQyhApiDetail(WwOpenapi.WSNewCorpAppDetail detail) {
        return null != detail && detail.isFromQyhApi;
    }

    /**
     * The stored flag from the profile settings, false on an error.
     */
    public static boolean isEnterpriseWxPlguinBlockChatMsg() {
        boolean value = false;
        try {
            value = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings()
                    .getValueBool(Common.cMDBOOLWXPLGUINBLOCKCHATMSG, false);
        } catch (Exception e) {
            Logger2.e(TAG, "isEnterpriseWxPlguinBlockChatMsg error");
        }
        return value;
    }

    public static final int getDefaultAppIconRes() {
        return 2131231007;
    }

    /**
     * Most known business ids have a pair of icons chosen by the corp's isWorkbenchSquared flag, a
     * few have one icon, and unknown ids get the default icon.
     */
    public static int getWorkbenchAppIconResFromBusinessId(int businessId) {
        boolean adjustWorkbenchSize = false;
        if (null != IEnterpriseMgr.get().getCurrentCorpInfo() && null != IEnterpriseMgr.get().getCurrentCorpInfo()) {
            adjustWorkbenchSize = IEnterpriseMgr.get().getCurrentCorpInfo().isWorkbenchSquared;
        }
        int appIconRes = getDefaultAppIconRes();
        switch (businessId) {
            case (int) APP_ID_AGGREGATION_NOTICE:
                appIconRes = adjustWorkbenchSize ? 2131234500 : 2131234499;
                break;
            case (int) APP_ID_QYH:
                appIconRes = adjustWorkbenchSize ? 2131234459 : 2131234458;
                break;
            case (int) APP_ID_MAIL:
                appIconRes = adjustWorkbenchSize ? 2131234473 : 2131234472;
                break;
            case (int) APP_ID_REMIND:
            case (int) APP_ID_MINUTES:
                appIconRes = adjustWorkbenchSize ? 2131234486 : 2131234485;
                break;
            case (int) APP_ID_SCHEDULE:
            case (int) APP_ID_PUNCH_CARD:
                appIconRes = adjustWorkbenchSize ? 2131234475 : 2131234474;
                break;
            case (int) APP_ID_MEMO:
                appIconRes = adjustWorkbenchSize ? 2131234463 : 2131234462;
                break;
            case (int) APP_ID_CORP_CIRCLE:
                appIconRes = adjustWorkbenchSize ? 2131234468 : 2131234467;
                break;
            case (int) APP_ID_MEETING:
                appIconRes = adjustWorkbenchSize ? 2131234465 : 2131234464;
                break;
            case (int) APP_ID_APPROVAL:
            case (int) APP_ID_REPORT:
                appIconRes = 2131230920;
                break;
            case (int) APP_ID_DRIVE:
            case (int) APP_ID_COWORK:
                appIconRes = adjustWorkbenchSize ? 2131231255 : 2131231253;
                break;
            case (int) APP_ID_EMAIL:
                appIconRes = adjustWorkbenchSize ? 2131234494 : 2131234493;
                break;
            case (int) APP_ID_VIDEO_RECORD:
                appIconRes = adjustWorkbenchSize ? 2131234482 : 2131234481;
                break;
            case (int) APP_ID_WEIDIAN:
                appIconRes = adjustWorkbenchSize ? 2131236818 : 2131236817;
                break;
            case (int) APP_ID_WEBPIDEO:
                appIconRes = adjustWorkbenchSize ? 2131234488 : 2131234487;
                break;
            case (int) APP_ID_WECOMMENT:
                appIconRes = 2131234469;
                break;
            case (int) APP_ID_EVECTION:
                appIconRes = 2131234397;
                break;
            case (int) APP_ID_INTELLIGENT_APPROVE:
                appIconRes = 2131234505;
                break;
            case (int) APP_ID_PAGE_GOV_MSG:
                appIconRes = 2131233669;
                break;
            case (int) APP_ID_APPCENTER:
                appIconRes = 2131231970;
                break;
        }

        return appIconRes;
    }

    // big icon get
    public static int getDefaultAppBigIconResFromBusinessId(int businessId) {
        // One big icon per known business id; unknown ids get the default icon.
        int appIconRes = getDefaultAppIconRes();
        switch (businessId) {
            case (int) APP_ID_AGGREGATION_NOTICE:
                appIconRes = 2131234359;
                break;
            case (int) APP_ID_QYH:
                appIconRes = 2131230909;
                break;
            case (int) APP_ID_MAIL:
                appIconRes = 2131230919;
                break;
            case (int) APP_ID_SCHEDULE:
                appIconRes = 2131234119;
                break;
            case (int) APP_ID_PUNCH_CARD:
                appIconRes = 2131234119;
                break;
            case (int) APP_ID_MEETING:
                appIconRes = 2131231650;
                break;
            case (int) APP_ID_MINUTES:
                appIconRes = 2131235487;
                break;
            case (int) APP_ID_REMIND:
                appIconRes = 2131235487;
                break;
            case (int) APP_ID_COWORK:
            case (int) APP_ID_DRIVE:
                appIconRes = 2131231253;
                break;
            case (int) APP_ID_VIDEO_RECORD:
                appIconRes = 2131234481;
                break;
            case (int) APP_ID_EMAIL:
                appIconRes = 2131231252;
                break;
            case (int) APP_ID_WEIDIAN:
                appIconRes = 2131236816;
                break;
            case (int) APP_ID_REPORT:
            case (int) APP_ID_APPROVAL:
                appIconRes = 2131230920;
                break;
            case (int) APP_ID_MEMO:
                appIconRes = 2131234462;
                break;
            case (int) APP_ID_CORP_CIRCLE:
                appIconRes = 2131234467;
                break;
            case (int) APP_ID_WEBPIDEO:
                appIconRes = 2131235585;
                break;
            case (int) APP_ID_APPCENTER:
                appIconRes = 2131231970;
                break;
        }

        return appIconRes;
    }

    /**
     * The service call is always made on the main thread, directly or through runOnMainThread.
     * Only a parsed detail reaches the callback, with code 0; a parse failure is logged and the
     * callback is never called.
     */
    public static void getOneCorpAppDetailByAppId(long appId, final OpenApiEngineKey.AppDetailCallback callback) {
        if (null != OpenApiEngine.getOpenApiService()) {

            if (ThreadUtil.isMainThread()) {
                OpenApiEngine.getOpenApiService().GetNewOneCorpAppDetailByAppId(appId, new ICommonDataCallback() {
                    @Override
                    public void onResult(byte[] data) {
                        try {
                            WwOpenapi.WSNewCorpAppDetail detail = WwOpenapi.WSNewCorpAppDetail.parseFrom(data);
                            Logger2.d(TAG, "getOneCorpAppDetailByAppId", "id", detail.id, "appId", detail.appId);
                            if (null != callback) {
                                callback.onResult(0, detail);
                            }
                        } catch (Exception e) {
                            Logger2.t(TAG, "getOneCorpAppDetailByAppId", e);
                        }

                    }
                });
            } else {
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        OpenApiEngine.getOpenApiService().GetNewOneCorpAppDetailByAppId(appId, new ICommonDataCallback() {
                            @Override
                            public void onResult(byte[] data) {
                                try {
                                    WwOpenapi.WSNewCorpAppDetail detail = WwOpenapi.WSNewCorpAppDetail.parseFrom(data);
                                    Logger2.d(TAG, "getOneCorpAppDetailByAppId", "id", detail.id, "appId", detail.appId);
                                    if (null != callback) {
                                        callback.onResult(0, detail);
                                    }
                                } catch (Exception e) {
                                    Logger2.t(TAG, "getOneCorpAppDetailByAppId", e);
                                }

                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Returns whether the request went out. The callback gets code 0 with the parsed detail, or
     * code 1 with null for missing data or a parse failure.
     */
    public static boolean getOneCorpAppDetail(long id, final OpenApiEngineKey.AppDetailCallback callback) {
        if (null != OpenApiEngine.getOpenApiService()) {
            OpenApiEngine.getOpenApiService().GetOneCorpAppDetail(id, new ICommonDataCallback() {
                @Override
                public void onResult(byte[] data) {
                    if (null == data) {
                        Logger2.d(TAG, "getOneCorpAppDetail", "data == null");
                        if (null != callback) {
                            callback.onResult(1, null);
                        }
                        return;
                    }

                    try {
                        WwOpenapi.WSNewCorpAppDetail detail = WwOpenapi.WSNewCorpAppDetail.parseFrom(data);
                        Logger2.d(TAG, "getOneCorpAppDetail", debug(detail));
                        if (null != callback) {
                            callback.onResult(0, detail);
                        }
                    } catch (Exception e) {
                        Logger2.t(TAG, "getOneCorpAppDetail", e);
                        if (null != callback) {
                            callback.onResult(1, null);
                        }
                    }
                }
            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds sample custom info for types 1 to 4: keyword items, one image, list items or a web
     * page; other types carry only the app id and type.
     */
    public static WwOpenapi.UserCorpAppCustomInfo getMockUserCorpAppCustomInfo(int appId, int type) {
        final WwOpenapi.UserCorpAppCustomInfo customInfo = new WwOpenapi.UserCorpAppCustomInfo();

        customInfo.appOpenId = appId;
        customInfo.type = type;
        switch (type) {
            case 1: {
                customInfo.userKeyWord = new WwOpenapi.UserCorpAppCustomKeyWordStyle();
                customInfo.userKeyWord.items = new WwOpenapi.UserCorpAppCustomKeyWordStyleItem[4];
                customInfo.userKeyWord.items[0] = new WwOpenapi.UserCorpAppCustomKeyWordStyleItem();
                customInfo.userKeyWord.items[1] = new WwOpenapi.UserCorpAppCustomKeyWordStyleItem();
                customInfo.userKeyWord.items[2] = new WwOpenapi.UserCorpAppCustomKeyWordStyleItem();
                customInfo.userKeyWord.items[3] = new WwOpenapi.UserCorpAppCustomKeyWordStyleItem();

                customInfo.userKeyWord.items[0].key = StringUtils.toBytes(ResourceUtils.getString(2131826037));
                customInfo.userKeyWord.items[1].key = StringUtils.toBytes(ResourceUtils.getString(2131826038));
                customInfo.userKeyWord.items[2].key = StringUtils.toBytes(ResourceUtils.getString(2131826039));
                customInfo.userKeyWord.items[3].key = StringUtils.toBytes(ResourceUtils.getString(2131826040));
                customInfo.userKeyWord.items[0].value = StringUtils.toBytes("2");
                customInfo.userKeyWord.items[1].value = StringUtils.toBytes("4");
                customInfo.userKeyWord.items[2].value = StringUtils.toBytes("45");
                customInfo.userKeyWord.items[3].value = StringUtils.toBytes("98");
            }
            break;
            case 2: {
                customInfo.userImage = new WwOpenapi.UserCorpAppCustomImageStyle();
                customInfo.userImage.items = new WwOpenapi.UserCorpAppCustomImageItem[1];
                customInfo.userImage.items[0] = new WwOpenapi.UserCorpAppCustomImageItem();
                customInfo.userImage.items[0].imageUrl = StringUtils.toBytes("https://cdn.example/images/custom_image_3x.png");
            }
            break;
            case 3: {
                customInfo.userList = new WwOpenapi.UserCorpAppCustomListStyle();
                customInfo.userList.items = new WwOpenapi.UserCorpAppCustomListStyleItem[3];
                customInfo.userList.items[0] = new WwOpenapi.UserCorpAppCustomListStyleItem();
                customInfo.userList.items[1] = new WwOpenapi.UserCorpAppCustomListStyleItem();
                customInfo.userList.items[2] = new WwOpenapi.UserCorpAppCustomListStyleItem();

                customInfo.userList.items[0].itemContent = StringUtils.toBytes(ResourceUtils.getString(2131826041));
                customInfo.userList.items[1].itemContent = StringUtils.toBytes(ResourceUtils.getString(2131826042));
                customInfo.userList.items[2].itemContent = StringUtils.toBytes(ResourceUtils.getString(2131826043));
            }
            break;
            case 4: {
                customInfo.userWebView = new WwOpenapi.UserCorpAppCustomWebviewStyle();
                customInfo.userWebView.webviewH5 = StringUtils.toBytes("https://work.example");
            }
            break;
            default:
                break;
        }

        return customInfo;
    }

    /**
     * True only when a profile exists and the hide setting has at least one item; errors give
     * false.
     */
    public static boolean hasAppHideConfig() {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return false;
        }
        try {
            Common.GlobalAppHideId appHideId = getGlobalAppHideId();
            if (null == appHideId) {
                return false;
            }
            if (null == appHideId.item) {
                return false;
            }
            if (appHideId.item.length > 0) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Needs a profile and a login user with info; then attr must be positive and carry the tested
     * flag.
     */
    public static boolean hasFollowWxPlugin() {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return false;
        }
        final User loginUser = MK.service(IAccount.class).getLoginUser();
        if (null == loginUser || null == loginUser.getInfo()) {
            return false;
        }
        return loginUser.getInfo().attr > 0 && ResourceUtils.hasFlag(loginUser.getInfo().attr, 33554432L);
    }

  /**
   * False without a service.
   */
  public static boolean isNoRecvApiMsgTimeInternalTimeShot()
  {
    OpenApiService apiService = getOpenApiService();
    if (apiService != null) {
      return apiService.isNoRecvApiMsgTimeInternalTimeShot();
    }
    return false;
  }

  /**
   * True only for 10007, 10012 and 10077.
   */
  public static boolean isPstn(long appid)
  {
    if ((10007L != appid) && (10012L != appid) && (10077L != appid))
    {
      return false;
    }
    
    
    return true;
  }
  

  /**
   * False without a profile.
   */
  public static boolean isQYHBind()
  {
    if (MK.service(IAccount.class).isProfileExist()) {
      return IEnterpriseMgr.get().isBindCorpQYH();
    }
    return false;
  }
  
  /**
   * Keeps the admin check (ignoreAdminCheck false).
   */
  public static boolean isSupportApplicationMessageSend(WSNewCorpAppDetail appDetail)
  {
    return isSupportApplicationMessageSend2(appDetail, false);
  }
  
  /**
   * Null is not visible; 10056 without a single sub-corp needs the pay-bill check to be visible;
   * 10069 is only logged; all others are visible.
   */
  public static boolean isVisibleApp(WSNewCorpAppDetail appDetail)
  {
    if (appDetail == null)
      return false;
    if (appDetail.id == APP_ID_COWORK && !isSingleSubCorpApp(appDetail))
    {
      Logger2.d("OpenApiEngine", new Object[] { "isVisibleApp paybill", 
          Boolean.valueOf(MdCheckCorpOpenPayBillFromCache()) });
      if (!MdCheckCorpOpenPayBillFromCache())
        return false; 
    } else if (appDetail.id == APP_ID_DRIVE && !isSingleSubCorpApp(appDetail))
    {
      Logger2.d("OpenApiEngine", new Object[] { "isVisibleApp admin ww pay" });
    }
    
    
    return true;
  }
  
  /**
   * Null gives true; an app id of 0 or stat 2 gives true; any other detail is true only for stat
   * 3.
   */
  public static boolean isAppAvailable2(WSNewCorpAppDetail appDetail)
  {
    if (appDetail == null)
      return true; 
    boolean isVisible = true;
    if (appDetail.appId != 0 && appDetail.stat != 2) {
      isVisible = (appDetail.stat == 3);
    }
    
    return isVisible;
  }
  
  /**
   * Null gives true; otherwise true only for stat 1.
   */
  public static boolean isAppEnabled2(WSNewCorpAppDetail appDetail)
  {
    if (appDetail == null)
      return true; 
    boolean isEnable = true;
    isEnable = (appDetail.stat == 1);
    return isEnable;
  }
  
  /**
   * True when no location config exists or it has no entry for appId.
   */
  public static boolean isAppNotConfigured(long appId)
  {
    Map<Long, Boolean> locationConfig = getLocationConfig();
    
    if ((locationConfig == null) || (!locationConfig.containsKey(appId)))
    {
      return true;
    }
    
    return false;
  }
  
  /**
   * Starts from GPS being on and isActiveThirdApp passing; only when both hold does a stored entry
   * override the result, and a stored null makes it null. Example: GPS off gives false whatever is
   * stored.
   */
  public static Boolean isLocationEnabled(long appId)
  {
    Map<Long, Boolean> locationConfig = getLocationConfig();
    boolean isGPSSettingOpen = IAttendance.get().isGPSSettingOpen();
    boolean isActive = isActiveThirdApp(appId);
    Boolean ret = ((isGPSSettingOpen) && (isActive));
    if ((ret) && (locationConfig != null) && (locationConfig.containsKey(appId))) {
      ret = locationConfig.get(appId);
    }
    Logger2.d("OpenApiEngine", new Object[] { "isLocationEnabled", "isGPSSettingOpen", Boolean.valueOf(isGPSSettingOpen), "", "ret", ret });
    return ret;
  }
  
  /**
   * False without a service.
   */
  public static boolean isDeletedThirdApp(long appId)
  {
    boolean isDeleted = false;
    if (getOpenApiService() != null) {
      isDeleted = getOpenApiService().IsDeletedThirdApp(appId);
    }
    return isDeleted;
  }
  
  /**
   * Both the used check and the deleted check are asked of the service.
   */
  public static boolean isActiveThirdApp(long appId)
  {
    return IsUsedThirdApp(appId) && !isDeletedThirdApp(appId);
  }

  // Drops the app's cached message item from the message list
  private void doClearAppMessageCache(long appId)
  {
    // The item is looked up in appMessageMap by the given id and removed from the shown list.
    AppMessageItem messageItem = appMessageMap.get(appId);
    Logger2.d("OpenApiEngine", new Object[] { "doClearAppMessageCache messageItem", messageItem });
    if (messageItem != null) {
      appMessageList.remove(messageItem);
    }
  }

  /** The server deleted the message: it leaves the app's message list, and the list is told. */
  private void clearAppMessageAndNotify(long messageId)
  {
    // Runs the same removal and event as clearAppMessageCache.
    clearAppMessageCache(messageId);
  }

  /**
   * Removes the item, then sends event 102 under "event_topic_app_manager_update".
   */
  private void clearAppMessageCache(long appId)
  {
    doClearAppMessageCache(appId);
    ResourceUtils.getEventBus().sendEvent("event_topic_app_manager_update", 102, 0, 0, null);
  }

  /**
   * True only for 10017 and 10040.
   */
  public static boolean isSpecialApp(long appId)
  {
    if ((10017L != appId) && (10040L != appId))
    {
      return false;
    }
    return true;
  }

  /**
   * Exclusive bounds: 10001 and 29999 pass, 10000 and 30000 do not.
   */
  public static boolean isBuiltInAppId(long appId)
  {
    return (appId > 10000L) && (appId < 30000L);
  }

  /**
   * A missing detail or range answers code 1; otherwise both are sent serialized, and success also
   * sends app-manager event 101 before the callback.
   */
  public static void operateAppVisibleRange(WSNewCorpAppDetail appDetail, int operation,
                                            AppVisibleRangeData appVisibleRange, final ICommonResultCallback callback)
  {
    Logger2.d("OpenApiEngine", new Object[] { "operateAppVisibleRange appDetail", debug(appDetail), 
            "visualRangeData", describeVisibleRange(appVisibleRange) });
    if ((appDetail == null) || (appVisibleRange == null))
    {
      if (callback != null) {
        callback.onResult(1);
      }
      return;
    }
    
    getOpenApiService().OperateAppVisibleRange(MessageNano.toByteArray(appDetail), operation, 
            AppVisibleRangeData.toByteArray(appVisibleRange), new ICommonResultCallback()
    {
      public void onResult(int errorCode)
      {
        Logger2.d("OpenApiEngine", new Object[] { "operateAppVisibleRange onResult errorCode", Integer.valueOf(errorCode) });
        if (errorCode == 0)
        {
          ResourceUtils.getEventBus().sendEvent("event_topic_app_manager_update", 101, 0, 0, null);
        }
        ICommonResultCallback resultCallback = callback;
        if (resultCallback != null) {
          resultCallback.onResult(errorCode);
        }
      }
    });
  }
  
  /**
   * Same as operateAppVisibleRange, with a per-circle list instead of a single range.
   */
  public static void operateCircleAppVisibleRange(WSNewCorpAppDetail appDetail, int operation, CircleVisibleMetaDataList metadatalist, final ICommonResultCallback callback)
  {
    Logger2.d("OpenApiEngine", new Object[] { "operateCircleAppVisibleRange appDetail", debug(appDetail) });
    if ((appDetail == null) || (metadatalist == null))
    {
      if (callback != null) {
        callback.onResult(1);
      }
      return;
    }
    getOpenApiService().OperateCircleAppVisibleRange(MessageNano.toByteArray(appDetail), operation, 
            CircleVisibleMetaDataList.toByteArray(metadatalist), new ICommonResultCallback()
    {
      public void onResult(int resultCode)
      {
        Logger2.d("OpenApiEngine", new Object[] { "operateCircleAppVisibleRange onResult errorCode", Integer.valueOf(resultCode) });
        if (resultCode == 0)
        {
          ResourceUtils.getEventBus().sendEvent("event_topic_app_manager_update", 101, 0, 0, null);
        }
        ICommonResultCallback resultCallback = callback;
        if (resultCallback != null) {
          resultCallback.onResult(resultCode);
        }
      }
    });
  }
  
  /**
   * Needs a non-null callback; a null detail answers code 1 with null. On code 0 the reply is
   * parsed and event 101 is sent even if parsing failed, in which case the callback gets code 0
   * with null.
   */
  public static void operateCorpApp(WSNewCorpAppDetail appDetail, int operation, final AppDetailCallback detailCallback)
  {
    Logger2.d("OpenApiEngine", new Object[] { "operateCorpApp appDetail", debug(appDetail) });
    if (detailCallback == null) {
      return;
    }
    if (appDetail == null)
    {
      detailCallback.onResult(1, null);
      return;
    }
    getOpenApiService().OperateCorpApp(MessageNano.toByteArray(appDetail), operation, new ICommonResultDataCallback()
    {
      public void onResult(int errorCode, byte[] appDetailData)
      {
        Logger2.d("OpenApiEngine", new Object[] { "operateCorpApp OperateCorpApp onResult errorCode", Integer.valueOf(errorCode), "data size", Integer.valueOf(ResourceUtils.getLength(appDetailData)) });

        WSNewCorpAppDetail corpAppDetail = null;
        if (errorCode == 0)
        {
          try
          {
            corpAppDetail = WSNewCorpAppDetail.parseFrom(appDetailData);
          }
          catch (Exception ex)
          {
            Logger2.t("OpenApiEngine", new Object[] { "operateCorpApp onResult", ex });
          }
          ResourceUtils.getEventBus().sendEvent("event_topic_app_manager_update", 101, 0, 0, null);
        }

        Logger2.d("OpenApiEngine", new Object[] { "operateCorpApp appDetail errorCode", Integer.valueOf(errorCode), OpenApiEngine.debug(corpAppDetail) });
        detailCallback.onResult(errorCode, corpAppDetail);
      }
    });
  }

  /**
   * Parses jsonData into clazz with JsonUtils; any failure is logged and returns null.
   */
  public static <T> T parseObject(String jsonData, Class<T> clazz)
  {
    Object visualRange = null;
    try
    {
      visualRange = JsonUtils.parseObject(jsonData, clazz);
      
      Logger2.d("OpenApiEngine", new Object[] { "parseObject visualRange", visualRange });
    }
    catch (Exception ex)
    {
      Logger2.t("OpenApiEngine", new Object[] { "parseObject", ex });
    }
    return (T)visualRange;
  }
  
  /**
   * Loads the stored hide setting into the in-memory copy; a read error is ignored and leaves the
   * copy as it was.
   */
  public static void prepareGlobalAppHideId()
  {
    try
    {
      appHideId = ISetting.get().getProfileSetting().getValue(Common.cMDHIDEAPPID);
    }
    catch (Exception ex)
    {
    }
  }
  
  /**
   * Returns the box content only when the stored tips say a box is pending and tipstype is not 2.
   * With consumed true the pending flag is cleared and saved, even for type 2, so the next call
   * returns "".
   */
  public static String consumeQYHTips(boolean consumed)
  {
    String payType = "";


    try
    {
      GlobalQYHTips qyhTips = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getValue(Common.cMDQYHTIPS);

      if ((qyhTips == null) || (!qyhTips.isbombox)) {
        return payType;
      }
      
      if (qyhTips.tipstype != 2) {
        payType = StringUtils.bytesToString(qyhTips.boxContent);
      }
      if (consumed)
      {
        qyhTips.isbombox = false;
        Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setValue(Common.cMDQYHTIPS, qyhTips);
      }
    }
    catch (Exception ex)
    {
      Logger2.e("OpenApiEngine", new Object[] { "getOnlyReceiveEnterpriseMessageByWeworkTips", ex });
    }


    return payType;
  }

  /**
   * A null detail is only logged. Otherwise the serialized detail is sent; an empty reply gives a
   * null draft and other replies are parsed, while parse errors are logged and the callback is
   * skipped.
   */
  public static void readApplicationMessageDraft(WSNewCorpAppDetail appDetail, final ApplicationMessageDraftCallback draftCallback)
  {
    boolean hasNullArgs = false;
    if (appDetail == null) {
      hasNullArgs = true;
    }
    Logger2.t("OpenApiEngine", new Object[] { "readApplicationMessageDraft appDetail is null", Boolean.valueOf(hasNullArgs) });
    if (appDetail == null) {
      return;
    }
    getOpenApiService().ReadApplicationMessageDraft(MessageNano.toByteArray(appDetail), new ICommonResultDataCallback()
    {
      public void onResult(int errorCode, byte[] appMsgData)
      {
        try
        {
          ApplicationMessageDraftCallback draftResultCallback = draftCallback;
          Object localObject;
          if (ResourceUtils.getLength(appMsgData) < 1) {
            localObject = null;
          }
          else {
            localObject = SendAppMsg.parseFrom(appMsgData);
          }
          draftResultCallback.onResult(errorCode, (SendAppMsg)localObject);
          return;
        }
        catch (Exception ex)
        {
            Logger2.t("OpenApiEngine", new Object[] { "readApplicationMessageDraft onResult e", ex });
        }
      }
    });
  }

  /**
   * Fills a ReportAppEventReq: ids only when positive, the button key as bytes, the type, and one
   * payload field chosen by the runtime class of data; null or other types send no payload.
   */
  public static void reportAppEvent(long appid, long businessid, String btnKey, int type, Object data, final ReportAppEventCallback callback)
  {
    final ReportAppEventReq reportAppEventReq = new ReportAppEventReq();

    if (appid > 0) {
      reportAppEventReq.appid = appid;
    }
    if (businessid > 0) {
      reportAppEventReq.businessid = businessid;
    }
    reportAppEventReq.btnKey = StringUtils.stringToBytes(btnKey);
    reportAppEventReq.type = type;
    if ((data instanceof LocationItem)) {
      reportAppEventReq.location = ((LocationItem)data);
    } else if ((data instanceof SendPicsInfo)) {
      reportAppEventReq.picsinfo = ((SendPicsInfo)data);
    } else if ((data instanceof ScanCodeInfo)) {
      reportAppEventReq.codeinfo = ((ScanCodeInfo)data);
    } else if ((data instanceof EventClickTask)) {
      reportAppEventReq.taskinfo = ((EventClickTask)data);
    } else if ((data instanceof SurveyInfo)) {
      reportAppEventReq.surveyinfo = ((SurveyInfo)data);
    } else if ((data instanceof MsgLinkClick)) {
      reportAppEventReq.msglinkclick = ((MsgLinkClick)data);
    } else if ((data instanceof FWEnter)) {
      reportAppEventReq.fwEnter = ((FWEnter)data);
    }
    ReportAppEvent(reportAppEventReq, new ReportAppEventCallback()
    {
      public void onResult(int errorCode)
      {
        Logger2.d("OpenApiEngine", new Object[] { "reportAppEvent", "errorCode", Integer.valueOf(errorCode) });
        ReportAppEventCallback reportCallback = callback;
        if (reportCallback != null) {
          reportCallback.onResult(errorCode);
        }
      }
    });
  }
  
  /**
   * Same, with business id 0 and no payload.
   */
  public static void reportAppEvent(long appId, String btnKey, int type, ReportAppEventCallback callback)
  {
    reportAppEvent(appId, 0L, btnKey, type, null, callback);
  }

  /**
   * An empty key answers code 1 with null; otherwise the service searches by name and the reply is
   * parsed.
   */
  public static void searchWebAppName(String key, final AppListCallbackKey listCallback)
  {
    Logger2.d("OpenApiEngine", new Object[] { "searchWebAppName", "key", key, listCallback });
    if (TextUtils.isEmpty(key))
    {
      if (listCallback != null) {
        listCallback.onResult(1, null);
      }
      return;
    }
    GetAppDetailListCallback callback = new GetAppDetailListCallback()
    {
      public void onResult(int errorCode, byte[][] appDetailData)
      {
        Logger2.d("OpenApiEngine", new Object[] { "searchWebAppName errorCode", "errorCode", Integer.valueOf(errorCode), "size", Integer.valueOf(ResourceUtils.getArrayCount(appDetailData)) });
        if (listCallback != null) {
          listCallback.onResult(errorCode, parseAppDetailList(appDetailData));
        }
      }
    };
    getOpenApiService().SearchAppWithName(key, callback);
  }

  /**
   * Opens the contact selection web page for the app id with a fixed title and visualRange as the
   * preset; the result comes back to the caller under requestCode.
   */
  public static void selectContactAndDepartmentFromH5(Context context, int requestCode, long appId, VisualRange visualRange)
  {
    String url = String.format("https://work.weixin.qq.com/wework_admin/h5_contacts/app_message?type=app_message&app_id=%1$s", new Object[] { String.valueOf(appId) });
    Logger2.d("OpenApiEngine", new Object[] { "selectContactAndDepartmentFromH5 url", url });
    ResourceUtils.startActivityForResult(context, requestCode, 
            IWeb.get().newCommonIntent_VisualRangeWebActivity(context, ResourceUtils.getString(2131825968), url, visualRange));
  }

  /**
   * Adds app query parameters through formatSelectRangeUrl when queryKey is given, then appends
   * its extraParams as they are; the title comes from visualRange when it has one.
   */
  public static void selectContactAndDepartmentFromH5(Context context, int requestCode, VisualRange visualRange, AppQueryKey queryKey)
  {
    String url = "https://work.weixin.qq.com/wework_admin/h5_contacts/app_perms?type=app_perms";
    if (queryKey != null)
    {
      String tempUrl = formatSelectRangeUrl(url, queryKey.id, queryKey.appFlag);
      
      url = tempUrl;
      if (!TextUtils.isEmpty(queryKey.extraParams)) {
        // '?' when the formatted URL has no query parameters, else '&'.
        char ch = ResourceUtils.isEmpty(Uri.parse(tempUrl).getQueryParameterNames()) ? '?' : '&';

        url = tempUrl + ch + queryKey.extraParams;

      }
    }

    Logger2.d("OpenApiEngine", new Object[] { "selectContactAndDepartmentFromH5 url", url });
    String title = ResourceUtils.getString(2131825958);
    if ((visualRange != null) && (!StringUtil2.isEmpty(visualRange.title))) {
      title = visualRange.title;
    }
    ResourceUtils.startActivityForResult(context, requestCode, 
            IWeb.get().newCommonIntent_VisualRangeWebActivity(context, title, url, visualRange));
  }
  
  /**
   * With a title, it is URL-encoded as UTF-8 and put into the URL; without one the URL carries no
   * title and the page title falls back to a resource string.
   */
  public static void selectContactAndDepartmentFromH5WithAppId(Context context, int requestCode, long appId, VisualRange visualRange, String title)
  {
    String url;
    String tempTitle = ResourceUtils.getString(2131825968);
    if (!StringUtil2.isEmpty(title))
    {
      String encodedTitle = "";
      try
      {
        encodedTitle = URLEncoder.encode(title, "UTF-8");
      }
      catch (UnsupportedEncodingException encodingException)
      {
        encodingException.printStackTrace();
      }
      url = String.format("https://work.weixin.qq.com/wework_admin/h5_contacts/app_message?app_id=%1$s&type=app_perms&title=%2$s", new Object[] { String.valueOf(appId), encodedTitle });
    }
    else
    {
      url = String.format("https://work.weixin.qq.com/wework_admin/h5_contacts/app_message?app_id=%1$s&type=app_perms", new Object[] { String.valueOf(appId) });
      title = tempTitle;
    }

    Logger2.d("OpenApiEngine", new Object[] { "selectContactAndDepartmentFromH5WithAppId url", url });
    if ((visualRange != null) && (!StringUtil2.isEmpty(visualRange.title)) && (StringUtil2.isEmpty(title))) {
      title = visualRange.title;
    }
    ResourceUtils.startActivityForResult(context, requestCode, IWeb.get().newCommonIntent_VisualRangeWebActivity(context, title, url, visualRange));
  }

    public interface OperateRoomRobotCallback {
        void onResult(int errorCode, String errorMsg, WwOpenapi.OperateRoomRobotRsp rsp);
    }

    public interface AppMessageCallback {
        void onResult(int errorCode, boolean hasMore, boolean fromCache, AppMessageListResult result);
    }

    /**
     * Like selectContactAndDepartmentFromH5WithAppId but keyed by templateId; without a title, the
     * default title is put into the URL as is, without encoding.
     */
    public static void selectContactAndDepartmentFromH5WithTempId(Context context, int requestId, String templateId,
                                                           OpenApiEngineKey.VisualRange visualRange,
                                                           String title) {
        String resultTitle = ResourceUtils.getString(R.string.care_aboute_select_visual_range_title);
        String url;
        if (!StringUtil2.isEmpty(title)) {
            String encodeStr = "";
            try {
                encodeStr = URLEncoder.encode(title, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            url = String.format("https://work.weixin.qq.com/wework_admin/h5_contacts/journal_white_list?" +
                    "template_id=%1$s&type=app_perms&title=%2$s", templateId, encodeStr);
            resultTitle = title;
        } else {
            url = String.format("https://work.weixin.qq.com/wework_admin/h5_contacts/journal_white_list?" +
                    "template_id=%1$s&type=app_perms&title=%2$s", templateId, resultTitle);
        }

        Logger2.d(TAG, "selectContactAndDepartmentFromH5WithTempId url", url);

        // 两者都存在时，优先从外面拿到的
        if (visualRange != null && !StringUtil2.isEmpty(visualRange.title) && StringUtil2.isEmpty(resultTitle)) {
            resultTitle = visualRange.title;
        }
        Intent visualRangeWebActivity = IWeb.get().newCommonIntent_VisualRangeWebActivity(context, resultTitle, url, visualRange);
        ResourceUtils.startActivityForResult(context, requestId, visualRangeWebActivity);
    }

    /**
     * Only when the network is up: asks for confirmation and sends on the positive button; offline
     * it shows a toast and the callback is never called.
     */
    public static void sendApplicationMessage(Context activity, String title, final WwOpenapi.SendAppMsg sendAppMsg, final ICommonResultCallback callback) {
        if (NetworkUtil.isNetworkConnected()) {
            DialogHelper.showDialog(activity,
                    null,
                    title,
                    ResourceUtils.getString(R.string.str_common_ensure),
                    ResourceUtils.getString(R.string.str_common_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    doSendApplicationMessage(sendAppMsg, callback);
                                    break;
                            }
                        }
                    });
        } else {
            ToastUtil.show(R.string.str_tip_network_invalid);
        }
    }

    /**
     * Read-modify-write of the stored tips; when no tips are stored the access throws, is logged,
     * and nothing is saved.
     */
    public static void setEnterpriseMessageReceiveType(int tipstype) {
        Logger2.d(TAG, "setOnlyReceiveEnterpriseMessageByWework", "type", tipstype);
        try {
            Common.GlobalQYHTips qyhTips = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getValue(Common.cMDQYHTIPS);
            qyhTips.tipstype = tipstype;
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setValue(Common.cMDQYHTIPS, qyhTips);
        } catch (Exception e) {
            Logger2.e(TAG, "setOnlyReceiveEnterpriseMessageByWework", e);
        }
    }

    /**
     * Writes the flag; errors are only logged.
     */
    public static void setEnterpriseWxPlguinBlockChatMsg(boolean isBlock) {
        Logger2.d(TAG, "setEnterpriseWxPlguinBlockChatMsg", "isBlock", isBlock);
        try {

            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setValueBool(Common.cMDBOOLWXPLGUINBLOCKCHATMSG, isBlock);
        } catch (Exception e) {
            Logger2.e(TAG, "setEnterpriseWxPlguinBlockChatMsg error");
        }
    }

    /**
     * Hides or shows one app through saveHideApp.
     */
    public static void setHiddenApp(long appId, int subId, boolean hideApp) {
        Collection<AppSubId> appSubIds = ResourceUtils.singletonList(new AppSubId(appId, subId));
        saveHideApp(appSubIds, hideApp);
    }

    public static void setNoRecvApiMsgTimeInternalTimeShot(boolean noRecvApiMsgTimeInternalTimeShot) {
        OpenApiService openApiService = OpenApiEngine.getOpenApiService();
        if (null != openApiService) {
            openApiService.setNoRecvApiMsgTimeInternalTimeShot(noRecvApiMsgTimeInternalTimeShot);
        }
    }

    /**
     * 判断当前账户是否应该拦截新成员加入
     * @return true，是，应该拦截
     */
    public static boolean shouldInterruptAllowNewMemeber() {
        // True when any of the three account modes is on.
        boolean vInterruptAllowNewMemeber = false;

        if (MK.service(IAccount.class).isEnterpriseOpenApiModeForbiddenEdit()
                || MK.service(IAccount.class).isEnterpriseOpen3rdApiModeForbiddenEdit()
                || MK.service(IAccount.class).isEnterpriseOpenRtxMode()) {
            vInterruptAllowNewMemeber = true;
        }

        return vInterruptAllowNewMemeber;
    }

    public static void showMediaTooLargeWarning(Context context) {
        DialogHelper.showDialog(context, null, ResourceUtils.getString(R.string.str_media_too_large_warning), ResourceUtils.getString(R.string.str_common_ensure), null);
    }

    /**
     * Fetches the 10001 app's detail and, on success, opens its favorites list page in a web view
     * with a fresh random value in the URL.
     */
    public static void startAnnouncementCollect(final Context context) {
        OpenApiEngine.getOneCorpAppDetail(APP_ID_QYH, new OpenApiEngineKey.AppDetailCallback() {
            @Override
            public void onResult(int errorCode, WwOpenapi.WSNewCorpAppDetail corpAppDetail) {
                if (errorCode == 0) {
                    String title = ResourceUtils.getString(R.string.str_announcement_collect);
                    String url = ResourceUtils.format("https://work.weixin.qq.com/wework_admin/message/mplist?appid=%1$s&type=favorite&random=%2$s", corpAppDetail.appId, String.valueOf(ResourceUtils.randomNumber()));
                    Logger2.d(TAG, "startAnnouncementCollect", url);
                    JsWebLauncher.launch(context, title, url, 1, true);
                }
            }
        });
    }

    /**
     * Routes by URL kind: a Tcnt URL opens its preview only when it has a share code, a WeDoc
     * mail-doc URL and a Tnct mail-doc URL first refresh the login and then open their previews,
     * and anything else opens the common web activity. Empty URLs do nothing.
     */
    public static void startOpenApiUrl(Context context, String title, String url, String corpId, boolean needOauth, long appId) {
        Logger2.d(TAG, "startOpenApiUrl", "title", title, "url", url);

        if (TextUtils.isEmpty(url)) {
            return;
        }

        String shareTcntUrlByCode = ITcntDoc.get().getTcntUrlShareCode(url);
        if (ITcntDoc.get().isTcntUrl(url)) {
            if (!StringUtil2.isEmpty(shareTcntUrlByCode)) {
                IWeb.get().startTcntDocPreviewActivity(ResourceUtils.appContext, shareTcntUrlByCode, 0L);
            }
        } else if (IWeDoc.get().getWeDocUtil().isMailDocUrl(url)) {
            IWeDoc.get().getWeDocUtil().doLoginAndRefreshSt(url, readyUrl -> {
                Intent intent = IWeDoc.get().createIntentForMailDoc_DocPreviewActivity(ResourceUtils.appContext, readyUrl, 0L);
                IWeDoc.get().startDocPreviewActivity(intent, ResourceUtils.getTopActivity());
            });
        } else if (IWeDoc.get().getTnctDocUtil().isMailDocUrl(url)) {
            IWeDoc.get().getTnctDocUtil().doLoginAndRefreshSt(url, readyUrl -> {
                Intent intent = IWeDoc.get().createIntentForTcntDoc_TcntDocPreviewActivity(ResourceUtils.appContext, readyUrl, 0L);
                IWeDoc.get().startTcntDocPreviewActivity(intent, ResourceUtils.getTopActivity());
            });
        } else {
            IWeb.get().startWebActivityForCommon(context, title, url, corpId, needOauth, null, appId);
        }
    }

    /**
     * Same routing; it also records the start time for WeDoc mail docs and passes auth to the web
     * activity.
     */
    public static void startOpenApiUrl(Context context, String title, String url, String corpId, boolean needOauth, long appId, int auth) {
        Logger2.d(TAG, "startOpenApiUrl", "title", title, "url", url);

        if (TextUtils.isEmpty(url)) {
            return;
        }

        String shareTcntUrlByCode = ITcntDoc.get().getTcntUrlShareCode(url);
        if (ITcntDoc.get().isTcntUrl(url)) {
            if (!StringUtil2.isEmpty(shareTcntUrlByCode)) {
                IWeb.get().startTcntDocPreviewActivity(ResourceUtils.appContext, shareTcntUrlByCode, 0L);
            }
        } else if (IWeDoc.get().getWeDocUtil().isMailDocUrl(url)) {
            IWeDoc.get().setStartTime(System.currentTimeMillis());
            IWeDoc.get().getWeDocUtil().doLoginAndRefreshSt(url, new OnUrlReady() {
                @Override
                public void onReady(String shareUrl) {
                    Intent intent = IWeDoc.get().createIntentForMailDoc_DocPreviewActivity(ResourceUtils.appContext, shareUrl, 0L);
                    IWeDoc.get().startDocPreviewActivity(intent, ResourceUtils.getTopActivity());
                }
            });
        } else if (IWeDoc.get().getTnctDocUtil().isMailDocUrl(url)) {
            IWeDoc.get().getTnctDocUtil().doLoginAndRefreshSt(url, readyUrl -> {
                Intent intent = IWeDoc.get().createIntentForTcntDoc_TcntDocPreviewActivity(ResourceUtils.appContext, readyUrl, 0L);
                IWeDoc.get().startTcntDocPreviewActivity(intent, ResourceUtils.getTopActivity());
            });
        } else {
            IWeb.get().startWebActivityForCommon(context, title, url, corpId, needOauth, null, appId, auth);
        }
    }

    /**
     * No context, an empty corp id and no OAuth.
     */
    public static void startOpenApiUrl(String title, String url, long appId) {
        startOpenApiUrl(null, title, url, "", false, appId);
    }

    /**
     * Fetches the full app list at most once per minute: after a fetch at time t, calls up to
     * t+60000 ms skip. lastForceSyncTime is set before the fetch, so a failed fetch also waits out
     * the minute.
     */
    public static void syncCorpAppDetail() {
        long now = System.currentTimeMillis();
        long diff = Math.abs(now - lastForceSyncTime);
        Logger2.d(TAG, "syncCorpAppDetail", "interval", diff);
        if (diff > 1 * 60 * 1000L) {
            lastForceSyncTime = now;
            // 距上次强制拉取超过一分钟时，重新强制拉取应用列表
            OpenApiEngine.doForceGetAllCorpAppDetailList();
        }
    }

    /**
     * 获取企业应用列表
     */
    public static void syncEnterpriseManageAppList(final OpenApiEngineKey.AppListCallbackKey callback) {
        // Asks the service for the admin app list and passes the parsed details on.
        Logger2.d(TAG, "syncEnterpriseManageAppList");
        getOpenApiService().GetAdminAllCorpAppDetailList(new GetAppDetailListCallback() {
            @Override
            public void onResult(int errorCode, byte[][] data) {
                Logger2.d(TAG, "syncEnterpriseManageAppList onResult errorCode", errorCode, "data size", ResourceUtils.size(data));
                List<WwOpenapi.WSNewCorpAppDetail> list = OpenApiEngine.parseAppDetailList(data);
                if (null != callback) {
                    callback.onResult(errorCode, list);
                }
            }
        });
    }

    /**
     * 获取企业应用列表
     */
    public static void syncEnterpriseManageAppList(final AppListCallback callback) {
        // Posted through ThreadUtil.post, then converted by
        // IEnterpriseAppManagerHelper.transformData.
        Logger2.d(TAG, "syncEnterpriseManageAppList");
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                OpenApiEngine.syncEnterpriseManageAppList(new OpenApiEngineKey.AppListCallbackKey() {
                    @Override
                    public void onResult(int errorCode, List<WwOpenapi.WSNewCorpAppDetail> wsNewCorpAppDetailList) {
                        Logger2.d(TAG, "syncEnterpriseManageAppList onResult errorCode", errorCode,
                                "data size", ResourceUtils.size(wsNewCorpAppDetailList));
                        if (null != callback) {
                            callback.onResult(errorCode, IEnterpriseAppManagerHelper.get().transformData(wsNewCorpAppDetailList));
                        }
                    }
                });
            }
        });
    }

    /**
     * Joins user, party and tag names with the comma resource, then adds each circle's text from
     * getVisibleRangeText the same way.
     */
    public static CharSequence toDescription(WwOpenapi.AppVisibleRangeData description, List<WwOpenapi.CircleVisibleMetaData> appVisibleList) {
        CharSequence result = "";
        if (description != null) {
            int visibleUserItemCount = ResourceUtils.size(description.visibleVidItems);
            for (int i = 0; i < visibleUserItemCount; i++) {
                CharSequence username = StringUtil.bytesToString(description.visibleVidItems[i].name);
                if (!TextUtils.isEmpty(username)) {
                    if (!TextUtils.isEmpty(result)) {
                        username = TextUtils.concat(ResourceUtils.getString(R.string.str_comma), username);
                    }
                    result = TextUtils.concat(result, username);
                }
            }
            int visiblePartyItemCount = ResourceUtils.size(description.visiblePartyidItems);
            for (int i = 0; i < visiblePartyItemCount; i++) {
                CharSequence partyname = StringUtil.bytesToString(description.visiblePartyidItems[i].name);
                if (!TextUtils.isEmpty(partyname)) {
                    if (!TextUtils.isEmpty(result)) {
                        partyname = TextUtils.concat(ResourceUtils.getString(R.string.str_comma), partyname);
                    }
                    result = TextUtils.concat(result, partyname);
                }
            }
            int visibleTagItemCount = ResourceUtils.size(description.visibleTagidItems);
            for (int i = 0; i < visibleTagItemCount; i++) {
                CharSequence tagname = StringUtil.bytesToString(description.visibleTagidItems[i].name);
                if (!TextUtils.isEmpty(tagname)) {
                    if (!TextUtils.isEmpty(result)) {
                        tagname = TextUtils.concat(ResourceUtils.getString(R.string.str_comma), tagname);
                    }
                    result = TextUtils.concat(result, tagname);
                }
            }
        }
        if (appVisibleList != null) {
            for (WwOpenapi.CircleVisibleMetaData circleVisibleMetaData : appVisibleList) {
                if (circleVisibleMetaData != null) {
                    CharSequence temp = getVisibleRangeText(circleVisibleMetaData.visibleInfo);
                    if (!TextUtils.isEmpty(temp)) {
                        if (!TextUtils.isEmpty(result)) {
                            temp = TextUtils.concat(ResourceUtils.getString(R.string.str_comma), temp);
                        }
                        result = TextUtils.concat(result, temp);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Joins receiver user, party and tag names, putting a resource string and a space before each
     * name after the first.
     */
    public static String toDescription(WwWebmsg.MsgReceiver receiver) {
        CharSequence result = "";
        if (receiver != null) {
            int receiverCount = ResourceUtils.size(receiver.touserlist);
            for (int i = 0; i < receiverCount; i++) {
                WwWebmsg.toUserItem item = receiver.touserlist[i];
                if (item != null) {
                    CharSequence username = StringUtil.bytesToString(item.username);
                    if (!TextUtils.isEmpty(username)) {
                        if (!TextUtils.isEmpty(result)) {
                            username = TextUtils.concat(ResourceUtils.getString(R.string.str_clound_doc_email_send_ways), " ", username);
                        }
                        result = TextUtils.concat(result, username);
                    }
                }
            }
            int partyCount = ResourceUtils.size(receiver.topartylist);
            for (int i = 0; i < partyCount; i++) {
                WwWebmsg.toUserPartyItem item = receiver.topartylist[i];
                if (item != null) {
                    CharSequence partyname = StringUtil.bytesToString(item.partyname);
                    if (!TextUtils.isEmpty(partyname)) {
                        if (!TextUtils.isEmpty(result)) {
                            partyname = TextUtils.concat(ResourceUtils.getString(R.string.str_clound_doc_email_send_ways), " ", partyname);
                        }
                        result = TextUtils.concat(result, partyname);
                    }
                }
            }
            int tagCount = ResourceUtils.size(receiver.totaglist);
            for (int i = 0; i < tagCount; i++) {
                WwWebmsg.toUserTagItem item = receiver.totaglist[i];
                if (item != null) {
                    CharSequence name = StringUtil.bytesToString(item.tagname);
                    if (!TextUtils.isEmpty(name)) {
                        if (!TextUtils.isEmpty(result)) {
                            name = TextUtils.concat(ResourceUtils.getString(R.string.str_clound_doc_email_send_ways), " ", name);
                        }
                        result = TextUtils.concat(result, name);
                    }
                }
            }
        }
        // The CharSequence is converted by StringUtil.nullToEmpty before it is returned.
        return StringUtil.nullToEmpty(result);
    }

    /**
     * "" when serialization fails.
     */
    public static String toJSON(Object arg) {
        String result = "";
        try {
            result = JsonUtils.toJSONString(arg);
        } catch (Exception e) {
            Logger2.d(TAG, "toJSON", e);
        }
        return result;
    }

    /**
     * True when any stored detail has wxaInfo whose userName equals userName exactly.
     */
    public boolean containsWxaUserName(String userName) {
        List<WSNewCorpAppDetail> details = appDetailList;
        if (details == null || userName == null) {
            return false;
        }

        for (WSNewCorpAppDetail detail : details) {
            if (detail.wxaInfo != null && userName.equals(Utf8Utils.nullToEmpty(detail.wxaInfo.userName))) {
                return true;
            }
        }

        return false;
    }


    /**
     * 获取最新的应用消息
     *
     * @param appId   应用id
     * @param limit   最大的数量
     */
    public void requestNewAppMessageList(final long appId, final int limit, final AppOperationCallback callback) {
        // Gets the newest messages and, after a 5 ms post through ThreadUtils, merges them as a
        // new page: the first array is added and the second deleted.
        Logger.d(TAG, "requestNewAppMessageList appdId", appId, "limit", limit);
        getOpenApiService().GetNewAppMessages(appId, limit, new IGetAppMessagesCallback() {
            @Override
            public void onResult(int errorCode, AppMessage[] messages, AppMessage[] destList) {
                Logger.d(TAG, "requestNewAppMessageList GetNewAppMessages onResult");
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onGetAppMessagesResult(errorCode, true, limit, messages, destList, callback);
                    }
                }, 5L);
            }
        });
    }

    /**
     * 获取历史应用消息，appMessage 为空时先清空已缓存的消息
     */
    public void requestHistoryAppMessageList(final long appId, AppMessage appMessage, final int limit, final AppOperationCallback callback) {
        // A null anchor starts from the top, so the cached list and map are emptied first; results
        // are merged as a history page after a 5 ms post.
        Logger.d(TAG, "requestHistoryAppMessageList appdId", appId, "appMessage", appMessage, "limit", limit);

        if (appMessage == null) {
            appMessageList.clear();
            appMessageMap.clear();
        }

        getOpenApiService().GetHistoryAppMessages(appId, appMessage, limit, new IGetAppMessagesCallback() {

            @Override
            public void onResult(int errorCode, AppMessage[] destList, AppMessage[] messages) {
                Logger.d(TAG, "requestHistoryAppMessageList GetHistoryAppMessages onResult");
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onGetAppMessagesResult(errorCode, false, limit, destList, messages, callback);
                    }
                }, 5L);
            }
        });
    }

    public interface OperateRoomResultCallback {
        void onRobotOperateResult(int errorCode, OperateRoomRobotRsp rsp);
    }

    /**
     * Read-only view of the live list, so it shows later changes.
     */
    public final List<AppMessageItem> getAppMessageList() {
        return Collections.unmodifiableList(appMessageList);
    }

    /**
     * Null when no item has that id.
     */
    public final AppMessageItem findAppMessage(long messageId) {
        return appMessageMap.get(messageId);
    }

    /**
     * A null message is only logged; otherwise the serialized draft is written through the
     * service.
     */
    public static void writeApplicationMessageDraft(SendAppMsg sendAppMsg) {
        Logger.d(TAG, "writeApplicationMessageDraft appMsg is null", sendAppMsg == null);
        if (sendAppMsg == null) {
            return;
        }

        getOpenApiService().WriteApplicationMessageDraft(MessageNano.toByteArray(sendAppMsg));
    }

    /**
     * Both values are kept as given, even null; requestLocation needs both.
     */
    public void setCurrentCorpAppDetail(Context context, WSNewCorpAppDetail appDetail) {
        Logger.d(TAG, "setCurrentCorpAppDetail", "context", context, "detail is null", appDetail);
        mCurrentContext = context;
        currentAppDetail = appDetail;
    }

    /**
     * The app detail is cleared only when it is the same object as the current one; the context is
     * always cleared.
     */
    public void clearCurrentCorpAppDetail(WSNewCorpAppDetail appDetail) {
        mCurrentContext = null;
        if (appDetail == this.currentAppDetail) {
            this.currentAppDetail = null;
        }
    }

    public void addCallback(AppEventDispatcher.Listener listener) {
        eventDispatcher.addListener(listener);
    }

    public void removeCallback(AppEventDispatcher.Listener listener) {
        eventDispatcher.removeListener(listener);
    }

    /**
     * Returning true marks the message handled; other codes return false and are left to the
     * Handler's own handling.
     */
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REQUEST_LOCATION:
                requestLocation(false);
                return true;
            default:
                return false;
        }
    }

    /**
     * Removes only the queued request messages.
     */
    public void cancelLocationRequest() {
        mHandler.removeMessages(MSG_REQUEST_LOCATION);
    }

    /**
     * Stores the choice, then stops or starts requests: null and false cancel, true requests at
     * once with moveOnMap set, which skips the stored check. A setting-update event 100 carries 1
     * for true and 0 otherwise.
     */
    public void applyLocationSetting(long appId, Boolean enable) {
        saveLocationEnabled(appId, enable);

        if (enable == null || !enable) {
            cancelLocationRequest();
        } else {
            requestLocation(true);
        }

        AppUtils.getEventBus().publish("event_topic_setting_update", 100, enable != null && enable ? 1 : 0, 0, null);
    }

    /**
     * Restricted only when msgSvrId names a valid conversation, that conversation belongs to the
     * current app or no app is set, and checkCorpAppValidity fails, which may show a dialog.
     */
    public boolean isLocationRestricted(Context context, long msgSvrId) {
        boolean restricted = false;

        ConversationItem2 conv = ConversationManager.getInstance().getConversation(msgSvrId);
        if (conv != null && conv.isValid()) {
            if ((currentAppDetail == null || conv.getRemoteId() == currentAppDetail.appId)
                    && (!checkCorpAppValidity(context, currentAppDetail))) {
                restricted = true;
            }
        }

        return restricted;
    }

    /**
     * Needs both context and app; starts a request when moveOnMap is set or the app's setting is
     * null or true, and records the start time the listener uses for the next delay.
     */
    public void requestLocation(boolean moveOnMap) {
        if (mCurrentContext == null || currentAppDetail == null) {
            Logger.d(TAG, "requestLocation", "args is null");
            return;
        }

        Boolean enabled = isLocationEnabled(currentAppDetail.appId);
        if (moveOnMap || enabled == null || enabled) {
            mLastLocationTime = System.currentTimeMillis();
            Logger.v(TAG, "start request location...");
            LocationProvider.requestLocationUpdate(mTencentLocationListener);
        } else {
            Logger.d(TAG, "requestLocation disable", currentAppDetail.appId);
        }
    }

    public int getmMemberAnalysisUseType() {
        return this.memberAnalysisUseType;
    }

    public void setmMemberAnalysisUseType(int useType) {
        this.memberAnalysisUseType = useType;
    }

    public void setmCurrentFragmentTime(long currentPageTime) {
        this.fragmentTime = currentPageTime;
    }

    public void setWsNewCorpAppDetailList(List<WSNewCorpAppDetail> detailList) {
        this.appDetailList = detailList;
    }

    /**
     * Turns range data into selection items: users as "contact" with avatar, parties as "party",
     * tags as "tag", names read as UTF-8. Null data gives an empty range with no list.
     */
    public static VisualRange transformData(AppVisibleRangeData data) {
        VisualRange visualRange = new VisualRange();
        if (data != null) {
            List<InternalData> list = new ArrayList();
            if (data.visibleVidItems != null) {
                for (RangeVidItem vidItem : data.visibleVidItems) {
                    InternalData internalData = new InternalData();
                    internalData.id = vidItem.vid;
                    internalData.avatar = Utf8Utils.nullToEmpty(vidItem.headImageUrl);
                    internalData.name = Utf8Utils.nullToEmpty(vidItem.name);
                    internalData.type = "contact";
                    list.add(internalData);
                }

                for (RangePartyidItem partyidItem : data.visiblePartyidItems) {
                    InternalData internalData = new InternalData();
                    internalData.id = partyidItem.partyid;
                    internalData.name = Utf8Utils.nullToEmpty(partyidItem.name);
                    internalData.type = "party";
                    list.add(internalData);
                }

                for (RangeTagidItem tagidItem : data.visibleTagidItems) {
                    InternalData internalData = new InternalData();
                    internalData.id = tagidItem.tagid;
                    internalData.name = Utf8Utils.nullToEmpty(tagidItem.name);
                    internalData.type = "tag";
                    list.add(internalData);
                }
            }

            visualRange.selectList = list.toArray(new InternalData[list.size()]);
        }

        Logger.d(TAG, "transformData visualRange", describeVisibleRange(data), "ret", visualRange);
        return visualRange;
    }

    /**
     * Like the single-range variant, but each item also carries its circle's id, circles without
     * visibleInfo are skipped, and the items go to selectCircleList.
     */
    public static VisualRange transformData(List<CircleVisibleMetaData> dataList) {
        VisualRange visualRange = new VisualRange();
        if (dataList != null) {
            List<InternalData> list = new ArrayList();
            for (CircleVisibleMetaData data : dataList) {
                if (data.visibleInfo == null) {
                    continue;
                }
                for (RangeVidItem vidItem : data.visibleInfo.visibleVidItems) {
                    InternalData internalData = new InternalData();
                    internalData.id = vidItem.vid;
                    internalData.avatar = Utf8Utils.nullToEmpty(vidItem.headImageUrl);
                    internalData.name = Utf8Utils.nullToEmpty(vidItem.name);
                    internalData.type = "contact";
                    internalData.circleId = data.circleId;
                    list.add(internalData);
                }

                for (RangePartyidItem partyidItem : data.visibleInfo.visiblePartyidItems) {
                    InternalData internalData = new InternalData();
                    internalData.id = partyidItem.partyid;
                    internalData.name = Utf8Utils.nullToEmpty(partyidItem.name);
                    internalData.type = "party";
                    internalData.circleId = data.circleId;
                    list.add(internalData);
                }

                for (RangeTagidItem tagidItem : data.visibleInfo.visibleTagidItems) {
                    InternalData internalData = new InternalData();
                    internalData.id = tagidItem.tagid;
                    internalData.name = Utf8Utils.nullToEmpty(tagidItem.name);
                    internalData.type = "tag";
                    internalData.circleId = data.circleId;
                    list.add(internalData);
                }
            }

            visualRange.selectCircleList = list.toArray(new InternalData[list.size()]);
        }

        Logger.d(TAG, "transformData visualRange", "ret", visualRange);
        return visualRange;
    }

    /**
     * selectAll sets bAllRange only; otherwise items are split by type into the three arrays, with
     * unknown types and nulls dropped. An empty selection leaves the arrays at their defaults.
     */
    public static AppVisibleRangeData transformData(VisualRange visualRange) {
        AppVisibleRangeData data = new AppVisibleRangeData();
        if (visualRange != null) {
            if (visualRange.selectAll) {
                data.bAllRange = true;
            } else if (!AppUtils.isEmpty(visualRange.selectList)) {
                List vidItemsList = new ArrayList();
                List partyidItemsList = new ArrayList();
                List tagidItemsList = new ArrayList();

                for (InternalData internalData : visualRange.selectList) {
                    if (internalData != null) {
                        RangeVidItem vidItem;
                        RangePartyidItem partyidItem;
                        RangeTagidItem tagidItem;
                        if (TextUtils.equals(internalData.type, "contact")) {
                            vidItem = new RangeVidItem();
                            vidItem.vid = internalData.id;
                            vidItem.name = Utf8Utils.utf8Bytes(internalData.name);
                            vidItem.headImageUrl = Utf8Utils.utf8Bytes(internalData.avatar);
                            vidItemsList.add(vidItem);
                        } else if (TextUtils.equals(internalData.type, "party")) {
                            partyidItem = new RangePartyidItem();
                            partyidItem.partyid = internalData.id;
                            partyidItem.name = Utf8Utils.utf8Bytes(internalData.name);
                            partyidItemsList.add(partyidItem);
                        } else if (TextUtils.equals(internalData.type, "tag")) {
                            tagidItem = new RangeTagidItem();
                            tagidItem.tagid = internalData.id;
                            tagidItem.name = Utf8Utils.utf8Bytes(internalData.name);
                            tagidItemsList.add(tagidItem);
                        }
                    }
                }

                data.visibleVidItems = (RangeVidItem[]) vidItemsList.toArray(new RangeVidItem[vidItemsList.size()]);
                data.visiblePartyidItems = (RangePartyidItem[]) partyidItemsList.toArray(new RangePartyidItem[partyidItemsList.size()]);
                data.visibleTagidItems = (RangeTagidItem[]) tagidItemsList.toArray(new RangeTagidItem[tagidItemsList.size()]);
            }
        }

        Logger.d(TAG, "transformData visualRange", visualRange, "ret", describeVisibleRange(data));
        return data;
    }

    /**
     * 按圈子id分组，生成每个圈子的可见范围
     */
    public static CircleVisibleMetaDataList transformCircleData(VisualRange visualRange) {
        // Groups circle items by circleId into one AppVisibleRangeData each. Items (c1, contact),
        // (c2, tag), (c1, party) give two entries: c1 with one user and one party, c2 with one
        // tag.
        CircleVisibleMetaDataList result = new CircleVisibleMetaDataList();
        HashMap<Long, AppVisibleRangeData> outerMap = new HashMap();
        HashMap<Long, List<RangeVidItem>> vidItemMap = new HashMap();
        HashMap<Long, List<RangePartyidItem>> partyidItemMap = new HashMap();
        HashMap<Long, List<RangeTagidItem>> tagidItemsMap = new HashMap();

        if (visualRange != null && !AppUtils.isEmpty(visualRange.selectCircleList)) {
            List<RangeVidItem> vidItemsList;
            RangePartyidItem partyidItem;
            RangeTagidItem tagidItem;
            AppVisibleRangeData rangeData;
            // First pass: makes sure all three lists exist for the item's circle, then adds the
            // item to the list of its type.
            for (InternalData internalData : visualRange.selectCircleList) {
                if (internalData != null) {
                    if (vidItemMap.containsKey(internalData.circleId)) {
                        vidItemsList = vidItemMap.get(internalData.circleId);
                    } else {
                        vidItemsList = new ArrayList();
                        vidItemMap.put(internalData.circleId, vidItemsList);
                    }

                    List<RangePartyidItem> partyidItemList;
                    if (partyidItemMap.containsKey(internalData.circleId)) {
                        partyidItemList = partyidItemMap.get(internalData.circleId);
                    } else {
                        partyidItemList = new ArrayList();
                        partyidItemMap.put(internalData.circleId, partyidItemList);
                    }

                    List<RangeTagidItem> tagidItemList;
                    if (tagidItemsMap.containsKey(internalData.circleId)) {
                        tagidItemList = tagidItemsMap.get(internalData.circleId);
                    } else {
                        tagidItemList = new ArrayList();
                        tagidItemsMap.put(internalData.circleId, tagidItemList);
                    }

                    if (TextUtils.equals(internalData.type, "contact")) {
                        RangeVidItem vidItem1 = new RangeVidItem();
                        vidItem1.vid = internalData.id;
                        vidItem1.name = Utf8Utils.utf8Bytes(internalData.name);
                        vidItem1.headImageUrl = Utf8Utils.utf8Bytes(internalData.avatar);
                        vidItemsList.add(vidItem1);
                    } else if (TextUtils.equals(internalData.type, "party")) {
                        partyidItem = new RangePartyidItem();
                        partyidItem.partyid = internalData.id;
                        partyidItem.name = Utf8Utils.utf8Bytes(internalData.name);
                        partyidItemList.add(partyidItem);
                    } else if (TextUtils.equals(internalData.type, "tag")) {
                        tagidItem = new RangeTagidItem();
                        tagidItem.tagid = internalData.id;
                        tagidItem.name = Utf8Utils.utf8Bytes(internalData.name);
                        tagidItemList.add(tagidItem);
                    }
                }
            }

            // Second pass: builds each circle's range from its lists; a circle with several items
            // is rebuilt once per item from the same lists.
            for (InternalData internalData : visualRange.selectCircleList) {
                if (internalData != null) {
                    if (outerMap.containsKey(internalData.circleId)) {
                        rangeData = outerMap.get(internalData.circleId);
                    } else {
                        rangeData = new AppVisibleRangeData();
                        outerMap.put(internalData.circleId, rangeData);
                    }

                    vidItemsList = vidItemMap.get(internalData.circleId);
                    List<RangePartyidItem> partyidItemList = partyidItemMap.get(internalData.circleId);
                    List<RangeTagidItem> tagidItemList = tagidItemsMap.get(internalData.circleId);
                    rangeData.visibleVidItems = vidItemsList.toArray(new RangeVidItem[vidItemsList.size()]);
                    rangeData.visiblePartyidItems = partyidItemList.toArray(new RangePartyidItem[partyidItemList.size()]);
                    rangeData.visibleTagidItems = tagidItemList.toArray(new RangeTagidItem[tagidItemList.size()]);
                }
            }

            List<CircleVisibleMetaData> list = new ArrayList();
            // Keys come out in HashMap order, so the order of circles in the result is not
            // defined.
            Iterator iterator = outerMap.keySet().iterator();

            while (iterator.hasNext()) {
                long circleId = (Long) iterator.next();
                CircleVisibleMetaData circleVisibleMetaData = new CircleVisibleMetaData();
                circleVisibleMetaData.circleId = circleId;
                circleVisibleMetaData.visibleInfo = outerMap.get(circleId);
                list.add(circleVisibleMetaData);
            }

            result.visibleInfoList = list.toArray(new CircleVisibleMetaData[list.size()]);
        }

        Logger.d(TAG, "transformData visualRange", visualRange);
        return result;
    }

    /**
     * 取出已记录的应用安装列表并清空
     */
    public Collection<Long> fetchInstalledAppIds() {
        // Copy then clear, so each id is handed out once.
        Collection<Long> readIds = new HashSet(installedAppIds);
        installedAppIds.clear();
        Logger.d(TAG, "fetchInstalledAppIds size", readIds.size());
        return readIds;
    }

    /**
     * Adds the id of each cached app whose flag passes AppFlags.isFlagSet; ids marked earlier
     * stay.
     */
    public void markInstalledAppIds() {
        for (WSNewCorpAppDetail detail : GetCachedCorpAppsGroups()) {
            if (detail != null && AppFlags.isFlagSet(detail.appFlag)) {
                installedAppIds.add(detail.id);
            }
        }

        Logger.d(TAG, "markInstalledAppIds mInstalledAppIds size", installedAppIds.size());
    }

    /**
     * Only the installed ids are cleared; messages and location state stay.
     */
    public void clear() {
        installedAppIds.clear();
    }

    /**
     * 59 notifies listeners with code 100; 83 carries a message id to remove from the cache; 98
     * publishes app-manager event 104; 91 asks the service to check and notify the employee state.
     */
    public void onObserve(int type, NotificationInfo info) {
        Logger.d(TAG, "onObserve", "type", type, "info", info);

        switch (type) {
            case 59:
                if (eventDispatcher != null) {
                    eventDispatcher.notifyListeners(100, 0, 0, null, null);
                }
                break;
            case 83: // NOTIFICATION_APPMSG_DELETE
                try {
                    // A detail that is null or not a Long throws here, and the catch logs it.
                    final long messageId = (Long) info.getDetail();
                    Logger.d(TAG, "onObserve NOTIFICATION_APPMSG_DELETE messageId", messageId);
                    clearAppMessageAndNotify(messageId);
                } catch (Exception e) {
                    Logger.t(TAG, "onObserve NOTIFICATION_APPMSG_DELETE e", e);
                }
                break;

            case 98:
                AppUtils.getEventBus().publish("event_topic_app_manager_update", 104, 0, 0, null);
                break;

            case 91:
                OpenApiEngine.getOpenApiService().MdCheckEmployeeAndNotifyIfNeeded();
                break;
        }
    }

    /** The app's location setting (null: not decided yet); null for no app. */
    public static Boolean isLocationEnabled(WwOpenapi.WSNewCorpAppDetail detail) {
        return detail == null ? null : isLocationEnabled(detail.appId);
    }

    /** Stores the app's location setting. */
    private void setLocationEnabled(WwOpenapi.WSNewCorpAppDetail detail, boolean enabled) {
        // A null detail does nothing.
        if (detail != null) {
            saveLocationEnabled(detail.appId, enabled);
        }
    }

    /** One more location request failed. */
    private void onLocationFailed() {
        locationFailedCount++;
    }

    /** Location cannot be had for the app: the periodic requests stop. */
    private void handleLocationFailure(long appId, String reason) {
        // reason is only logged, and the failure count is left as it is.
        Logger2.d(TAG, "handleLocationFailure appId", appId, "reason", reason, "failedCount", locationFailedCount);
        cancelLocationRequest();
    }

    /** Stores the app's status (its location setting). */
    private void updateAppStatus(long appId, Boolean value) {
        saveLocationEnabled(appId, value);
    }

    /**
     * Same as isSupportApplicationMessageSend with the flag.
     */
    public static boolean isSupportApplicationMessageSend2(WwOpenapi.WSNewCorpAppDetail detail, boolean ignoreAdminCheck) {
        return isSupportApplicationMessageSend(detail, ignoreAdminCheck);
    }

    /** Fetches the details of all the user's apps from the server; the callback (may be null) gets them. */
    public static void forceLoadAllAppDetails(final OpenApiEngineKey.AppListCallbackKey callback) {
        // Nothing happens without a service; the callback, if any, gets the code and the parsed
        // details.
        if (getOpenApiService() == null) {
            return;
        }
        getOpenApiService().GetAllCorpAppDetailList(new GetAppDetailListCallback() {
            @Override
            public void onResult(int errorCode, byte[][] data) {
                List<WwOpenapi.WSNewCorpAppDetail> list = parseAppDetailList(data);
                if (callback != null) {
                    callback.onResult(errorCode, list);
                }
            }
        });
    }

    /**
     * Same range as isBuiltInAppId.
     */
    public static boolean isCorpAppIdRange(long appId) {
        return isBuiltInAppId(appId);
    }

    /**
     * Same set as isSpecialApp.
     */
    public static boolean isSpecialAppId(long appId) {
        return isSpecialApp(appId);
    }

    /** Opens the app's detail screen from the message msgServerId. */
    public static void showAppDetail(Activity activity, WwOpenapi.WSNewCorpAppDetail detail, long msgServerId) {
        // Same as openAppDetail.
        openAppDetail(activity, detail, msgServerId);
    }

    /** Fetches the workbench groups from the server (the apps of each, serialized). */
    private static void fetchCorpAppGroups(GetCorpAppGroupsCallback callback) {
        // The reply is a three-level array, which transformAppDetails flattens.
        getOpenApiService().GetCorpAppsGroups(callback);
    }

    /** The enterprise apps component, carried out by the engine's static methods. */
    public static class Api implements com.tencent.wework.msg.api.IOpenApi {

        @Override
        public String toJSON(Object object) {
            // Serializes with fastjson directly, so errors propagate, unlike the static toJSON,
            // which returns "".
            return com.alibaba.fastjson.JSON.toJSONString(object);
        }

        @Override
        public void getCorpAppGroupList(OpenApiEngineKey.AppListCallbackKey callback) {
            OpenApiEngine.getCorpAppGroupList(callback);
        }

        @Override
        public WwOpenapi.WSNewCorpAppDetail getCachedOneCorpAppDetail(long appId) {
            return OpenApiEngine.getCachedOneCorpAppDetail(appId);
        }

        @Override
        public boolean isSupportApplicationMessageSend(WwOpenapi.WSNewCorpAppDetail appDetail) {
            return OpenApiEngine.isSupportApplicationMessageSend(appDetail);
        }

        @Override
        public boolean canEnterpriseAppSendMessage(WwOpenapi.WSNewCorpAppDetail appDetail) {
            return OpenApiEngine.canEnterpriseAppSendMessage(appDetail);
        }

        @Override
        public android.content.Intent getIntent_OpenApiDetailActivity(android.content.Context context, int from, long appId, String name,
                                                                      String imgId, String homeInfo, String desc, byte[] reportLocFlag) {
            return OpenApiDetailActivity.obtainIntent(context, from, appId, name, imgId, homeInfo, desc, reportLocFlag);
        }

        @Override
        public int getDefaultAppIconRes() {
            return OpenApiEngine.getDefaultAppIconRes();
        }

        @Override
        public WwOpenapi.WSNewCorpAppDetail SyncGetCachedAppDetailByOpenAppID(long openAppId) {
            return OpenApiEngine.SyncGetCachedAppDetailByOpenAppID(openAppId);
        }

        @Override
        public boolean isVisibleApp(WwOpenapi.WSNewCorpAppDetail appDetail) {
            return OpenApiEngine.isVisibleApp(appDetail);
        }

        @Override
        public void getEnterpriseManageAppList(OpenApiEngineKey.AppListCallbackKey callback) {
            OpenApiEngine.getEnterpriseManageAppList(callback);
        }

        @Override
        public boolean isAppAvailable(long appId) {
            return OpenApiEngine.isAppAvailable(appId);
        }

        @Override
        public int getWorkbenchAppIconResFromBusinessIdImpl(int businessId) {
            return OpenApiEngine.getWorkbenchAppIconResFromBusinessId(businessId);
        }

        @Override
        public int getDefaultAppBigIconResFromBusinessId(int businessId) {
            return OpenApiEngine.getDefaultAppBigIconResFromBusinessId(businessId);
        }

        @Override
        public void clear() {
            // Clears the singleton's installed ids.
            OpenApiEngine.getInstance().clear();
        }

        @Override
        public void clearLastForceSyncTime() {
            OpenApiEngine.clearLastForceSyncTime();
        }

        @Override
        public int increaseConversationHasLoadCount() {
            return OpenApiEngine.increaseConversationHasLoadCount();
        }

        @Override
        public void getCorpAppGroupList(final OpenApiEngineKey.CorpAppListCallback callback) {
            // Adapts the list callback; callback is called without a null check, so it must be
            // non-null.
            OpenApiEngine.getCorpAppGroupList(new OpenApiEngineKey.AppListCallbackKey() {
                @Override
                public void onResult(int errorCode, List<WSNewCorpAppDetail> list) {
                    callback.onCorpAppListLoaded(errorCode, list);
                }
            });
        }

        @Override
        public void setWsNewCorpAppDetailList(List<WSNewCorpAppDetail> list) {
            OpenApiEngine.getInstance().setWsNewCorpAppDetailList(list);
        }

        @Override
        public String debug(WSNewCorpAppDetail detail) {
            return OpenApiEngine.debug(detail);
        }

        @Override
        public boolean MdCheckEmployeeFromCache() {
            return OpenApiEngine.MdCheckEmployeeFromCache();
        }

        @Override
        public boolean MdCheckCorpOpenPayBillFromCache() {
            return OpenApiEngine.MdCheckCorpOpenPayBillFromCache();
        }

        @Override
        public boolean isVisibleApp(AppItem2 appItem) {
            return OpenApiEngine.isVisibleApp(appItem);
        }

        @Override
        public boolean isHiddenApp(AppItem2 appItem) {
            return OpenApiEngine.isAppItemHidden(appItem);
        }

        @Override
        public void setHiddenApp(long appId, int subId, boolean hidden) {
            OpenApiEngine.setHiddenApp(appId, subId, hidden);
        }

        @Override
        public void prepareGlobalAppHideId() {
            OpenApiEngine.prepareGlobalAppHideId();
        }

        @Override
        public void clearGlobalAppHideId() {
            OpenApiEngine.clearGlobalAppHideId();
        }

        @Override
        public boolean hasAppHideConfig() {
            return OpenApiEngine.hasAppHideConfig();
        }

        @Override
        public void reportAppEvent(long appId, long businessId, String btnKey, int type, Object data, ReportAppEventCallback callback) {
            OpenApiEngine.reportAppEvent(appId, businessId, btnKey, type, data, callback);
        }

        @Override
        public void reportAppEvent(long appId, String btnKey, int type, ReportAppEventCallback callback) {
            OpenApiEngine.reportAppEvent(appId, btnKey, type, callback);
        }

        @Override
        public void startOpenApiUrl(android.content.Context context, String title, String url, String corpId, boolean needOauth, long appId, int requestCode) {
            OpenApiEngine.startOpenApiUrl(context, title, url, corpId, needOauth, appId, requestCode);
        }

        @Override
        public void fetchUserCorpAppCustomInfo(int appOpenId, com.tencent.wework.foundation.callback.ICommonResultDataISBsCallback callback) {
            OpenApiEngine.fetchUserCorpAppCustomInfo(appOpenId, callback);
        }
    }
}
