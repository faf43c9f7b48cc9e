/*
 * Builds the enterprise app list shown to the user from server app details and keeps the result in
 * a static cache that every instance shares. Each instance registers for the settings-update event
 * topic when it is built and stays registered until release is called. A settings event with
 * message id 103 calls requestRemoteData, whose callback onCorpAppListLoaded stores the detail
 * list, converts it through updateOpenApiData and transform into openApiApps, and then calls
 * refreshUi. refreshUi rebuilds cachedApps through the subclass's buildAppList and notifies the
 * weakly held ToggleCallback. The static helpers turn one detail into an AppItem2 and decide from
 * the current corp config whether a built-in app is open.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.api.IWxApp;
import com.tencent.mm.api.IWxAppApi;
import com.tencent.mm.api.IdKey_78503230.FromScene;
import com.tencent.mm.api.IdKey_78503230;
import com.tencent.wework.common.model.OpenApiEngineKey;
import org.jdeferred.FailCallback;
import com.tencent.wework.common.model.OpenApiEngineKey.CorpAppListCallback;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.msg.api.IOpenApi;
import com.tencent.wework.namecard.api.INameCard;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AppTransformer implements OpenApiEngineKey.CorpAppListCallback, TPFEventListener {
    /**
     * Shared by all instances. rebuildAppList clears and refills this same list, so getAppItemById
     * and getDataCount read whatever list was built last by any instance.
     */
    private static List<AppItem2> cachedApps = new ArrayList();
    private boolean corpVerified;
    /**
     * Held weakly so this helper does not keep the callback alive. Once the callback has been
     * collected, refreshUi still rebuilds the list but notifies no one.
     */
    private WeakReference<ToggleCallback> listenerRef;
    protected boolean hasGroupOrder;
    /**
     * Controls the per-detail debug log in updateOpenApiData. -1 turns it off; any other value is
     * the size of the last non-empty detail list. It starts at 0, so logging is on by default.
     */
    private int lastDetailCount;
    private List<AppItem2> localApps = new ArrayList();
    private List<AppItem2> openApiApps = new ArrayList();
    private List<AppItem2> thirdPartyApps = new ArrayList();
    private String[] TOPICS = new String[] { "event_topic_setting_update" };

    public AppTransformer(ToggleCallback toggleCallback) {
        this.listenerRef = new WeakReference(toggleCallback);
        // Registers this instance as the listener, so matching events reach onTPFEvent.
        ResourceUtils.getEventCenter().register(this, this.TOPICS);
    }

    /** Stops the settings events that the constructor registered for; the owner calls it when done. */
    public void release() {
        ResourceUtils.getEventCenter().unregister(this.TOPICS, this);
    }

    /**
     * When the cache holds items, this is a linear search that compares
     * String.valueOf(getUniqueId()) with appId. It returns null on no match and does not fall back
     * to the server cache. Only when the cache is null or empty does it parse appId as a long and
     * convert the cached server detail. A null or non-numeric appId makes Long.valueOf throw; that
     * exception is caught and logged, and the method returns null.
     */
    public static AppItem2 getAppItemById(String appId) {
        if (cachedApps != null && cachedApps.size() > 0) {
            Iterator<AppItem2> iterator = cachedApps.iterator();

            AppItem2 appItem2;
            // Tests hasNext before each next call, so the loop ends with null once every item has
            // been compared.
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                appItem2 = iterator.next();
            } while(!String.valueOf(appItem2.getUniqueId()).equals(appId));

            return appItem2;
        } else {
            WwOpenapi.WSNewCorpAppDetail detail = null;

            try {
                detail = IOpenApi.get().getCachedOneCorpAppDetail(Long.valueOf(appId));
                return transform(detail);
            } catch (Exception e) {
                Logger.e("EnterpriseAppBaseHelper", new Object[]{"getAppItemDataByAppId by getCachedOneCorpAppDetail error", e.getMessage()});
                return null;
            }
        }
    }

    /**
     * Does nothing when wxaInfo is null. An empty launchParam falls back to the detail's enter
     * path, with null turned into an empty string. The corp's own main app is launched with a
     * fixed argument and ignores launchParam and the version fields. Every other app is passed,
     * with its version type, version and scene 1119, to AppBrandLauncher_launch.
     */
    public static void launchWxaApp(final Context context, final IdKey_78503230.FromScene wxaLaunchFromTypeEnum, WwOpenapi.CorpAppWxaInfo wxaInfo, String launchParam) {
        if (wxaInfo != null) {
            final String strUserName = StringUtil.nullToEmpty(wxaInfo.userName);
            final String strAppId = StringUtil.nullToEmpty(wxaInfo.appid);
            if (StringUtils.isEmpty(launchParam)) {
                launchParam = StringUtil.nullToEmpty(wxaInfo.enterPath);
            }

            final int versionType = wxaInfo.versionType;
            final int wxaVersion = wxaInfo.version;
            if (IWxApp.get().isMyCorpMainApp(strUserName, strAppId)) {
                // Only failure is handled, and it is only logged; there is no success callback.
                IWxApp.get().launchMyCorpMainApp(context, "qy_profile").fail(new FailCallback<Void>() {
                    public void onFail(Void obj) {
                        handleFail(obj);
                    }

                    public void handleFail(Void result) {
                        Logger.info("EnterpriseAppBaseHelper", new Object[]{"onItemClick launchMyCorpMainApp fail"});
                    }
                });
            } else {
                IWxAppApi.get().AppBrandLauncher_launch(context, strUserName, strAppId, launchParam, versionType, wxaVersion, 1119, wxaLaunchFromTypeEnum, null);
            }

        }
    }

    /**
     * Maps a business id to an AppItem2 with the icon from CorpAppRegistry. An empty or null
     * appName is replaced by a per-id default string resource. It returns null for unknown ids,
     * and for 10031, 10045 and 10085 when their config switch is off. For example,
     * buildSystemApp(10012, "", true) takes the 10007 branch, gets that branch's default name and
     * returns an item whose id is 10007.
     */
    public static AppItem2 buildSystemApp(int businessId, String appName, boolean enabled) {
        Logger.debug("EnterpriseAppBaseHelper", new Object[]{"buildSystemApp businessId", businessId, "configName", appName, "isOpen", enabled});
        // The icon is looked up with the id that was passed in. For 10012 this can differ from the
        // 10007 that the item receives.
        int iconBigResId = CorpAppRegistry.INSTANCE.getIconResById(businessId);
        AppItem2 appItem;
        switch(businessId) {
            case 10001:
                if (TextUtils.isEmpty(appName)) {
                    appName = ResourceUtils.getString(2131820789);
                }

                appItem = new AppItem2(10001, iconBigResId, appName, enabled);
                return appItem;
            case 10004:
                if (TextUtils.isEmpty(appName)) {
                    appName = ResourceUtils.getString(2131829733);
                }

                appItem = new AppItem2(10004, iconBigResId, appName, enabled);
                return appItem;
            case 10007:
            case 10012:
                if (TextUtils.isEmpty(appName)) {
                    appName = ResourceUtils.getString(2131824488);
                }

                appItem = new AppItem2(10007, iconBigResId, appName, enabled);
                return appItem;
            case 10011:
                if (TextUtils.isEmpty(appName)) {
                    appName = ResourceUtils.getString(2131822058);
                }

                appItem = new AppItem2(10011, iconBigResId, appName, enabled);
                return appItem;
            case 10031:
                if (AppConfig.IS_CLOUD_DISK_ENABLED) {
                    if (TextUtils.isEmpty(appName)) {
                        appName = ResourceUtils.getString(2131823582);
                    }

                    appItem = new AppItem2(10031, iconBigResId, appName, enabled);
                    return appItem;
                }
                break;
            case 10040:
                if (TextUtils.isEmpty(appName)) {
                    appName = ResourceUtils.getString(2131834275);
                }

                appItem = new AppItem2(10040, iconBigResId, appName, enabled);
                return appItem;
            case 10041:
                if (TextUtils.isEmpty(appName)) {
                    appName = ResourceUtils.getString(2131834033);
                }

                appItem = new AppItem2(10041, iconBigResId, appName, enabled);
                return appItem;
            case 10043:
                if (TextUtils.isEmpty(appName)) {
                    appName = ResourceUtils.getString(2131825085);
                }

                appItem = new AppItem2(10043, iconBigResId, appName, enabled);
                return appItem;
            case 10045:
                if (AppConfig.IS_NAME_CARD_ENABLED) {
                    if (TextUtils.isEmpty(appName)) {
                        appName = ResourceUtils.getString(2131830501);
                    }

                    appItem = new AppItem2(10045, iconBigResId, appName, enabled);
                    // The unread count and its colour are set only on enabled items; a disabled
                    // item keeps its default count.
                    if (enabled) {
                        appItem.setCount(INameCard.get().getWallNameCardUnreadCount());
                        appItem.setCountColor(ResourceUtils.getColor(2131101320));
                    }

                    return appItem;
                }
                break;
            case 10056:
                if (TextUtils.isEmpty(appName)) {
                    appName = ResourceUtils.getString(2131821280);
                }

                appItem = new AppItem2(10056, iconBigResId, appName, enabled);
                // Logging only; the two cache checks do not change the returned item.
                Logger.debug("EnterpriseAppBaseHelper", new Object[]{"buildSystemApp paybill", IOpenApi.get().MdCheckEmployeeFromCache(), IOpenApi.get().MdCheckCorpOpenPayBillFromCache()});
                return appItem;
            case 10063:
                if (TextUtils.isEmpty(appName)) {
                    appName = ResourceUtils.getString(2131833899);
                }

                appItem = new AppItem2(10063, iconBigResId, appName, enabled);
                return appItem;
            case 10067:
                if (TextUtils.isEmpty(appName)) {
                    appName = ResourceUtils.getString(2131824786);
                }

                appItem = new AppItem2(10067, iconBigResId, appName, enabled);
                return appItem;
            case 10069:
                if (TextUtils.isEmpty(appName)) {
                    appName = ResourceUtils.getString(2131826036);
                }

                appItem = new AppItem2(10069, iconBigResId, appName, enabled);
                return appItem;
            case 10074:
                if (TextUtils.isEmpty(appName)) {
                    appName = ResourceUtils.getString(2131826090);
                }

                appItem = new AppItem2(10074, iconBigResId, appName, enabled);
                return appItem;
            case 10081:
                if (TextUtils.isEmpty(appName)) {
                    appName = ResourceUtils.getString(2131823582);
                }

                appItem = new AppItem2(10081, iconBigResId, appName, enabled);
                return appItem;
            case 10085:
                // value() must yield a non-null Boolean, because the cast result is unboxed.
                boolean isSwitchOn = ((Boolean) AppConfig.EXTRA_APP_SWITCH.value()).booleanValue();
                if (isSwitchOn) {
                    if (TextUtils.isEmpty(appName)) {
                        appName = ResourceUtils.getString(2131829801);
                    }

                    appItem = new AppItem2(10085, iconBigResId, appName, enabled);
                    return appItem;
                }
                break;
            case 20001:
                if (TextUtils.isEmpty(appName)) {
                    appName = ResourceUtils.getString(2131824595);
                }

                appItem = new AppItem2(20001, iconBigResId, appName, enabled);
                return appItem;
            default:
                break;
        }

        return null;
    }

    /**
     * A false isBMOpen is always returned as false. When it is true and a default app is given,
     * controlOpenState 1 forces false, 2 keeps true, and any other value leaves it true. For
     * example, (true, state 1) gives false and (true, state 5) gives true.
     */
    public static boolean checkControlOpenState(boolean isBMOpen, Corpinfo.DefaultApplication defaultApp) {
        Logger.verbose("EnterpriseAppBaseHelper", new Object[]{"EnterpriseAppBaseHelper.checkControlOpenState", isBMOpen, defaultApp != null ? defaultApp.controlOpenState : "null"});
        boolean isOpen = isBMOpen;
        if (defaultApp != null && isBMOpen) {
            switch (defaultApp.controlOpenState) {
                case 1:
                    isOpen = false;
                    break;
                case 2:
                    isOpen = true;
            }
        }

        return isOpen;
    }

    /**
     * Returns false when there is no current corp config.
     */
    public static boolean isNeedShowMoreBar() {
        boolean isNeedShowMoreBar = false;
        Corpinfo.CorpConfig corpInfo = IEnterpriseMgr.get().getCurrentCorpInfo();
        if (corpInfo != null) {
            isNeedShowMoreBar = corpInfo.bNeedShowMoreBar;
        }

        return isNeedShowMoreBar;
    }

    /**
     * A null or empty list changes nothing: the previous openApiApps, hasGroupOrder and
     * lastDetailCount all stay as they were. Otherwise openApiApps is rebuilt from scratch, and
     * hasGroupOrder becomes true as soon as any detail has a grouporder above 0.
     */
    private void updateOpenApiData(List<WwOpenapi.WSNewCorpAppDetail> newCorpAppDetailList) {
        Logger.debug("EnterpriseAppBaseHelper", new Object[]{"updateNewOpenApiData", ResourceUtils.getSize(newCorpAppDetailList)});
        if (!ResourceUtils.isEmpty(newCorpAppDetailList)) {
            this.openApiApps.clear();
            this.hasGroupOrder = false;
            Iterator<WwOpenapi.WSNewCorpAppDetail> iterator = newCorpAppDetailList.iterator();

            while(iterator.hasNext()) {
                WwOpenapi.WSNewCorpAppDetail detail = iterator.next();
                // Logs each detail only when logging is on and the list size differs from the
                // previous one. For example, if lastDetailCount is 5 and 6 details arrive, all 6
                // are logged; if 5 arrive again, none are.
                if (this.lastDetailCount > -1 && this.lastDetailCount != ResourceUtils.getSize(newCorpAppDetailList)) {
                    Logger.debug("EnterpriseAppBaseHelper", new Object[]{"updateNewOpenApiData", IOpenApi.get().debug(detail)});
                }

                if (!this.hasGroupOrder && detail.grouporder > 0) {
                    this.hasGroupOrder = true;
                }

                AppItem2 item = transform(detail);
                // items with detail id 20001 and closed items are left out
                if (item == null || item.appDetailId != 20001L) {
                    if (item != null) {
                        if (item.isOpen) {
                            // Removing before adding means an item equal to one already in the
                            // list replaces it and moves to the end, so duplicate details leave a
                            // single entry.
                            this.openApiApps.remove(item);
                            this.openApiApps.add(item);
                        }
                    }
                }
            }

            // Updated after the loop, so the size check inside the loop always compares against
            // the previous call's size.
            this.lastDetailCount = ResourceUtils.getSize(newCorpAppDetailList);
        }
    }

    /**
     * true re-fetches the config through refreshCorpInfo; false returns the profile's held config.
     */
    public static Corpinfo.CorpConfig getCorpInfo(boolean forceUpdate) {
        return forceUpdate ? Application.getInstance().GetProfileManager().GetCurrentProfile().refreshCorpInfo() : Application.getInstance().GetProfileManager().GetCurrentProfile().getCorpInfo();
    }

    /**
     * Returns false straight away when there is no config or no defaultApp array, and in that case
     * isAppAvailable is never asked. Otherwise the first non-null entry with a matching businessId
     * decides: appState 1 makes it open, and the search stops at that entry whatever its state.
     * The result is then ORed with isAppAvailable, so either source alone is enough to open the
     * app.
     */
    public static boolean isAppOpen(int businessId) {
        boolean isOpen = false;
        Corpinfo.CorpConfig config = IEnterpriseMgr.get().getCurrentCorpInfo();
        if (config == null) {
            return false;
        } else {
            Corpinfo.DefaultApplication[] defaultApps = config.defaultApp;
            if (defaultApps == null) {
                return false;
            } else {
                Corpinfo.DefaultApplication[] apps = defaultApps;
                int length = defaultApps.length;

                for(int i = 0; i < length; ++i) {
                    Corpinfo.DefaultApplication app = apps[i];
                    if (app != null && app.businessId == businessId) {
                        if (app.appState == 1) {
                            isOpen = true;
                        }
                        break;
                    }
                }

                isOpen |= IOpenApi.get().isAppAvailable(businessId);
                return isOpen;
            }
        }
    }

    /**
     * Returns false whenever isAppOpen is false. When the app is open but no default-app entry
     * matched, it returns true. Otherwise the matched entry's control state decides, so an open
     * app with controlOpenState 1 yields false.
     */
    public static boolean isAppOpenWithControlState(int businessId) {
        Corpinfo.DefaultApplication application = null;
        Logger.verbose("EnterpriseAppBaseHelper", new Object[]{"EnterpriseAppBaseHelper.isAppOpenWithControlState businessid:", businessId});
        // business id 10017 is checked as 10040
        if (businessId == 10017) {
            businessId = 10040;
        }

        // The entry is read from the profile's config, while isAppOpen reads IEnterpriseMgr's
        // current corp config.
        Corpinfo.CorpConfig config = getCorpInfo(false);
        if (config != null && config.defaultApp != null) {
            Corpinfo.DefaultApplication[] apps = config.defaultApp;
            int length = apps.length;

            for(int i = 0; i < length; ++i) {
                Corpinfo.DefaultApplication defaultApp = apps[i];
                if (defaultApp.businessId == businessId) {
                    application = defaultApp;
                    break;
                }
            }
        }

        if (isAppOpen(businessId)) {
            return application == null ? true : checkControlOpenState(true, application);
        } else {
            return false;
        }
    }

    public static boolean isCorpHideAddThirdAppEntry() {
        Corpinfo.CorpConfig config = getCorpInfo(false);
        // True only when a config exists and bit 128 of reserved0 is set.
        return config != null && ResourceUtils.hasFlag(config.reserved0, 128L);
    }

    /**
     * Returns null for a null detail. Details with app flag 64 go through CorpAppRegistry first
     * and then buildSystemApp, and either can still yield null. Every other detail always produces
     * an item: business id 10000 when the detail id is 1, otherwise 20000. The shared fields below
     * are copied only onto a non-null item.
     */
    public static AppItem2 transform(WwOpenapi.WSNewCorpAppDetail corpAppDetail) {
        AppItem2 appItem = null;
        if (corpAppDetail != null) {
            String name = StringUtils.asString(corpAppDetail.name);
            String iconUrl = StringUtils.asString(corpAppDetail.imgid);
            String description = StringUtils.asString(corpAppDetail.desc);
            if (ResourceUtils.hasFlag(corpAppDetail.appFlag, 64L)) {
                appItem = CorpAppRegistry.INSTANCE.transform(corpAppDetail);
                if (appItem == null) {
                    // The long detail id is cast to int before it is matched against the
                    // business-id switch.
                    appItem = buildSystemApp((int)corpAppDetail.id, StringUtil.nullToEmpty(corpAppDetail.name), corpAppDetail.appOpen);
                }

                if (appItem != null) {
                    // A single sub-corp with a positive subId makes the icon URL take precedence.
                    if (corpAppDetail.subCorpDetail != null && corpAppDetail.subCorpDetail.length == 1 && corpAppDetail.subId > 0L) {
                        appItem.useIconUrlFirst = true;
                    }

                    if (EnterpriseAppItem.hasWxaFlag(corpAppDetail)) {
                        appItem.iconUrl = iconUrl;
                        appItem.setWxaInfo(corpAppDetail.wxaInfo);
                    }

                    // Trimmed, and used only when the registry or system item left contentUri
                    // empty, so a value already set there is kept.
                    String homeInfo = StringUtils.asString(corpAppDetail.homeInfo).trim();
                    if (TextUtils.isEmpty(appItem.contentUri) && !TextUtils.isEmpty(homeInfo)) {
                        appItem.contentUri = homeInfo;
                    }
                }
            } else {
                appItem = new AppItem2();
                if (1L == corpAppDetail.id) {
                    appItem.businessId = 10000;
                } else {
                    appItem.businessId = 20000;
                }

                appItem.appName = name;
                appItem.iconUrl = iconUrl;
                appItem.tips = description;
                appItem.isOpen = corpAppDetail.appOpen;
                if (EnterpriseAppItem.hasWxaFlag(corpAppDetail)) {
                    appItem.setWxaInfo(corpAppDetail.wxaInfo);
                }

                // On this path homeInfo is unescaped and sanitized. An empty result is stored as
                // "", so contentUri is never left null here.
                String homeInfo = StringUtils.sanitize(StringUtils.unescape(StringUtils.asString(corpAppDetail.homeInfo)));
                if (TextUtils.isEmpty(homeInfo)) {
                    appItem.contentUri = "";
                } else {
                    appItem.contentUri = homeInfo;
                }

                if (corpAppDetail.appExtraInfo != null) {
                    // Custom-info types 1 to 4 map to item types 16, 18, 17 and 19. Any other
                    // value leaves itemType as the constructor set it.
                    switch (corpAppDetail.appExtraInfo.corpappCustominfoType) {
                        case 1:
                            appItem.itemType = 16;
                            break;
                        case 2:
                            appItem.itemType = 18;
                            break;
                        case 3:
                            appItem.itemType = 17;
                            break;
                        case 4:
                            appItem.itemType = 19;
                    }
                }
            }

            if (appItem != null) {
                appItem.setAppDetailId(corpAppDetail.id);
                appItem.openId = corpAppDetail.appId;
                appItem.setFlag(corpAppDetail.appFlag);
                appItem.setGroupIndex(corpAppDetail.groupid);
                appItem.setGroupOrder(corpAppDetail.grouporder);
                appItem.setGroupName(corpAppDetail.groupname);
                appItem.h5Url = StringUtils.sanitize(corpAppDetail.urlMobile);
                appItem.subCorpDetail = corpAppDetail.subCorpDetail;
                appItem.subId = corpAppDetail.subId;
                appItem.setDocumentHandle(corpAppDetail.documentHandle);
                // With exactly one sub-corp and a positive subId, the sub-corp's createUrl
                // replaces the sanitized urlMobile set above, and the detail's icon URL is used.
                if (appItem.subCorpDetail != null && appItem.subCorpDetail.length == 1 && appItem.subId > 0L) {
                    appItem.iconUrl = iconUrl;
                    appItem.h5Url = appItem.subCorpDetail[0].createUrl;
                }

                // Runs after setGroupName, so circle apps always end up with this fixed group name
                // rather than the server's.
                if (corpAppDetail.isCircleApp) {
                    appItem.setMarked(true);
                    appItem.setGroupName(ResourceUtils.getString(2131826514));
                }

                appItem.corpAppDetail = corpAppDetail;
            }
        }

        return appItem;
    }

    /**
     * The list is rebuilt before the callback runs, so a callback that calls getAppList sees the
     * new items.
     */
    private void refreshUi(boolean isRefreshByServer) {
        this.rebuildAppList(isRefreshByServer);
        if (this.listenerRef != null && this.listenerRef.get() != null) {
            this.listenerRef.get().onToggle(isRefreshByServer);
        }

    }

    /**
     * Subclasses decide which lists to merge and in what order. The result must not be null,
     * because rebuildAppList passes it to addAll.
     */
    protected abstract List<AppItem2> buildAppList(List<AppItem2> localApps, List<AppItem2> thirdPartyApps, List<AppItem2> openApiApps, boolean refreshByServer);

    public List<AppItem2> getAppList() {
        // Returns a copy, so later rebuilds of the shared cache do not change a list already
        // handed out.
        return new ArrayList(cachedApps);
    }

    public void requestRemoteData() {
        Logger.debug("EnterpriseAppBaseHelper", new Object[]{"updateRemoteData", "isCurrentCorpVerified", IEnterpriseMgr.get().isCurrentCorpAuthLicence()});
        // Passes this instance as the callback; the results come back through onCorpAppListLoaded.
        IOpenApi.get().getCorpAppGroupList(this);
    }

    /** Loads the apps again from the server; with resetNotify the held lists are shown again first. */
    public void reload(boolean resetNotify) {
        if (resetNotify) {
            this.refreshData();
        }
        this.requestRemoteData();
    }

    public boolean isCorpVerified() {
        return this.corpVerified;
    }

    public int getDataCount() {
        return ResourceUtils.getSize(cachedApps);
    }

    public void onSettingChanged(boolean success) {
        this.requestRemoteData();
    }

    @Override
    public void onCorpAppListLoaded(int resultCode, List<WwOpenapi.WSNewCorpAppDetail> newCorpAppDetailList) {
        // The result code is not consulted; the list is stored and converted whatever its value.
        IOpenApi.get().setWsNewCorpAppDetailList(newCorpAppDetailList);
        this.updateOpenApiData(newCorpAppDetailList);
        this.refreshUi(true);
    }

    public void onTPFEvent(String topic, int messageId, int cmdId, int errCode, Object data) {
        // Reacts only to the setting-update topic with message id 103; all other arguments are
        // ignored.
        if (TextUtils.equals(topic, "event_topic_setting_update") && messageId == 103) {
            this.onSettingChanged(false);
        }

    }

    public void refreshData() {
        this.refreshUi(false);
    }

    public void setDetailVersionEnabled(boolean enabled) {
        if (enabled) {
            // 0 turns the per-detail log on, so the next non-empty list of any size is logged.
            this.lastDetailCount = 0;
        } else {
            this.lastDetailCount = -1;
        }

    }

    public void setCorpVerified(boolean corpVerified) {
        this.corpVerified = corpVerified;
        // Rebuilds with refreshByServer false, so subclasses can show the new flag without a
        // server round trip.
        this.refreshData();
    }

    /**
     * buildAppList receives the instance lists, not the cache, so clearing first loses nothing. If
     * buildAppList throws, the shared cache is left empty.
     */
    protected void rebuildAppList(boolean refreshByServer) {
        cachedApps.clear();
        cachedApps.addAll(this.buildAppList(this.localApps, this.thirdPartyApps, this.openApiApps, refreshByServer));
    }
}
