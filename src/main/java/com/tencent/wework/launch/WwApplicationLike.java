package com.tencent.wework.launch;

import android.app.Application;
import android.os.SystemClock;

import com.tencent.wework.contact.api.ContactServices;
import com.tencent.wework.msg.api.MsgServices;

import com.tencent.wework.login.api.IAccount;

import unnamed.AccountHelper;
import unnamed.AppBoot;
import unnamed.Logger2;
import unnamed.ResourceUtils;
import unnamed.WxaBatchSync;

/**
 * The app's Application. It notes which process it runs in (the main process, or the back process
 * that holds PushService), sets the context that the code reads and, in the main process,
 * registers the activity lifecycle callbacks and starts the boot services.
 */
public class WwApplicationLike extends Application {
    private static final String TAG = "WwApplicationLike";

    public static boolean sIsMainProcess = false;
    public static boolean sIsBackProcess = false;

    private static long sCreateTime;
    private static boolean sReportAdded = false;

    @Override
    public void onCreate() {
        super.onCreate();
        sCreateTime = SystemClock.elapsedRealtime();
        String process = getProcessName();
        sIsMainProcess = getPackageName().equals(process);
        sIsBackProcess = (getPackageName() + ":push").equals(process);
        ResourceUtils.appContext = this;
        ResourceUtils.context = this;
        ResourceUtils.APPLICATION_CONTEXT = this;
        ResourceUtils.applicationContext = this;
        ResourceUtils.defaultContext = this;
        Logger2.i(TAG, "onCreate", process);
        if (!sIsMainProcess) {
            return;
        }
        ServiceRegistry.registerAll(this);
        ContactServices.register();
        MsgServices.register();
        // AccountHelper's account-message listener does the work of a sign-in (message 1:
        // initAppAccount) and a sign-out (message 2); its notification observer the server's
        // notices. A profile that the foundation layer signed in again at start is signed in.
        AccountHelper.initNoficationObserver();
        AccountHelper.registerAccountMsgListener();
        if (IAccount.get().isCurrentProfileLogin()) {
            AccountHelper.initAppAccount();
        }
        // ActivityLifecycleManager is reached by name; while it is not in the build
        // (build/out-of-build.txt) the start goes on without it.
        Object lifecycle = newIfInBuild("unnamed.ActivityLifecycleManager");
        if (lifecycle != null) {
            registerActivityLifecycleCallbacks((ActivityLifecycleCallbacks) lifecycle);
        }
        AppBoot.startBootServices();
        WxaBatchSync.syncInMainProc();
    }

    private static Object newIfInBuild(String className) {
        try {
            return Class.forName(className).getConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            Logger2.w(TAG, className, "not in the build");
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Called at each activity creation; only the first call counts: it records how long the start
     * took from the Application's creation to its first activity.
     */
    public static void addReportData() {
        if (sReportAdded) {
            return;
        }
        sReportAdded = true;
        Logger2.i(TAG, "start_up", SystemClock.elapsedRealtime() - sCreateTime);
    }
}
