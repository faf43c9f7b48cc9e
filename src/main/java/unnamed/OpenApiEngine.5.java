package unnamed;
import android.os.Handler;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.model.OpenApiEngineKey;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.GetCorpAppGroupsCallback;
import com.tencent.wework.foundation.callback.ICommonDataCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.OpenApiService;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.notification.INotificationObserver;
import com.tencent.wework.login.api.IAccount;
import java.util.List;

public class OpenApiEngine implements Handler.Callback, INotificationObserver {
    private static final String TAG = "OpenApiEngine";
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

    public static class AppSubId {
        public long appId = 0;
        public int mSubId = 0;

        public AppSubId(long id, int subId) {
            this.appId = id;
            this.mSubId = subId;
        }
    }

    public static final String KEY_CONVERSATION_HAS_LOAD_COUNT = "conversation_load_count";

    public static int increaseConversationHasLoadCount() {
        int conversationHasLoadCount = ActivationStore.getInstance().getPreferences().getInt(KEY_CONVERSATION_HAS_LOAD_COUNT, 0);
        // Caps the stored count at 1: a value of 0 is raised to 1 and saved, any value of 1 or
        // more is left unchanged. The first call returns 1 and every later call returns the stored
        // value without writing.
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

    public static boolean isAppAvailable(long appId) {
        WwOpenapi.WSNewCorpAppDetail openApiWSNewCorpAppDetail = getCachedOneCorpAppDetail(appId);
        // The null check is repeated inside isAppEnabled. A missing cache entry or a parse failure
        // both yield false here.
        return (null != openApiWSNewCorpAppDetail) && isAppEnabled(openApiWSNewCorpAppDetail);
    }

    /**
     * Both ids must be in the corp app range. Equal ids match, and two different ids also match
     * when both are special app ids.
     */
    public static boolean isBusinessEqual(long oneAppId, long otherAppId) {
        return isCorpAppIdRange(oneAppId) && isCorpAppIdRange(otherAppId) &&
                (oneAppId == otherAppId || isSpecialAppId(oneAppId) && isSpecialAppId(otherAppId));
    }

    public interface AppOperationCallback {
        void onResult(int errorCode,
                      boolean opType,
                      boolean isVideo,
                      AppMessageItem pbAppMessageItem);
    }

    public static void getEnterpriseManageAppList(final OpenApiEngineKey.AppListCallbackKey callback) {
        L.d(TAG, "getEnterpriseManageAppList");

        fetchEnterpriseManageAppList(new OpenApiEngineKey.AppListCallbackKey() {
            @Override
            public void onResult(int errorCode, List<WwOpenapi.WSNewCorpAppDetail> data) {
                L.d(TAG, "getEnterpriseManageAppList fetchEnterpriseManageAppList onResult errorCode", errorCode, "data size", ResourceUtils.getSize(data));
                if (null != callback) {
                    callback.onResult(errorCode, data);
                    // The cached list is delivered first, then a sync is started with the same
                    // callback, so the callback can be invoked twice: once from the fetch and
                    // again from the sync.
                    syncEnterpriseManageAppList(callback);
                }
            }
        });
    }

    public static void getEnterpriseManageAppList(final AppListCallback callback) {
        L.d(TAG, "getEnterpriseManageAppList");

        fetchEnterpriseManageAppList(new AppListCallback() {
            @Override
            public void onResult(int errorCode, List<AppData> data) {
                L.d(TAG, "getEnterpriseManageAppList fetchEnterpriseManageAppList onResult errorCode", errorCode, "data size", ResourceUtils.getSize(data));
                if (null != callback) {
                    callback.onResult(errorCode, data);
                    // Same two-step order as the keyed overload: the fetched result first, then a
                    // sync that reports through the same callback.
                    syncEnterpriseManageAppList(callback);
                }
            }
        });
    }

    public static OpenApiService getOpenApiService() {
        OpenApiService openApiService = null;
        try {
            // Any failure along the profile and service chain is logged and turns into a null
            // result, so every caller must check for null before use.
            openApiService = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().getOpenApiService();
        } catch (Exception e) {
            L.t(TAG, "getOpenApiService", e);
        }
        return openApiService;
    }

    public static long getWebHashId() {
        StringBuilder builder = new StringBuilder();
        // The vid followed by the current time in milliseconds is hashed, so two calls in the same
        // millisecond for the same account return the same id.
        builder.append(String.valueOf(((IAccount) MK.service(IAccount.class)).getVid()));
        builder.append(String.valueOf(System.currentTimeMillis()));
        long hashId = stringHash(builder.toString());
        L.d(TAG, "getWebHashId ", hashId);
        return hashId;
    }

    public static String getAnnounceShareInfo(int sharedUserType) {
        String info = "";
        // Only types 0, 1 and 2 map to a string. Any other type returns the empty string.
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

    public static void getCorpAppGroupList(final OpenApiEngineKey.AppListCallbackKey callback) {
        List<WwOpenapi.WSNewCorpAppDetail> data = OpenApiEngine.GetCachedCorpAppsGroups();
        L.d(TAG, "getCorpAppGroupList ret", ResourceUtils.getSize(data));
        // The cache is used only when it is non-empty. An empty or missing cache triggers a
        // network fetch whose raw nested byte arrays are converted to details before the callback
        // runs.
        if (ResourceUtils.isEmpty(data)) {
            fetchCorpAppGroups(new GetCorpAppGroupsCallback() {
                @Override
                public void onResult(int errorCode, byte[][][] data) {
                    L.d(TAG, "getCorpAppGroupList onResult errorCode", errorCode, "data size", ResourceUtils.getLength(data));
                    final List<WwOpenapi.WSNewCorpAppDetail> appDetailList = transformAppDetails(data);
                    if (null != callback) {
                        callback.onResult(errorCode, appDetailList);
                    }
                }
            });
        } else {
            if (null != callback) {
                // A cache hit always reports error code 0.
                callback.onResult(0, data);
            }
        }
    }

    public static WwOpenapi.WSNewCorpAppDetail getCachedOneCorpAppDetail(long appId) {
        WwOpenapi.WSNewCorpAppDetail appDetail = null;
        if (null != getOpenApiService()) {
            // The service is looked up again here, so it may differ from the instance checked on
            // the line above. A null byte array returns null, and a parse failure is logged and
            // also returns null.
            byte[] data = getOpenApiService().GetCachedOneCorpAppDetail(appId);
            if (null == data) {
                return null;
            }
            try {
                appDetail = WwOpenapi.WSNewCorpAppDetail.parseFrom(data);
            } catch (Exception e) {
                L.t(TAG, "getCachedOneCorpAppDetail", e);
            }
        }
        return appDetail;
    }

    public static int getEnterpriseMessageReceiveType() {
        int value = 0;
        try {
            Common.GlobalQYHTips tips = (Common.GlobalQYHTips) Application.getInstance().GetProfileManager().GetCurrentProfile()
                    .getSettings().getValue(Common.cMDQYHTIPS);
            if (null != tips) {
                // Falls back to 0 when the setting is absent or reading it throws.
                value = tips.tipstype;
            }
        } catch (Exception e) {
            L.e(TAG, "enterpriseMessageReceiveType");
        }
        return value;
    }

    public static boolean isQyhApiDetail(WwOpenapi.WSNewCorpAppDetail detail) {
        return null != detail && detail.isFromQyhApi;
    }

    public static boolean isEnterpriseWxPlguinBlockChatMsg() {
        boolean value = false;
        try {
            value = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings()
                    .getValueBool(Common.cMDBOOLWXPLGUINBLOCKCHATMSG, false);
        } catch (Exception e) {
            L.e(TAG, "isEnterpriseWxPlguinBlockChatMsg error");
        }
        return value;
    }

    public static final int getDefaultAppIconRes() {
        return 2131231007;
    }

    public static int getWorkbenchAppIconResFromBusinessId(int businessId) {
        boolean adjustWorkbenchSize = false;
        // The corp info decides whether the squared workbench variant of each icon is used.
        if (null != IEnterpriseMgr.get().getCurrentCorpInfo() && null != IEnterpriseMgr.get().getCurrentCorpInfo()) {
            adjustWorkbenchSize = IEnterpriseMgr.get().getCurrentCorpInfo().isWorkbenchSquared;
        }
        int appIconRes = getDefaultAppIconRes();
        // The constants are longs, but every current id fits in an int, so the casts keep the case
        // labels distinct. Ids not listed here fall back to the default icon.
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
            // Related ids share one icon: remind and minutes, schedule and punch card, approval
            // and report, drive and cowork.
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
            // Some icons, this one included, have no squared variant and ignore
            // adjustWorkbenchSize.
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
        int appIconRes = getDefaultAppIconRes();
        // Ids not listed here, such as wecomment, evection, intelligent approve and gov msg, get
        // the default icon in the big-icon set.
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

    public static void getOneCorpAppDetailByAppId(long appId, final OpenApiEngineKey.AppDetailCallback callback) {
        if (null != OpenApiEngine.getOpenApiService()) {

            // The service call is always made from the main thread. Calls arriving from another
            // thread are posted there first, so the result arrives asynchronously either way.
            if (ThreadUtil.isMainThread()) {
                OpenApiEngine.getOpenApiService().GetNewOneCorpAppDetailByAppId(appId, new ICommonDataCallback() {
                    @Override
                    public void onResult(byte[] data) {
                        try {
                            // A null or unparsable payload is only logged, and the callback is
                            // never called on that path. This differs from getOneCorpAppDetail,
                            // which reports error 1.
                            WwOpenapi.WSNewCorpAppDetail detail = WwOpenapi.WSNewCorpAppDetail.parseFrom(data);
                            L.d(TAG, "getOneCorpAppDetailByAppId", "id", detail.id, "appId", detail.appId);
                            if (null != callback) {
                                callback.onResult(0, detail);
                            }
                        } catch (Exception e) {
                            L.t(TAG, "getOneCorpAppDetailByAppId", e);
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
                                    L.d(TAG, "getOneCorpAppDetailByAppId", "id", detail.id, "appId", detail.appId);
                                    if (null != callback) {
                                        callback.onResult(0, detail);
                                    }
                                } catch (Exception e) {
                                    L.t(TAG, "getOneCorpAppDetailByAppId", e);
                                }

                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Returns true only when the request was issued. The detail itself arrives later through the
     * callback: error 0 with the detail, or error 1 with null when the data is missing or fails to
     * parse.
     */
    public static boolean getOneCorpAppDetail(long id, final OpenApiEngineKey.AppDetailCallback callback) {
        if (null != OpenApiEngine.getOpenApiService()) {
            OpenApiEngine.getOpenApiService().GetOneCorpAppDetail(id, new ICommonDataCallback() {
                @Override
                public void onResult(byte[] data) {
                    if (null == data) {
                        L.d(TAG, "getOneCorpAppDetail", "data == null");
                        if (null != callback) {
                            callback.onResult(1, null);
                        }
                        return;
                    }

                    try {
                        WwOpenapi.WSNewCorpAppDetail detail = WwOpenapi.WSNewCorpAppDetail.parseFrom(data);
                        L.d(TAG, "getOneCorpAppDetail", debug(detail));
                        if (null != callback) {
                            callback.onResult(0, detail);
                        }
                    } catch (Exception e) {
                        L.t(TAG, "getOneCorpAppDetail", e);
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
     * Builds local sample content for display types 1 to 4, one style per type. Any other type
     * gets only the app id and type set.
     */
    public static WwOpenapi.UserCorpAppCustomInfo getMockUserCorpAppCustomInfo(int appId, int type) {
        final WwOpenapi.UserCorpAppCustomInfo customInfo = new WwOpenapi.UserCorpAppCustomInfo();

        customInfo.appOpenId = appId;
        customInfo.type = type;
        switch (type) {
            case 1: {
                customInfo.userKeyWord = new WwOpenapi.UserCorpAppCustomKeyWordStyle();
                // Four keyword items with fixed sample values, each paired with a key taken from a
                // string resource.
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

    public static boolean hasAppHideConfig() {
        // Without a profile there is no config to read, so the result is false. Any exception
        // while reading is swallowed and also gives false.
        if (!((IAccount) MK.service(IAccount.class)).isProfileExist()) {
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
            // True only when at least one hidden-app entry exists.
            if (appHideId.item.length > 0) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    public static boolean hasFollowWxPlugin() {
        if (!((IAccount) MK.service(IAccount.class)).isProfileExist()) {
            return false;
        }
        final User loginUser = ((IAccount) MK.service(IAccount.class)).getLoginUser();
        if (null == loginUser || null == loginUser.getInfo()) {
            return false;
        }
        // The attr value must be positive and also have the bit 33554432 (1 << 25) set.
        return loginUser.getInfo().attr > 0 && ResourceUtils.hasFlag(loginUser.getInfo().attr, 33554432L);
    }
}
