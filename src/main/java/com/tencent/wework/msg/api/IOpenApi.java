package com.tencent.wework.msg.api;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.model.OpenApiEngineKey;
import com.tencent.wework.foundation.model.pb.WwOpenapi;

import java.util.List;

/** The enterprise apps component: the apps open to the user and their details. */
public interface IOpenApi {

    static IOpenApi get() {
        return MK.service(IOpenApi.class);
    }

    /** Drops the apps kept for the user. */
    void clear();

    /** Forgets when the apps were last fetched in full, so the next fetch is a full one. */
    void clearLastForceSyncTime();

    /** One more conversation list load; answers how many there have been. */
    int increaseConversationHasLoadCount();

    /** The apps of the workbench groups: the local copy, or fetched when there is none. */
    void getCorpAppGroupList(OpenApiEngineKey.AppListCallbackKey callback);

    /** The app's detail from the local copy, or null. */
    WwOpenapi.WSNewCorpAppDetail getCachedOneCorpAppDetail(long appId);

    /** The detail of the app with this open app id from the local copies, or null. */
    WwOpenapi.WSNewCorpAppDetail SyncGetCachedAppDetailByOpenAppID(long openAppId);

    /** Whether the user may send messages to the people of the app (it takes application messages). */
    boolean isSupportApplicationMessageSend(WwOpenapi.WSNewCorpAppDetail appDetail);

    /** Whether the app can send the enterprise's messages. */
    boolean canEnterpriseAppSendMessage(WwOpenapi.WSNewCorpAppDetail appDetail);

    /** The page of the app (its id, name, picture, home page, description and location setting), opened from the page of from. */
    android.content.Intent getIntent_OpenApiDetailActivity(android.content.Context context, int from, long appId, String name,
                                                           String imgId, String homeInfo, String desc, byte[] reportLocFlag);

    /** The icon of an app that has none of its own. */
    int getDefaultAppIconRes();

    /** Whether the app may show on the workbench. */
    boolean isVisibleApp(WwOpenapi.WSNewCorpAppDetail appDetail);

    /** The apps the enterprise manages (its own and its home-school apps): fetched, then synced again. */
    void getEnterpriseManageAppList(OpenApiEngineKey.AppListCallbackKey callback);
    /** Whether the app is open to the user (its detail is kept and enabled). */
    boolean isAppAvailable(long appId);

    /** The workbench icon of the app businessId, the default icon for an unknown one. */
    int getWorkbenchAppIconResFromBusinessIdImpl(int businessId);

    /** The big icon of the app businessId, the default one for an unknown one. */
    int getDefaultAppBigIconResFromBusinessId(int businessId);

    /** The same, told to a listener of the loaded list. */
    void getCorpAppGroupList(OpenApiEngineKey.CorpAppListCallback callback);

    /** Keeps the list of the user's apps as the one the component works on. */
    void setWsNewCorpAppDetailList(List<WwOpenapi.WSNewCorpAppDetail> list);

    /** The app's detail as a line of text for the log. */
    String debug(WwOpenapi.WSNewCorpAppDetail detail);

    /** Whether the signed-in user is an employee the enterprise pays through the app (local copy). */
    boolean MdCheckEmployeeFromCache();

    /** Whether the enterprise has opened paying bills through the app (local copy). */
    boolean MdCheckCorpOpenPayBillFromCache();

    /** Whether the workbench shows the app (the pay-bill app only to employees the cache allows). */
    boolean isVisibleApp(unnamed.AppItem2 appItem);

    /** Whether the user (or the enterprise's hide config) hid the app from the workbench. */
    boolean isHiddenApp(unnamed.AppItem2 appItem);

    /** Hides or shows the app (its sub-app subId) on the user's workbench. */
    void setHiddenApp(long appId, int subId, boolean hidden);

    /** Reads the hide config once for a run of isHiddenApp calls; clearGlobalAppHideId ends it. */
    void prepareGlobalAppHideId();

    void clearGlobalAppHideId();

    /** Whether the user's hide config holds any entry. */
    boolean hasAppHideConfig();

    /** Reports the user's event (type) on an app, by app id and business id, to the server. */
    void reportAppEvent(long appId, long businessId, String btnKey, int type, Object data, com.tencent.wework.foundation.callback.ReportAppEventCallback callback);

    void reportAppEvent(long appId, String btnKey, int type, com.tencent.wework.foundation.callback.ReportAppEventCallback callback);

    /** Opens an app's address (a document address in its viewer), signed in (OAuth) when needOauth. */
    void startOpenApiUrl(android.content.Context context, String title, String url, String corpId, boolean needOauth, long appId, int auth);

    /** The user's own content of the app (its open id), as a serialized GetUserCorpAppCustomInfoRsp. */
    void fetchUserCorpAppCustomInfo(int appOpenId, com.tencent.wework.foundation.callback.ICommonResultDataISBsCallback callback);

    /** The object of this class that the JSON text describes; null for text that is no such JSON. */
    default <T> T parseObject(String json, Class<T> type) {
        try {
            return com.alibaba.fastjson.JSON.parseObject(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The app's detail from the server; answers whether the request went out. */
    default boolean getOneCorpAppDetail(long id, OpenApiEngineKey.AppDetailCallback callback) {
        return unnamed.OpenApiEngine.getOneCorpAppDetail(id, callback);
    }

    /** What a scanned address of that scan type does, from the server. */
    default void GetUrlActionCode(String url, String type, OpenApiEngineKey.UrlActionCodeCallback callback) {
        unnamed.OpenApiEngine.GetUrlActionCode(url, type, callback);
    }

    /** The object as JSON text (its public fields and getters). */
    String toJSON(Object object);
}
