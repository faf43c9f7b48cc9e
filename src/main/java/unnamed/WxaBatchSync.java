/*
 * Keeps the locally stored attributes of one preinstalled app entry
 * (AppBrandPreInstall.WWBIZ_APPROVAL) current by refreshing them off the calling thread. doSync is
 * the entry point. It stops on unsupported system versions, throttles foreground requests through
 * the shared static lastSyncTime, and then passes the work to ThreadUtil.runAsync, which calls
 * forceSyncWwBiz. forceSyncWwBiz compares the stored version with a threshold and removes a stale
 * record. It starts a load-or-sync only for foreground calls or when the record is missing or
 * outdated. All failures are caught and logged, so no exception reaches callers.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Pair;

import com.tencent.mm.api.AppBrandPreInstall;
import com.tencent.mm.modelbase.Cgi;
import com.tencent.mm.plugin.appbrand.app.SubCoreAppBrand;
import com.tencent.mm.plugin.appbrand.config.AppBrandLaunchConfigBase;
import com.tencent.mm.plugin.appbrand.config.WxaAttrStorageHelper;
import com.tencent.mm.plugin.appbrand.config.WxaAttrSyncHelper;
import com.tencent.mm.plugin.appbrand.config.WxaAttributes;

import java.util.LinkedHashMap;

public class WxaBatchSync {
    /**
     * Uptime in milliseconds before which foreground syncs are skipped; the initial 0 lets the
     * first foreground call through.
     */
    private static long lastSyncTime = 0;
    private static LinkedHashMap<String, Integer> syncedVersions = new LinkedHashMap<>();

    /**
     * Returns the recorded threshold for appId, or minVersion when the map has no entry, so
     * forceSyncWwBiz falls back to 20148.
     */
    private static int getSyncedVersion(String appId, int minVersion) {
        Integer version = syncedVersions.get(appId);
        return version == null ? minVersion : version.intValue();
    }

    public static void syncInMainProc() {
        Logger2.log("WxAppBatchSync", "syncInMainProc");
        // Main-process syncs run as background ones: they bypass the throttle and refresh only a
        // missing or outdated record.
        doSync(false);
    }

    public static void doSync(final boolean isForeground) {
        try {
            if (AppBrandLaunchConfigBase.isSystemVersionNotSupport()) {
                return;
            }
            if (isForeground) {
                long tick = SystemClock.uptimeMillis();
                try {
                    // Example: a foreground call at uptime 1,000,000 passes and moves the window
                    // to 2,800,000. A call at 2,000,000 is rejected here and leaves the window
                    // unchanged, and one at 2,800,000 passes again.
                    if (tick < lastSyncTime) {
                        Logger2.log("WxAppBatchSync", "doSync ignore in every 30min freq isForground=true ");
                        return;
                    }
                } finally {
                    // foreground syncs are throttled to one per 30 minutes
                    if (tick >= lastSyncTime) {
                        // Advances the window as soon as the check passes, before the asynchronous
                        // sync has run or succeeded.
                        lastSyncTime = tick + 1800000L;
                    }
                }
            }
            // doSync returns before the sync finishes.
            ThreadUtil.runAsync(new Runnable() {
                @Override
                public void run() {
                    WxaBatchSync.forceSyncWwBiz(isForeground);
                }
            });
        } catch (Throwable th) {
            Logger2.log("WxAppBatchSync", "doSync err:", th.getMessage());
        }
    }

    public static void forceSyncWwBiz(boolean isForeground) {
        try {
            String realGetAppid = AppBrandPreInstall.WWBIZ_APPROVAL.appid;
            int syncedVersion = getSyncedVersion(realGetAppid, 20148);
            WxaAttributes wxaAttrs;
            try {
                // A NullPointerException here is rewrapped with an initialisation hint; the outer
                // catch logs its message and abandons the sync.
                wxaAttrs = SubCoreAppBrand.getWxaContactStorage().queryWithAppId(realGetAppid, new String[0]);
            } catch (NullPointerException npe) {
                throw new RuntimeException("not init yet?", npe);
            }
            // Captured before any deletion so the before-sync log still shows the old version
            // string.
            String from = wxaAttrs == null ? "null" : wxaAttrs.field_versionInfo;
            if (wxaAttrs != null && wxaAttrs.getVersionInfo().appVersion < syncedVersion) {
                WxaAttrStorageHelper.deleteContact(realGetAppid);
            }
            // Example: a stored appVersion of 20100 against 20148 deletes the record above and
            // resyncs here even in the background. A version at or above the threshold with
            // isForeground false falls through to the ignore log.
            if (isForeground || wxaAttrs == null || wxaAttrs.getVersionInfo().appVersion < syncedVersion) {
                Logger2.log("WxAppBatchSync", "forceSyncWwBiz AppBrandPreInstall.WWBIZ_APPROVAL wxa before sync:", from);
                Pair<WxaAttributes, Cgi.CgiBack> loadRet = WxaAttrSyncHelper.loadOrSyncByAppId(realGetAppid, true);
                String to = loadRet.first == null ? "null" : loadRet.first.field_versionInfo;
                Logger2.log("WxAppBatchSync", "forceSyncWwBiz AppBrandPreInstall.WWBIZ_APPROVAL wxa after sync:", to);
                // Both branches return; the Cgi result only decides whether error details can be
                // logged.
                if (loadRet.second == null) {
                    Logger2.log("WxAppBatchSync", "forceSyncWwBiz AppBrandPreInstall.WWBIZ_APPROVAL cgi: null");
                    return;
                } else {
                    Logger2.log("WxAppBatchSync", "forceSyncWwBiz AppBrandPreInstall.WWBIZ_APPROVAL cgi:", loadRet.second.errType, loadRet.second.errCode, loadRet.second.errMsg);
                    return;
                }
            }
            Logger2.log("WxAppBatchSync", "forceSyncWwBiz AppBrandPreInstall.WWBIZ_APPROVAL ignore isForground=" + isForeground);
        } catch (Throwable th) {
            Logger2.log("WxAppBatchSync", "forceSyncWwBiz AppBrandPreInstall.WWBIZ_APPROVAL err:", th.getMessage());
        }
    }
}
