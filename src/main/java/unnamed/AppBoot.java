/*
 * Starts the app's two background services at boot, registers a sync account, and hands out one
 * shared ForeIpcManager to callers in the main process. startBootServices checks each service's
 * isAlive flag before starting it, so a running service gets no second boot intent. A failure to
 * start one service is swallowed and stops neither the other service nor the sync-account step.
 * getForeIpcManager creates the manager once, lazily, and calls connect on it whenever it reports
 * not connected.
 */
package unnamed;

import android.content.Intent;

import com.tencent.wework.launch.ForeService;
import com.tencent.wework.launch.WwApplicationLike;
import com.tencent.wework.remote.PushService;

public class AppBoot {

    public static void startBootServices() {
        if (!ForeService.isAlive()) {
            try {
                Intent intent = new Intent(ResourceUtils.appContext, ForeService.class);
                intent.setAction("action_app_boot");
                ResourceUtils.appContext.startService(intent);
            } catch (Throwable e) {
            }
        }
        // Checked on its own, so PushService is still started when the ForeService start threw.
        if (!PushService.isAlive()) {
            try {
                Intent intent2 = new Intent(ResourceUtils.appContext, PushService.class);
                intent2.setAction("ACTION_APP_BOOT");
                ResourceUtils.appContext.startService(intent2);
            } catch (Throwable e) {
            }
        }
        // The sync account lets the system's periodic sync wake the app's service (ServiceSyncAdapter).
        SyncAccountHelper.createSyncAccount(ResourceUtils.appContext);
        Logger2.debug("AppCore", "initApp", Boolean.valueOf(ForeService.isAlive()), Boolean.valueOf(PushService.isAlive()));
    }

    /**
     * Volatile so that the double-checked locking in getForeIpcManager hands other threads a fully
     * constructed manager.
     */
    private static volatile ForeIpcManager foreIpcManager;

    public static ForeIpcManager getForeIpcManager() {
        // Outside the main process callers get null, so each caller must handle a null manager.
        if (!WwApplicationLike.sIsMainProcess) {
            Logger2.warn("binder", "getForeIpcManager mainProcess", Boolean.valueOf(WwApplicationLike.sIsMainProcess));
            return null;
        }
        if (foreIpcManager == null) {
            synchronized (ForeIpcManager.class) {
                if (foreIpcManager == null) {
                    foreIpcManager = new ForeIpcManager();
                }
            }
        }
        if (!foreIpcManager.isConnected()) {
            foreIpcManager.connect();
        }
        return foreIpcManager;
    }

}
