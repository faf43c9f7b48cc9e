/*
 * Tracks every activity of the process through the platform lifecycle callbacks, keeping a list of
 * weak references (ActivityStackManager.activityStack) and a weak reference to the activity
 * resumed last. Foreground and background are worked out from resume, pause, stop and save-state,
 * partly through checks posted two seconds later, and the moves are handed to lifecycleListener.
 * That listener posts handler messages: 18 one second after coming forward (reports, version and
 * remind checks), 17 three seconds after leaving (desktop handling), and 19 (WeChat auth expiry
 * check). Event-bus topics registered by the constructor turn into dialogs or jumps shown on the
 * top activity. The static state is shared by the helpers, the app-lock timing (backgroundTime)
 * and the nested Api.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mm.api.IWxAppApi;
import com.tencent.mm.compatible.deviceinfo.CpuFeatures;
import com.tencent.mm.plugin.appbrand.launching.AppBrandLaunchProxyUI;
import com.tencent.mm.ui.MMActivity;
import com.tencent.pb.pstn.api.IPstn;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.AppShemeTransferActivity;
import com.tencent.wework.common.controller.PermissionActivity;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.ScreenshotUtil;
import com.tencent.wework.common.web.JsWebLauncher;
import com.tencent.wework.common.web.api.IWeb;
import com.tencent.wework.contact.api.IContactManager;
import com.tencent.wework.customerservice.api.ICustomerService;
import com.tencent.wework.enterprise.api.IEnterprise;
import com.tencent.wework.enterprise.mail.api.IMail;
import com.tencent.wework.enterprise.redenvelopes.api.IRedenvelope;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.filescan.api.IFileScan;
import com.tencent.wework.foundation.callback.ICommonLoginCallback;
import com.tencent.wework.foundation.common.Check;
import com.tencent.wework.foundation.logic.AppStateManager;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.GrandSettingService;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.CustomMessage;
import com.tencent.wework.fuli.api.IFuli;
import com.tencent.wework.launch.ActivityType;
import com.tencent.wework.launch.FinancialTipsActivity;
import com.tencent.wework.launch.LaunchSplashActivity;
import com.tencent.wework.launch.WwApplicationLike;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IConversation;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.api.IOpenApi;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.wework.pushsdk.api.IPushSdk;
import com.tencent.wework.setting.api.ISetting;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.voip.api.IVoip;
import com.tencent.wework.wecast.api.IWeCast;
import com.tencent.wework.wedoc.api.IWeDoc;
import com.tencent.wework.wxapi.WXEntryActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.TimeZone;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.tencent.wework.launch.api.ILaunch;

/**
 * One instance receives both the platform lifecycle callbacks and the bus events. Most state is
 * static, so the static helpers and the nested Api can read it without holding that instance.
 */
public class ActivityLifecycleManager implements android.app.Application.ActivityLifecycleCallbacks, TPFEventListener {

    /**
     * Replaced on every resume by updateTopActivityRef and cleared nowhere else. A destroyed
     * activity can therefore stay reachable through getTopActivity until its reference is
     * collected or another activity resumes.
     */
    private static WeakReference<Activity> topActivityRef;
    /**
     * Starts true, so the first resume of the process counts as entering the foreground and runs
     * onEnterForeground. Each resume sets it false. The delayed pause check and
     * onActivitySaveInstanceState set it back to true.
     */
    public static boolean isBackground = true;
    /**
     * Task id given from outside through setMainTaskId, 0 until then. Pausing or stopping an
     * activity in this task never sets a background flag from the delayed checks.
     */
    private static int mainTaskId = 0;
    /**
     * SystemClock.elapsedRealtime() in milliseconds at the moment the app was judged to have left;
     * 0 means unset. isShowLockBackgroundTimeOver only counts a positive value. showAppLock puts
     * it back to 0 once it decides to lock, so one absence causes at most one lock.
     */
    private static long backgroundTime = 0L;
    /**
     * Set true the first time showAppLockSimple gets past its login check. With isReopenCheck true
     * it then blocks any further show. This class never resets it.
     */
    public static boolean appLockShown = false;
    private static boolean mPointTagAppearFlag = false;
    /**
     * One-shot bypass. checkAndShowLogin2 clears it the first time it would otherwise redirect a
     * profile that is not logged in.
     */
    public static boolean skipProfileCheck = false;

    /**
     * True from a resume until the next pause. The pause check reads it two seconds later, so
     * moving from one activity to another (pause, then resume) does not count as going to the
     * background.
     */
    public static boolean hasForegroundActivity = false;
    /**
     * Read by notifyEnterForground to choose between the first-foreground path (with
     * onProfileReady) and the plain enterForeground path. It is also passed to LoginEventHelper on
     * each return to the app.
     */
    private static boolean firstEnter = true;
    /**
     * A second background flag, set by the stop and save-state checks. While true,
     * getTopAliveActivity returns null, and the next resume runs the app-lock path instead of
     * checkGestureLock. It starts true, so the first resume takes the lock path.
     */
    public static boolean isAndroid10Background = true;
    /**
     * Mirrors hasForegroundActivity, but only onActivityStopped's delayed check and
     * onActivitySaveInstanceState read it.
     */
    public static boolean hasAndroid10ForegroundActivity = false;
    /**
     * True while the resumed activity passes isFloatingViewEligible. While it is set, the stop and
     * save-state checks do not mark the app as in the background and do not hide the floating
     * view.
     */
    public static boolean hasFloatingActivity = false;
    /**
     * Points at the WwMainActivity that last came to the foreground. onActivityDestroyed swaps in
     * an empty reference when that same instance is destroyed.
     */
    public static WeakReference<WwMainActivity> mainActivityRef = new WeakReference<>(null);
    /**
     * Shared queue; Api.cancelAllVoipDelayedActivityQueue cancels its entries by the task id of
     * the call activity.
     */
    public static PendingActivityQueue sharedHelper = new PendingActivityQueue();

    /**
     * Set by "wework.msg.event" busiId 24 and shown at the next resume through
     * showCalendarNotification. consumeCalendarDialog clears it, so one event gives at most one
     * dialog.
     */
    private boolean calendarDialogPending = false;
    /**
     * Topics that registerEvents subscribes to. Two entries are read from ISetting and IMsg while
     * the instance is built, so those services must be reachable before the constructor runs.
     */
    private String[] mEvent = new String[]{
            "wework.login.event",
            "wework.msg.yunying",
            "topic_system_key_event",
            ISetting.get().get_TAB_CONFIG_CHANGE_EVENT(),
            "topic_message_list_message_revoke",
            "wework.msg.event",
            IMsg.get().get_ToolPanelFloatingHelper_eventTopic()
    };

    /**
     * Main-looper handler built in the constructor. It runs message 17 (back to desktop), 18 (back
     * to app) and 19 (WeChat auth check). The other methods only post and remove these codes.
     */
    private Handler mHandler;

    /**
     * Runs from message 17, which onEnterBackground posts with a three-second delay.
     * onEnterForeground removes 17, so coming back within that window skips this method.
     */
    protected void handleBackToDesktop() {
        Logger2.d("ActivityLifecycle", "Do handleBackToDeskTop");
        UserStatHelper.setUserStatState(true);
        AppStateHelper.resetState();
        IFuli.get().markFuliUseEndTime();
    }

    /**
     * Subscribes onTPFEvent to every topic in mEvent. The constructor calls it once.
     */
    public void registerEvents() {
        AppUtils.getEventBus().register(this, mEvent);
    }

    /**
     * Runs from message 18, one second after onEnterForeground. The report and sync calls and
     * notifyEnterForground only run for a logged-in current profile. The version check, the
     * login-state report and the scheduling of message 19 run in every case.
     */
    protected void handleBackToAppNetTask() {
        boolean kol = MK.service(IAccount.class).isCurrentProfileLogin();
        Logger2.d("ActivityLifecycle", "Do handleBackToAppNetTask  isCurrentProfileLogin: ", kol);
        if (kol) {
            // A throw in any call skips the calls after it and is only logged.
            // notifyEnterForground below still runs.
            try {
                MK.service(IAccount.class).checkPcStatus(null);
                reportMultiLanguage();
                reportCpuFeature();
                IContactManager.get().reportWechatContactEnabled();
                LoginEventHelper.setFirstEnterFlag(isFirstEnter());
                IMail.get().reportStatus();
                IRedenvelope.get().checkLishiBuyStatus();
                IOpenApi.get().increaseConversationHasLoadCount();

                IRedenvelope.get().setUpdateRedRemainFlag();
                IFuli.get().markFuliUseStartTime();
                TaskManager.getInstance().flush();
            } catch (Throwable e) {
                Logger2.t("ActivityLifecycle", "handleBackToApp", e.getMessage());
            }

            // By now the resume has set isBackground to false, so notifyEnterForground goes on. If
            // the app left again within the one-second delay, it returns at once.
            notifyEnterForground(kol);
        }

        // kol is captured when the check starts. A logged-in user gets the dialog anywhere except
        // the WeChat auth screen. A user who is not logged in gets it only on that screen.
        ISetting.get().checkVersionUpdate(new UpdateResultCallback() {
            @Override
            public void onUpdateResult(int result) {
                Activity topActivity = getTopActivity();
                if (topActivity == null) {
                    return;
                }
                if (kol) {
                    if (!MK.service(IAccount.class).isLoginWxAuthActivity(topActivity)) {
                        ISetting.get().showUpdateDialog(topActivity, false, false);
                    }
                } else {
                    if (MK.service(IAccount.class).isLoginWxAuthActivity(topActivity)) {
                        ISetting.get().showUpdateDialog(topActivity, false, false);
                    }
                }
            }
        }, false);
        LoginEventHelper.reportLoginState();
        // Removing before posting keeps a single pending message 19. It waits three seconds when
        // the splash is on top and is sent at once otherwise.
        if (getTopActivity() instanceof LaunchSplashActivity) {
            mHandler.removeMessages(19);
            mHandler.sendEmptyMessageDelayed(19, 3000L);
        } else {
            mHandler.removeMessages(19);
            mHandler.sendEmptyMessage(19);
        }
    }

    /**
     * Activities that checkAndShowLogin2 redirects (and finishes) are still added to the stack, so
     * onActivityDestroyed can find and remove their reference later. Login and WXEntry activities
     * skip the login check.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (WwApplicationLike.sIsMainProcess) {
            UserStatHelper.updateUserStat(LocaleUtil.getLocaleStateChanged(), activity);
        }

        Logger2.t("ActivityLifecycle", "onActivityCreated", activity);
        if (!isLoginOrWxEntry(activity)) {
            if (checkAndShowLogin2(activity, true)) {
                Logger2.t("ActivityLifecycle", "onActivityCreated checkAndShowLogin");
                addActivity(activity);
                return;
            }
        }

        // A root SuperActivity clears every tracked activity before it is added, so it becomes the
        // first entry of the stack.
        if (activity instanceof SuperActivity && ((SuperActivity) activity).isRootActvity()) {
            ActivityStackManager.clearAllActivity();
        }
        addActivity(activity);
        WwApplicationLike.addReportData();
    }

    /**
     * Order: drop mainActivityRef if it is this instance, remove the stack entry, remove any
     * revoked-message links held for it, then stop the start_up2 trace.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger2.t("ActivityLifecycle", "onActivityDestroyed", activity);
        if (activity == mainActivityRef.get()) {
            mainActivityRef = new WeakReference<>(null);
        }
        removeActivityRef(activity);

        clearReleativeMessageID(activity);
        reportStartUp();
    }

    /**
     * Clears the foreground flags at once and decides background only two seconds later. The task
     * id is read before the post so the delayed check does not depend on the paused activity. The
     * check sets isBackground only if no activity resumed meanwhile and the task is neither the
     * main task nor the drawer task.
     */
    @Override
    public void onActivityPaused(final Activity activity) {
        hasForegroundActivity = false;
        Logger2.t("ActivityLifecycle", "onActivityPaused", activity);
        if (isFloatingViewEligible(activity)) {
            hasFloatingActivity = false;
        }
        // Posts MultiPstnHide with code 1001 on every pause. Resume then either brings the
        // multi-call screen forward or posts code 1000.
        AppUtils.getEventBus().post("MultiPstnHide", 1001, 0, 0, null);

        // The handle registered by the previous qualifying resume is unregistered, so screenshot
        // detection only runs while an activity is in front.
        if (screenshotHandle != null) {
            ScreenshotUtil.unregister(screenshotHandle);
        }
        final int koj = activity.getTaskId();
        Logger2.d("GestureTag", "isAndroid10Background- onActivityPaused-hasAndroid10ForegroundActivity:" + hasAndroid10ForegroundActivity);
        hasAndroid10ForegroundActivity = false;

        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!hasForegroundActivity && mainTaskId != koj
                        && !IMsg.get().isCurrentDrawerTask_DrawerManager(koj)) {
                    Logger2.d("ActivityLifecycle", "set isBackground = true");
                    isBackground = true;
                }
            }
        }, 2000);
    }

    /**
     * Order matters: the foreground flags are set first, and the top reference is updated before
     * the lock and floating checks because they read getTopActivity. isBackground is read before
     * it is cleared at the end, so onEnterForeground runs once for each return.
     */
    @Override
    public void onActivityResumed(final Activity activity) {
        BackgroundMonitor.getInstance().setFlag(false);
        if (WwApplicationLike.sIsMainProcess) {
            UserStatHelper.updateUserStat(LocaleUtil.getLocaleStateChanged(), activity);
        }
        hasForegroundActivity = true;

        Logger2.t("GestureTag", "isAndroid10Background-onActivityResumed", activity, " hasAndroid10ForegroundActivity=", hasAndroid10ForegroundActivity);
        hasAndroid10ForegroundActivity = true;

        if (isFloatingViewEligible(activity)) {
            hasFloatingActivity = true;
            IMsg.get().showFloatingView_ToolPanelFloatingHelper(false);
        }

        updateTopActivityRef(activity);
        Logger2.t("ActivityLifecycle", "onActivityResumed", activity, " hasForegroundActivity=", hasForegroundActivity);

        // The first resume after the app was judged to be away clears the flag and tries the timed
        // app lock. Any other resume only moves an existing lock screen back in front.
        if (isAndroid10Background) {
            isAndroid10Background = false;
            showAppLockOnResume();
        } else {
            checkGestureLock(activity);
        }

        // With isBackground still true, this resume is a return from outside: run the foreground
        // hooks, and show the push auth guide unless AuthJumpHelper says to skip it. Otherwise it
        // is a move inside the app, which only updates the floating tool panel.
        if (isBackground) {
            lifecycleListener.onEnterForeground(activity);
            if (!AuthJumpHelper.shouldSkipAuthGuide(activity)) {
                IPushSdk.get().showAuthGuide(activity);
            }
        } else {
            if (activity == getTopActivity()) {
                if (!hasFloatingActivity) {
                    IMsg.get().changeFloatingViewOnForegroundChanged_ToolPanelFloatingHelper(activity, false);
                }
                IMsg.get().checkAndInjectCloseButtonOnTopBar_ToolPanelFloatingHelper(activity);
            }
        }
        lifecycleListener.onForegroundActivityChanged(activity);
        isBackground = false;

        // The multi-call screen is brought forward only when a profile exists and the activity (if
        // it is a SuperActivity) does not ask to block it. Otherwise the code 1000 hide event is
        // posted.
        if (MK.service(IAccount.class).isProfileExist() && (!(activity instanceof SuperActivity) || !((SuperActivity) activity).shouldInterruptBringMultiPstnActivityToFront())) {
            IPstn.get().bringMultiPstnActivityToFront(activity);
        } else {
            AppUtils.getEventBus().post("MultiPstnHide", 1000, 0, 0, null);
        }
        // A new screenshot handle is created when the first IEnterpriseMgr check holds, or when
        // the activity is a SuperActivity that opts in. pause unregisters it.
        if (IEnterpriseMgr.get().isTencent() || shouldDealScreenshot(activity)) {
            screenshotHandle = ScreenshotUtil.createHandle(activity);
            if (screenshotHandle != null) {
                ScreenshotUtil.register(screenshotHandle, screenshotCallback);
            }
        }

        IMsg.get().checkAndRecordDrawerActivity_DrawerManager(activity.getClass(), activity.getTaskId());

        // These three run on every resume. Each one checks its own condition before showing
        // anything.
        showThirdPartAuthIfNeeded();
        checkFinancialTips();
        showCalendarNotification();
    }

    /**
     * Only in the main process. The steps are: clear notifications for a visible activity, the
     * login redirect, the relogin or notify dialogs, then the profile check. The first gate that
     * handles the activity returns, and start_up2 tracing then does not start for that start.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        if (WwApplicationLike.sIsMainProcess) {
            UserStatHelper.updateUserStat(LocaleUtil.getLocaleStateChanged(), activity);
            if (ActivityType.isVisibleToUser(activity)) {
                IPushSdk.get().clearNotifications();
            }
            // Skipped while a login is in progress, so the login flow is not redirected to a
            // second login screen.
            if (!isLoginOrWxEntry(activity) && !IAccount.get().IsLogining()) {
                if (checkAndShowLogin2(activity, true)) {
                    Logger2.d("ActivityLifecycle", "checkAndShowLogin ",  activity.getClass().getName());
                    return;
                }
            }

            if (checkNeedShowDialog(activity)) {
                Logger2.d("ActivityLifecycle", "checkNeedShowDialog ",  activity.getClass().getName());
                return;
            }

            // Only SuperActivity instances are asked whether they need the profile check.
            if (IEnterpriseMgr.get().ProfileNeedSoc() && activity instanceof SuperActivity
                    && ((SuperActivity) activity).needCheckProfileSoc()) {
                Logger2.d("ActivityLifecycle", "ProfileNeedSoc()  need Show Privacy Update Dialog. ", activity);
                showPrivacyUpdateDialog2(activity, 0, AppUtils.getString(2131829353));
                return;
            }
            SS.startTrace("start_up2");
        }
    }

    /**
     * Only for a task other than the main one, while BackgroundMonitor still counts the app as in
     * the foreground and no floating activity is shown. If nothing resumes within two seconds, the
     * app is marked away, the time is stored for the lock, and the floating view is hidden.
     */
    @Override
    public void onActivityStopped(final Activity activity) {
        Logger2.t("ActivityLifecycle", "onActivityStopped", activity);
        final int taskId = activity.getTaskId();
        if (mainTaskId != taskId && !BackgroundMonitor.getInstance().isAppBackground() && !hasFloatingActivity) {
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!hasAndroid10ForegroundActivity && !BackgroundMonitor.getInstance().isAppBackground()
                            && !hasFloatingActivity) {
                        Logger2.d("GestureTag", "isAndroid10Background = true onActivityStopped:" + activity);
                        isAndroid10Background = true;
                        setBackgroundTime(SystemClock.elapsedRealtime());
                        IMsg.get().hideFloatingView_ToolPanelFloatingHelper(false);
                    }
                }
            }, 2000);
        }
    }

    /**
     * A second route to background. Save-state with no resumed activity, while the monitor still
     * reports the foreground, marks the app away. This only happens when the stopping activity is
     * the top live one, or when the top one's task is in the IMsg task list.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logger2.t("ActivityLifecycle", "onActivitySaveInstanceState", activity, " hasForegroundActivity=", hasForegroundActivity, "isBackground", isBackground, "activity.getTaskId()", activity.getTaskId(), "MainTaskId", mainTaskId);
        Activity topActivity = getTopAliveActivity();
        if (!hasAndroid10ForegroundActivity && !isAndroid10Background && !BackgroundMonitor.getInstance().isAppBackground()) {
            if (topActivity == null || topActivity == activity
                    || IMsg.get().inTaskList(topActivity.getTaskId())) {
                if (!hasFloatingActivity) {
                    Logger2.d("ActivityLifecycle", "isAndroid10Background = true onActivitySaveInstanceState");
                    isAndroid10Background = true;
                    handleAndroid10Background(activity);
                }
            }
        }
        // The only place onEnterBackground is invoked. It fires when no activity is resumed and
        // the app has not yet been marked as in the background.
        if (!hasForegroundActivity && !isBackground) {
            isBackground = true;
            lifecycleListener.onEnterBackground(activity);
        }
    }

    /**
     * Dispatches bus events by topic, then by busiId. Most branches act on getTopActivity and do
     * nothing when it is null; the busiId 20 branch instead relies on showPrivacyUpdateDialog2's
     * own null check.
     */
    @Override
    public void onTPFEvent(final String eventId, int busiId, int iParam1, int iParam2, Object param) {
        if ("wework.login.event".equals(eventId)) {
            if (3 == busiId) {
                // busiId 3 carries a string resource id in iParam1 and an optional message in
                // param. showReloginDialog2 uses param when it is not empty.
                showReloginDialog2(iParam1, (String) param);
            } else if (7 == busiId) {
                Activity topActivity = getTopActivity();
                if (topActivity != null) {
                    MK.service(IAccount.class).showForceDisableDialog(topActivity, iParam1, (String) param);
                }
            } else if (8 == busiId
                    || 10 == busiId
                    || 9 == busiId) {
                // busiIds 8, 9 and 10 all open the enterprise view. The busiId itself is passed on
                // to the non-admin overload.
                jumpToEnterprise(busiId);
            } else if (17 == busiId) {
                Activity topActivity = getTopActivity();
                if (topActivity != null) {
                    Logger2.d("ActivityLifecycle", "devtest show thirdpart UI begin");
                    showThirdPartAuthActivity(topActivity, true);
                }
            }  else if (18 == busiId) {
                Activity topActivity = getTopActivity();
                if (topActivity != null) {
                    Logger2.d("ActivityLifecycle", "devtest show thirdpart UI begin");
                    showThirdPartAuthActivity(topActivity, false);
                }
            } else if (20 == busiId) {
                showPrivacyUpdateDialog2(getTopActivity(), iParam1, (String) param);
            } else if (22 == busiId) {
                // The text is stored first and the runnable is removed and posted again with 600
                // ms delay. A burst of events shows one dialog, carrying the text of the last
                // event.
                setPendingDialogText((String) param);
                ThreadUtil.removeCallbacks(contactBanRunnable);
                ThreadUtil.postDelayed(contactBanRunnable, 600L);
            } else if (busiId == 21) {
                // Same debounce as busiId 22: many events within 600 ms cause a single
                // authorization check.
                ThreadUtil.removeCallbacks(checkWechatAuthRunnable);
                ThreadUtil.postDelayed(checkWechatAuthRunnable, 600L);
            }
        } else if (TextUtils.equals(eventId, "topic_message_list_message_revoke")) {
            // Only busiId 104 carrying a RevokedMessage is handled. Any other param is ignored.
            if (busiId == 104) {
                if (!(param instanceof RevokedMessage)) {
                    return;
                }
                RevokedMessage fuv = (RevokedMessage) param;
                handleMessageRevoked(fuv);
            }
        } else if ("topic_system_key_event".equals(eventId)) {
            if (busiId == 34) {
                Activity topActivity = getTopActivity();
                if (topActivity != null && topActivity instanceof SuperActivity) {
                    ((SuperActivity) topActivity).onHomeKeyPressed();
                }
            }
        } else if (eventId.equals("wework.msg.yunying")) {
            if (busiId == 3) {
                Activity topActivity = getTopActivity();
                if (topActivity != null && topActivity instanceof SuperActivity) {
                    ((SuperActivity) topActivity).refreshRedPoint();
                }
            }
        } else if (ISetting.get().get_TAB_CONFIG_CHANGE_EVENT().equals(eventId)) {
            // The tab-config topic is subscribed but needs no action here.
            return;
        } else if (ISetting.get().get_LEFT_AVAILABLE_STORE_EVENT().equals(eventId)) {
            // The dialog is shown through ThreadUtil.runAsync with the two texts read from
            // resources. Nothing happens if no activity is on top.
            ThreadUtil.runAsync(new Runnable() {
                @Override
                public void run() {
                    Activity topActivity = getTopActivity();
                    if (topActivity != null) {
                        DialogHelper.showDialog(topActivity, null, AppUtils.getString(2131822684),
                                AppUtils.getString(2131822685), null);
                    }
                }
            });
        } else if (TextUtils.equals(eventId, "wework.msg.event") ){
            if (busiId == 20) {
                Activity topActivity = getTopActivity();
                if (topActivity != null && topActivity instanceof SuperActivity) {
                    ((SuperActivity) topActivity).checkToShowToDoAlarmDialog();
                }
            } else if (busiId == 22) {
                Activity topActivity = getTopActivity();
                if (topActivity != null && topActivity instanceof SuperActivity) {
                    ((SuperActivity) topActivity).dissmissDialog();
                }
            } else if (busiId == 24) {
                // Only marks the dialog as pending. It appears at the next resume that passes
                // canCurrentActivityShowDialog.
                calendarDialogPending = true;
            } else if (busiId == 25) {
                IEnterprise.get().CalendarNotificationManager_dismissDialog();
            }
        } else if (TextUtils.equals(eventId, IMsg.get().get_ToolPanelFloatingHelper_eventTopic()) ) {
            if (busiId == IMsg.get().get_ToolPanelFloatingHelper_eventCodePreBackToMsg()) {
                Activity topActivity = getTopActivity();
                IMsg.get().preTaskActivityBack_DrawerManager(topActivity);
            }
        }
    }

    /**
     * Any dialog shown through DialogHelper is dismissed first. An admin of the current enterprise
     * gets the short jump; anyone else gets the overload that also carries the busiId.
     */
    private void jumpToEnterprise(int iParam1) {
        final boolean isAdmin = isCurrentEnterpriseAdmin();
        DialogHelper.dismiss();
        Activity topActivity = getTopActivity();
        if (isAdmin) {
            if (topActivity != null) {
                IEnterpriseMgr.get().jumpToEnterpriseView(topActivity, false);
            }
        } else {
            if (topActivity != null) {
                IEnterpriseMgr.get().jumpToEnterpriseView(topActivity, false, "", iParam1);
            }
        }
    }

    /**
     * Kept in a field so ThreadUtil.removeCallbacks can find the same instance for the 600 ms
     * debounce. The top activity is read when it runs, not when the event arrives.
     */
    private Runnable checkWechatAuthRunnable =  new Runnable() {
        @Override
        public void run() {
            IAccount.get().checkWechatAuthorization(getTopActivity(), true);
        }
    };

    /**
     * Reads pendingDialogText when it runs, so the text of the last debounced event is the one
     * shown.
     */
    private Runnable contactBanRunnable =  new Runnable() {
        @Override
        public void run() {
            showWxContactBanDialog(getTopActivity(), getPendingDialogText());
        }
    };

    /**
     * The main task never sets a background flag from pause or stop.
     */
    public static void setMainTaskId(int mainTaskId) {
        ActivityLifecycleManager.mainTaskId = mainTaskId;
    }

    /**
     * A live SuperActivity entry is removed once its message is revoked, so each tracked message
     * is handled at most once. Cleared references are left in the map.
     */
    private static void handleMessageRevoked(RevokedMessage fuv) {
        Iterator<WeakReference<Activity>> iterator = relativeMessageIds.keySet().iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> weakReference = iterator.next();
            if (weakReference != null && weakReference.get() != null) {
                if (weakReference.get() instanceof SuperActivity) {
                    MessageID messageID = relativeMessageIds.get(weakReference);
                    // A comparison key built from the revoked message's from and to ids. It
                    // matches a stored entry through MessageID.equals.
                    MessageID received = MessageID.getTemp(fuv.getFromId(), fuv.getToId());
                    if (received.equals(messageID)) {
                        ((SuperActivity) weakReference.get()).doWhenMessageRevoked(fuv.getRevokeMsg());
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Per-instance handle, replaced by each qualifying resume and unregistered on pause.
     */
    private ScreenshotHandle screenshotHandle = null;

    /**
     * Reads the top activity when a screenshot is detected, then builds and sends the report
     * through ThreadUtil.runAsync. Any throw there is logged and dropped.
     */
    private ScreenshotHandle.ScreenshotCallback screenshotCallback = new ScreenshotHandle.ScreenshotCallback() {
        @Override
        public void onScreenshotDetected(Uri uri, String path, int position) {
            if (topActivityRef == null || topActivityRef.get() == null) {
                Logger2.t("ActivityLifecycle", "onDetectScreenshot topActivityRef or topActivityRef.get() is null");
                return;
            }
            final Activity activity = topActivityRef.get();
            ThreadUtil.runAsync(new Runnable() {
                @Override
                public void run() {
                    try {
                        ScreenshotReport report = new ScreenshotReport();
                        report.setCorpId(MK.service(IAccount.class).getCorpId());
                        // Seconds since the epoch as text; for example 12345678 ms becomes
                        // "12345".
                        report.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));
                        report.setDeviceId(com.tencent.wework.foundation.logic.Application.getDeviceId());
                        report.setSceneType(String.valueOf(getReportSceneType(activity)));
                        report.setSceneId(String.valueOf(getReportSceneId(activity)));
                        report.setTitle(getReportTitle2(activity));
                        User loginUser = MK.service(IAccount.class).getLoginUser();
                        if (loginUser != null) {
                            report.setEnglishName(loginUser.getEnglishName());
                        }
                        report.report();
                        Logger2.d("ActivityLifecycle", "onDetectScreenshot ",
                                report, " activity: ", activity != null ? activity.getClass().getName() : "",
                                " fragment: ", getFragmentClassName(activity));
                        // After the report, a SuperActivity that asked for it also gets its own
                        // handling. shouldDealScreenshot has already made sure the cast holds.
                        if (shouldDealScreenshot(activity)) {
                            ((SuperActivity) activity).dealScreenShootEvent();
                        }
                    } catch (Throwable e) {
                        Logger2.t("ActivityLifecycle", "onDetectScreenshot ", e);
                    }

                }
            });
        }
    };

    /**
     * A null activity or one that is not a SuperActivity reports scene type 4; a SuperActivity
     * reports its own value.
     */
    private int getReportSceneType(Activity activity) {
        if (activity == null || !(activity instanceof SuperActivity)) {
            return 4;
        }
        return ((SuperActivity) activity).getReportSenceType();
    }

    /**
     * Same rule as the scene type, with 0 as the fallback id.
     */
    private long getReportSceneId(Activity activity) {
        if (activity == null || !(activity instanceof SuperActivity)) {
            return 0;
        }
        return ((SuperActivity) activity).getReportSenceId();
    }

    /**
     * Title lookup in order: the SuperActivity report title, the MMActivity title, then the
     * platform title. Any throw, including a null activity or a null title, gives "".
     */
    private String getReportTitle2(Activity activity) {
        try {
            if (activity instanceof SuperActivity) {
                return ((SuperActivity) activity).getReportTitle();
            }

            if (activity instanceof MMActivity) {
                return ((MMActivity) activity).getMMTitle().toString();
            }
            return activity.getTitle().toString();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Name of the current fragment of a SuperActivity, or "" when there is none or the activity is
     * of another type.
     */
    private String getFragmentClassName(Activity activity) {
        SuperFragment f = null;
        if (activity instanceof SuperActivity) {
            f = ((SuperActivity) activity).getmCurrentFragment();
        }

        return f == null ? "" : f.getClass().getName();
    }

    /**
     * A SuperActivity answers for itself. Any other activity counts only if it is the WeChat entry
     * activity.
     */
    private static boolean isLoginOrWxEntry(Activity activity) {
        if (activity instanceof SuperActivity) {
            return ((SuperActivity) activity).isLoginActivity();
        } else {
            return activity instanceof WXEntryActivity;
        }
    }

    /**
     * Stores page names for PerfReporter as "ActivityClass_FragmentClass". For example, moving
     * from A showing fragment F to B sets prev page "A_F" and cur page "B". The previous page is
     * only recorded when the top actually changes, so resuming the same activity again does not
     * overwrite it with itself.
     */
    private void updateTopActivityRef(Activity activity) {
        try {
            if (topActivityRef != null && topActivityRef.get() != null && topActivityRef.get() != activity) {
                StringBuffer stringBuffer = new StringBuffer(topActivityRef.get().getClass().getName());
                try {
                    // The cast fails for any activity that is not a SuperActivity, and a null
                    // report fragment also throws. Both are swallowed, leaving the plain class
                    // name.
                    String fragmentName = ((SuperActivity) topActivityRef.get()).getReportFragment().getClass().getName();
                    if (!TextUtils.isEmpty(fragmentName)) {
                        stringBuffer.append("_").append(fragmentName);
                    }
                } catch (Throwable e) {

                }

                PerfReporter.setPrevPage(stringBuffer.toString());
                PerfReporter.setPrevTitle(getReportTitle2(topActivityRef.get()));
            }
            StringBuffer stringBuffer = new StringBuffer(activity.getClass().getName());
            try {
                String fragmentName = ((SuperActivity) activity).getReportFragment().getClass().getName();
                if (!TextUtils.isEmpty(fragmentName)) {
                    stringBuffer.append("_").append(fragmentName);
                }
            } catch (Throwable e) {

            }

            try {
                PerfReporter.setCurPage(stringBuffer.toString());
                PerfReporter.setCurTitle(getReportTitle2(activity));
            } catch (Throwable e) {
            }

        } catch (Throwable e) {
        }
        // Outside every try block, so the top reference is updated even when the reporting throws.
        topActivityRef = new WeakReference<>(activity);
    }

    /**
     * True only for a SuperActivity that asks for screenshot events. Callers rely on this before
     * casting.
     */
    private boolean shouldDealScreenshot(Activity activity) {
        if (activity == null || !(activity instanceof SuperActivity) || !((SuperActivity) activity).isToDealScreenShootEvent()) {
            return false;
        }
        return true;
    }

    /**
     * Appends at the end, so stack order is creation order. Nothing stops the same activity from
     * being added twice.
     */
    public static void addActivity(Activity activity) {
        WeakReference<Activity> weakActivity = new WeakReference<>(activity);
        ActivityStackManager.activityStack.add(weakActivity);
        Logger2.t("ActivityLifecycle", "addActivity ", activity.getClass().getName());
    }

    /**
     * Walks from the bottom, pruning cleared references it passes, and stops at the first entry
     * for this activity. Cleared entries after it stay.
     */
    public static void removeActivityRef(Activity activity) {
        try {
            Iterator<WeakReference<Activity>> iterator = ActivityStackManager.activityStack.iterator();
            while (iterator.hasNext()) {
                WeakReference<Activity> activityWeakReference = iterator.next();
                if (activityWeakReference == null || activityWeakReference.get() == null) {
                    iterator.remove();
                    continue;
                }

                if (activity == activityWeakReference.get()) {
                    iterator.remove();
                    break;
                }
            }
        } catch (Exception e) {
            Logger2.t("ActivityLifecycle", "removeActivity: ", e);
        }
    }

    /**
     * True when the activity is either third-party auth login screen or the common web view.
     * showThirdPartAuthActivity uses it so it does not open the auth flow on top of itself.
     */
    private static boolean isThirdPartAuthActivity(Activity activity) {
        if (MK.service(IAccount.class).isLoginThirdPartAuthActivity(activity)) {
            Logger2.d("ActivityLifecycle", "showThirdPartAuthActivity", "in LoginThirdPartAuthActivity");
            return true;
        } else if (MK.service(IAccount.class).isLoginThirdPartAuthStep2Activity(activity)) {
            Logger2.d("ActivityLifecycle", "showThirdPartAuthActivity", "in LoginThirdPartAuthStep2Activity");
            return true;
        } else if (IWeb.get().isCommonWebViewActivity(activity)) {
            Logger2.d("ActivityLifecycle", "showThirdPartAuthActivity", "in CommonWebViewActivity");
            return true;
        }

        return false;
    }

    /**
     * Not shown when the activity is already the tips page or a web view. For the mini-program
     * launch proxy, the whole stack is searched as well. The page opens only after FinancialUtil
     * confirms, in its callback, that the user is in the chat-record range.
     */
    public static void showFinancialTips(final Activity activity) {
        if (isFinancialTipsOrWebView(activity)) {
            return;
        }

        // The proxy activity sits on top of the real page, so the tracked activities are checked
        // too. An exception during the walk is logged and the flow goes on.
        if (activity instanceof AppBrandLaunchProxyUI) {
            try {
                for (WeakReference<Activity> ref : ActivityStackManager.activityStack) {
                    if (ref != null && ref.get() != null) {
                        if (isFinancialTipsOrWebView(ref.get())) {
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                Logger2.t("ActivityLifecycle", "showThirdPartAuthActivity: ", e);
            }
        }

        Logger2.d("ActivityLifecycle", "showFinancialTipsActivity");
        FinancialUtil.checkIsSelfInChatRecordRange(new ResultCallback3<Boolean>() {
            @Override
            public void call(Boolean arg0) {
                Logger2.d("ActivityLifecycle", "showFinancialTipsActivity", "checkIsSelfInChatRecordRange", arg0);
                if (arg0) {
                    FinancialUtil.goFinancialTipsPage(activity, 0);
                }
            }
        });
    }

    /**
     * Helper for showFinancialTips; true for the tips page itself or the common web view.
     */
    private static boolean isFinancialTipsOrWebView(Activity activity) {
        if (activity instanceof FinancialTipsActivity) {
            Logger2.d("ActivityLifecycle", "showFinancialTipsActivity", "in FinancialTipsActivity");
            return true;
        } else if (IWeb.get().isCommonWebViewActivity(activity)) {
            Logger2.d("ActivityLifecycle", "showFinancialTipsActivity", "in CommonWebViewActivity");
            return true;
        }

        return false;
    }

    /**
     * If a gesture lock screen is still alive but is neither the resumed activity nor the top live
     * one, it is finished and started again from the top live activity. This puts it back in
     * front. When isAndroid10Background is true, the top live activity is null and nothing
     * happens.
     */
    private void checkGestureLock(Activity activity) {
        Activity gestureLockActivity = findActivity(MK.service(IAccount.class).getGesturePwdClass());
        Activity topAliveActivity = getTopAliveActivity();
        Logger2.d("GestureTag", "isAndroid10Background-upAppLock-topActivity：" + topAliveActivity + "，activity:" + activity);
        if (gestureLockActivity != null && !gestureLockActivity.isFinishing() && !gestureLockActivity.isDestroyed()) {
            String gestureName = gestureLockActivity.getClass().getName();
            if (!activity.getClass().getName().equals(gestureName) && topAliveActivity != null
                    && !topAliveActivity.getClass().getName().equals(gestureName)) {
                gestureLockActivity.finish();
                Intent intent = MK.service(IAccount.class).getGesturePwdIntent(topAliveActivity);
                Logger2.d("GestureTag", "isAndroid10Background-upAppLock");
                if (intent != null) {
                    topAliveActivity.startActivity(intent);
                    topAliveActivity.overridePendingTransition(2130771986,
                            2130772055);
                }
            }
        }
    }

    /**
     * Stores the background time only while BackgroundMonitor still reports the foreground. The
     * floating view is hidden unless a floating activity is showing.
     */
    private void handleAndroid10Background(final Activity activity) {
        if (!BackgroundMonitor.getInstance().isAppBackground()) {
            setBackgroundTime(SystemClock.elapsedRealtime());
        }

        if (!hasFloatingActivity) {
            IMsg.get().hideFloatingView_ToolPanelFloatingHelper(false);
        }
    }

    /**
     * All four must hold: the task is in the IMsg task list, the activity is not the drawer's
     * bottom, it is a SuperActivity, and it does not block the floating view.
     */
    private boolean isFloatingViewEligible(Activity activity) {
        return IMsg.get().inTaskList(activity.getTaskId())
           && !IMsg.get().isDrawerBottom(activity)
           && (activity instanceof SuperActivity)
           && !((SuperActivity)activity).shouldDisallowFloatingView();
    }

    /**
     * The dialog can't be cancelled by back or an outside touch. The positive button logs out the
     * current profile, then opens the enterprise view if the grand login still holds, or the login
     * screen if not.
     */
    private void showReloginDialog2(int strId, final String strInfo) {
        final Activity activity = getTopActivity();
        if (activity == null) {
            return;
        }
        if (MK.service(IAccount.class).isLoginWxAuthActivity(activity)) {
            return;
        }

        String info = strInfo;
        if (StringUtils.isEmpty(strInfo)) {
            info = AppUtils.getString(strId);
        }
        android.app.AlertDialog dialog = DialogHelper.showDialog(activity, info, null,
                AppUtils.getString(2131823994), null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            MK.service(IAccount.class).logoutCurrentProfile();
                            Logger2.d("ActivityLifecycle", "showReloginDialog()->onclick()", MK.service(IAccount.class).isGrandLogin());
                            if (MK.service(IAccount.class).isGrandLogin()) {
                                IEnterpriseMgr.get().jumpToEnterpriseView(activity, false);
                            } else {
                                MK.service(IAccount.class).startLoginActivity(activity, true, true);
                            }
                        }
                    }
                });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Can't be cancelled. The positive button opens the privacy page, and startPrivacyPage reopens
     * this dialog on any result other than agree. The user stays in this loop until they agree.
     * kof is a string resource id used when errMsg is empty.
     */
    private void showPrivacyUpdateDialog2(final Activity activity, final int kof, final String errMsg) {
        if (activity == null) {
            return;
        }
        if (MK.service(IAccount.class).isLoginWxAuthActivity(activity)) {
            return;
        }
        SS.reportCount(79503225, "privacy_update_dialog", 1);


        String msg = errMsg;
        if (StringUtils.isEmpty(errMsg)) {
            msg = AppUtils.getString(kof);
        }
        android.app.AlertDialog dialog = DialogHelper.showDialog(activity, msg , null, AppUtils.getString(2131829354),
                null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            startPrivacyPage(activity, kof, errMsg);
                        }
                    }
                }
        );
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Must run on the main thread. Returns -1 for a null class or when nothing matches.
     */
    public static int lastIndexOfActivityClass(Class<? extends Activity> clazz) {
        Check.checkInMainThread();

        if (clazz == null) {
            return -1;
        }

        // the index counts down from the last position of the stack
        int index = ActivityStackManager.activityStack.size() - 1;
        Iterator iterator = new ActivityListSnapshot(ActivityStackManager.activityStack).iterator();
        while (iterator.hasNext()) {
            WeakReference activityWeakReference = (WeakReference) iterator.next();
            if (activityWeakReference.get() != null) {
                if (clazz.isInstance(activityWeakReference.get())) {
                    return index;
                }
            }

            index--;
        }

        return -1;
    }

    /**
     * Opens the privacy page in the web launcher. Result code 1 counts as agreement and calls
     * confirmPrivacyAgreed; any other code is counted as a refusal and reopens the update dialog
     * with the same texts.
     */
    private void startPrivacyPage(final Activity activity, final int kof, final String errMsg) {
        SS.reportCount(79503225, "privacy_dialog_check", 1);
        activity.startActivity(
                WebLauncher.buildIntent(
                        activity,
                        AppUtils.getString(2131829321),
                        "https://portal.example/privacy?mobile=true",
                        0L, 0L, 0, 0L,
                        2,
                        0,
                        false,
                        new WebLauncherCallback() {
                            @Override
                            protected void onResult(int resultCode) {
                                Logger2.d("ActivityLifecycle", "showPrivacyUpdateDialog()-->onResult", resultCode);
                                if (resultCode == 1) {
                                    SS.reportCount(79503225, "dialog_privacy_page_agree", 1);
                                    confirmPrivacyAgreed();
                                } else {
                                    SS.reportCount(79503225, "dialog_privacy_page_disagree", 1);
                                    showPrivacyUpdateDialog2(activity, kof, errMsg);
                                }
                            }
                        }));
    }

    /**
     * Reports only when the UI language is English: one plain count and one count tagged with the
     * corp id.
     */
    private void reportMultiLanguage() {
        if (LocaleUtil.isEnglish()) {
            SS.reportCount(78503058, "multi_language_english_vid", 1);
            SS.reportCountWithValue(78503058, "multi_language_english_corpid", 1, IAccount.get().getCorpId());
        }
    }

    /**
     * Counts devices whose CPU is not ARMv7.
     */
    private void reportCpuFeature() {
        if (!CpuFeatures.isArmv7()) {
            SS.reportCount(78502210, "cpu_armv6_fix", 1);
        }
    }

    /**
     * Runs with message 18 after handleBackToAppNetTask, and only for a logged-in current profile.
     */
    private void checkRemindAlerts() {
        if (!MK.service(IAccount.class).isCurrentProfileLogin()) {
            return;
        }

        ISetting.get().getRemindAlertList(new RemindAlertCallback() {
        });
    }

    /**
     * Runs on every resume. The auth flow opens with needAuth true when EncryptHelper.verifyFlag
     * accepts the profile-existence value and an activity is on top.
     */
    private void showThirdPartAuthIfNeeded() {
        if (EncryptHelper.verifyFlag(IAccount.get().isProfileExist())) {
            Activity activity = getTopActivity();
            if (activity != null) {
                Logger2.d("ActivityLifecycle", "devtest show thirdpart UI begin");
                showThirdPartAuthActivity(activity, true);
            }
        }
    }

    /**
     * Shown only when chat-record saving is enabled and the agreement value is not 1. A value of 1
     * counts as already agreed and ends the check.
     */
    private void checkFinancialTips() {
        if (!IEnterpriseMgr.get().isChatRecordSaveEnable()) {
            return;
        }

        boolean isAgree = IEnterpriseMgr.get().isClickFinanalAgreement() == 1;
        if (isAgree) {
            return;
        }

        Activity activity = getTopActivity();
        if (activity != null) {
            Logger2.d("ActivityLifecycle", "checkToShowFinancialTips");
            showFinancialTips(activity);
        }
    }

    /**
     * The callback only logs, and ProfileDoneSoc is called at once without waiting for the
     * confirmation result.
     */
    private void confirmPrivacyAgreed() {
        com.tencent.wework.foundation.logic.Application.getInstance().GetProfileManager().GetGrandProfileService().ConfirmSoc(new ICommonLoginCallback() {
            @Override
            public void onLogin(int i, int i2, int code, String s) {
                Logger2.d("ActivityLifecycle", "onPrivacyAgreed():", i, i2, s);
            }
        });
        IEnterpriseMgr.get().ProfileDoneSoc();
    }

    /**
     * Locks only when the stored background time is older than the lock time and the profile is
     * logged in. The time is reset to 0 first, and the lock screen starts 300 ms later through
     * showAppLockSimple.
     */
    private void showAppLock() {
        if (isShowLockBackgroundTimeOver() && ProfileHelper.isCurrentProfileLogin()) {
            Logger2.d("ActivityLifecycle", "showAppLock ok");
            setBackgroundTime(0);
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showAppLockSimple(false);
                }
            }, 300);
        } else {
            Logger2.t("ActivityLifecycle", "showAppLock fail");
        }
    }

    public static boolean isFirstEnter() {
        return firstEnter;
    }

    /**
     * Entry point used by onActivityResumed for the first resume after the app was judged to be
     * away.
     */
    private void showAppLockOnResume() {
        showAppLock();
    }

    /**
     * Returns null while isAndroid10Background is set. Otherwise it walks from the top of the
     * stack and removes cleared, finishing or (on API 17 and up) destroyed entries until it
     * reaches a live one.
     */
    private Activity getTopAliveActivity() {
        if (isAndroid10Background) {
            return null;
        }

        if (ActivityStackManager.activityStack.size() > 0) {
            ListIterator<WeakReference<Activity>> it = ActivityStackManager.activityStack.listIterator(ActivityStackManager.activityStack.size());
            while (it.hasPrevious()) {
                WeakReference<Activity> ref = it.previous();
                Activity curr = ref.get();
                if (curr == null || curr.isFinishing() ||
                        (Build.VERSION.SDK_INT >= 17 && curr.isDestroyed())) {
                    it.remove();
                } else {
                    return curr;
                }
            }
        }
        return null;
    }

    /**
     * Ends the start_up2 trace that onActivityStarted begins.
     */
    private void reportStartUp() {
        SS.stopTrace("start_up2");
    }

    private String getPendingDialogText() {
        return pendingDialogText;
    }

    private void setPendingDialogText(String pendingDialogText) {
        this.pendingDialogText = pendingDialogText;
    }

    /**
     * Text of the last contact-ban event (busiId 22), read later by contactBanRunnable.
     */
    private String pendingDialogText;

    /**
     * Only when a calendar event is pending and the top activity can show dialogs.
     * consumeCalendarDialog is handed over as a callback so the pending flag is checked again when
     * the dialog is about to show.
     */
    private void showCalendarNotification() {
        if (calendarDialogPending && canCurrentActivityShowDialog()) {
            final Activity activity = getTopActivity();
            IEnterprise.get().showDialog_CalendarNotificationManager(activity, this::consumeCalendarDialog);
        }
    }

    /**
     * Returns true at most once for each pending flag, and only if the top activity can still show
     * a dialog at that moment.
     */
    private boolean consumeCalendarDialog() {
        boolean consumed = canCurrentActivityShowDialog() && calendarDialogPending;
        if (consumed) {
            calendarDialogPending = false;
        }

        return consumed;
    }

    /**
     * True only for a SuperActivity on top that is neither the splash nor a password screen. Reads
     * getTopActivity, so it needs an activity to have resumed.
     */
    public static boolean canCurrentActivityShowDialog() {
        Activity activity = ActivityLifecycleManager.getTopActivity();
        Log.d("ActivityLifecycle", "#############canCurrentActivityShowDialog: " + activity.getLocalClassName());
        boolean result = !(activity instanceof LaunchSplashActivity || IAccount.get().isPwdActivity(activity)) && activity instanceof SuperActivity;
        return result;
    }

    /**
     * Compares the stored zone in seconds with the device's raw offset, which ignores daylight
     * saving. For example, a +8h zone has 28,800,000 ms, which gives 28800; any mismatch
     * overwrites the setting.
     */
    private static void checkTimeZone2() {
        TimeZone timeZone = TimeZone.getDefault();
        int mSettingTimeZone = ISetting.get().getSettingTimeZone();
        if (mSettingTimeZone != timeZone.getRawOffset() / 1000) {
            Logger2.d("ActivityLifecycle", "checkTimeZone():", mSettingTimeZone, timeZone.getRawOffset() / 1000);
            ISetting.get().setSettingTimeZone(timeZone.getRawOffset() / 1000);
        }
    }

    /**
     * Runs once per process from notifyEnterForground on the first foreground with a logged-in
     * profile. It initialises settings, the time zone and the language, then refreshes groups,
     * customer service (admins only), grand settings and document sessions.
     */
    public static void onProfileReady() {
        com.tencent.wework.foundation.logic.Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().DoInitSetting();
        checkTimeZone2();
        ISetting.get().setAppLanguage();
        IMsg.get().notifyRefreshWechatInterflowGroupTries();
        if (isCurrentEnterpriseAdmin()) {
            ICustomerService.get().sync();
        }
        GrandSettingService.getService().UpdateFromServer(null);
        IWeDoc.get().updateSession_DocSessionManager();
        IWeDoc.get().updateSession_TcntDocSessionManager();
    }

    /**
     * Wall-clock millisecond time of the last reportClientInfo run; 0 lets the first call through.
     */
    private static long lastReportTime = 0;
    /**
     * Last trace-route text, sent by doReportClientInfo; it stays "" until a trace returns.
     */
    private static String clientTraceRoute = "";
    /**
     * Throttled to one run every 4 hours (4*60*60*1000 = 14,400,000 ms). A trace route with 7 as
     * its second argument runs on ThreadUtil.EXECUTOR, and each non-null result is stored and
     * reported with scene 3.
     */
    private static void reportClientInfo() {
        long now = System.currentTimeMillis();
        if (now - lastReportTime < 4 * 60 * 60 * 1000) {
            return;
        }

        lastReportTime = now;
        ThreadUtil.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    new TraceRouteTask(AppUtils.appContext).run("probe.example", 7,
                            new ClientTraceCallback() {
                                @Override
                                public void onTraceResult(int i, String s) {
                                    if (s != null) {
                                        clientTraceRoute = s;
                                        doReportClientInfo(3);
                                    }
                                }
                            });
                } catch (Throwable e) {
                    Logger2.t("ActivityLifecycle", "reportClientInfo ", e);
                }
            }
        });
    }

    /**
     * Runs from message 19. It needs an activity on top, a WeChat token needing refresh, and a top
     * screen that is not the WeChat auth screen. Each of the three texts comes from the config
     * option if present, or from the built-in string if empty.
     */
    private void checkWxAuthExpired() {
        if (getTopActivity() != null && IEnterpriseMgr.get().isWeixinNeedRefresh()
                && !MK.service(IAccount.class).isLoginWxAuthActivity(getTopActivity())) {
            String tips = ISetting.get().getConfigOption("need_refresh_wx_token_tips");
            String cancel = ISetting.get().getConfigOption("cancel_refresh_wx_token");
            String goto_term = ISetting.get().getConfigOption("goto_refresh_wx_token");
            Logger2.d("ActivityLifecycle", "checkWxAuthExpiredAfterBackToApp() isWeixinNeedRefresh", tips, cancel, goto_term);
            if (StringUtils.isEmpty(tips)) {
                tips = AppUtils.getString(2131834340);
            }

            if (StringUtils.isEmpty(cancel)) {
                cancel = AppUtils.getString(2131823783);
            }

            if (StringUtils.isEmpty(goto_term)) {
                goto_term = AppUtils.getString(2131829237);
            }

            IEnterpriseMgr.get().checkWeixinExpire(getTopActivity(), tips, cancel, goto_term, null);
        }
    }

    /**
     * True means a dialog was shown and onActivityStarted should stop. A pending relogin with
     * non-empty tips wins, and its button logs out. Otherwise the Notify_Type extra picks a text:
     * 8, 9 and 10 have one, while -1 (absent) or any other value returns false. The text is
     * formatted with the corp short name and only shown when a profile exists.
     */
    public static boolean checkNeedShowDialog(final Activity activity) {
        if (IAccount.get().IsNeedReLogin()) {
            String tips = IAccount.get().reLoginTips();
            Logger2.d("ActivityLifecycle", "checkNeedShowDialog() IsNeedReLogin:", tips);
            if (!StringUtils.isEmpty(tips)) {
                DialogHelper.showDialogWithTitle(activity, null, tips, AppUtils.getString(2131823994),
                        null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IAccount.get().doLogout(activity);
                    }
                });
                return true;
            }
        }

        int notifyType = activity.getIntent().getIntExtra("Notify_Type", -1);
        if (notifyType == -1) {
            return false;
        }

        Logger2.d("ActivityLifecycle", "checkNeedShowDialog()", notifyType);
        int textId = 0;
        if (notifyType == 8) {
            textId = 2131826340;
        } else if (notifyType == 9) {
            textId = 2131829363;
        } else if (notifyType == 10) {
            textId = 2131829362;
        }

        if (textId > 0 && MK.service(IAccount.class).isProfileExist()) {
            DialogHelper.showDialog(activity, null, AppUtils.getString(textId, IEnterpriseMgr.get().getCurrentCorpShortName()),
                    AppUtils.getString(2131823994), null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            return true;
        }
        return false;
    }

    /**
     * Finishes every tracked activity except the given one, which is only dropped from the list.
     * With null, all are finished. isFinishingActivity is true only while each finish call runs.
     */
    public static void clearAllActivity(Activity activity){
        try {
            Iterator<WeakReference<Activity>> iterator = ActivityStackManager.activityStack.iterator();
            while (iterator.hasNext()) {
                WeakReference<Activity> activityWeakReference = iterator.next();
                if (activityWeakReference == null || activityWeakReference.get() == null) {
                    iterator.remove();
                    continue;
                }

                if (activityWeakReference.get() == activity) {
                    iterator.remove();
                    continue;
                }

                Logger2.d("ActivityLifecycle", "clearAllActivity ", activityWeakReference.get().getClass().getName());
                ActivityStackManager.isFinishingActivity = true;
                activityWeakReference.get().finish();
                ActivityStackManager.isFinishingActivity = false;
                iterator.remove();
            }
        } catch (Exception e) {
            Logger2.t("ActivityLifecycle", "clearAllActivity: ", e);
            ActivityStackManager.isFinishingActivity = false;
        }
    }

    /**
     * Keyed by WeakReference, whose equality is identity, so lookups by activity have to walk the
     * keys. Each setRelativeMessageID call adds a new key, even for the same activity.
     */
    private static HashMap<WeakReference<Activity>, MessageID> relativeMessageIds = new HashMap<>();

    /**
     * Removes every entry whose reference still points at this activity.
     */
    public static void clearReleativeMessageID(Activity activity) {
        Iterator<WeakReference<Activity>> iterator = relativeMessageIds.keySet().iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> weakReference = iterator.next();
            if (weakReference != null && weakReference.get() == activity) {
                iterator.remove();
            }
        }
    }

    /**
     * True means the activity was handled and the caller must stop. A PermissionActivity returns
     * true with no action. Without grand login the login screen opens. Without a profile, an
     * unloaded profile returns true with no action, and a loaded one opens the enterprise view. A
     * logged-in profile returns false. skipProfileCheck lets one call return false. Otherwise the
     * enterprise view opens. isFinish finishes the activity on every redirect.
     */
    public static boolean checkAndShowLogin2(Activity activity, boolean isFinish) {
        if (activity instanceof PermissionActivity) {
            return true;
        }


        if (!MK.service(IAccount.class).isGrandLogin()) {
            MK.service(IAccount.class).startLoginActivity(activity, true, true);
            if (isFinish) {
                activity.finish();
            }
            return true;
        }
        if (!MK.service(IAccount.class).isProfileExist()) {
            if (!com.tencent.wework.foundation.logic.Application.getInstance().GetProfileManager().GetCurrentProfile().isLoad()) {
                return true;
            }

            Logger2.d("ActivityLifecycle", "checkAndShowLogin():", "EnterpriseService !MK.service(IAccount.class).isProfileExist()");
            IEnterpriseMgr.get().jumpToEnterpriseView(activity, false);
            if (isFinish) {
                activity.finish();
            }
            return true;
        }
        if (MK.service(IAccount.class).isCurrentProfileLogin()) {
            return false;
        }
        if (skipProfileCheck) {
            Logger2.d("ActivityLifecycle", "checkAndShowLogin(),skipProfileCheck");
            skipProfileCheck = false;
            return false;
        }
        Logger2.d("ActivityLifecycle", "checkAndShowLogin():", "EnterpriseService !MK.service(IAccount.class).isCurrentProfileLogin()");
        IEnterpriseMgr.get().jumpToEnterpriseView(activity, false);
        if (isFinish) {
            activity.finish();
        }
        return true;
    }

    /**
     * Two buttons; only the positive one opens the ban detail page in the web launcher. Nothing is
     * shown when there is no top activity.
     */
    private void showWxContactBanDialog(final Activity topActivity, String msg) {
        if (topActivity == null) {
            return;
        }

        DialogHelper.showDialog(topActivity, msg, null, AppUtils.getString(2131820626), AppUtils.getString(2131823783), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    JsWebLauncher.open(topActivity, "", "https://portal.example/admin/contacts/ban/detail");
                }
            }
        });
    }


    /**
     * Builds a nano-protobuf request with the BSSID and SSID, the last trace route and the scene,
     * then sends its bytes through Application. reportClientInfo calls it with scene 3.
     */
    public static void doReportClientInfo(int scene) {
        CustomMessage.ReportNetworkEnvReq reportNetworkEnvReq = new CustomMessage.ReportNetworkEnvReq();
        reportNetworkEnvReq.bssid = NetworkUtil.getBSSID().getBytes();
        reportNetworkEnvReq.ssid = NetworkUtil.getSSID().getBytes();

        if (clientTraceRoute != null) {
            reportNetworkEnvReq.tracert =  clientTraceRoute.getBytes();
        }
        reportNetworkEnvReq.scene = scene;

        Logger2.t("ActivityLifecycle", "onTraceRoutResult doReportClientInfo", reportNetworkEnvReq.toString());
        Application.getInstance().reportReportNetworkStruct(MessageNano.toByteArray(reportNetworkEnvReq));
    }

    /**
     * Does nothing when already on an auth or web view screen. For the mini-program proxy it also
     * does nothing if any tracked activity is one. Otherwise it starts the auth activity with the
     * current verify token (possibly null) and needAuth.
     */
    public static void showThirdPartAuthActivity(Activity activity, boolean needAuth) {
        if (isThirdPartAuthActivity(activity)) {
            return;
        }

        if (activity instanceof AppBrandLaunchProxyUI) {
            try {
                for (WeakReference<Activity> ref : ActivityStackManager.activityStack) {
                    if (ref != null && ref.get() != null) {
                        if (isThirdPartAuthActivity(ref.get())) {
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                Logger2.t("ActivityLifecycle", "showThirdPartAuthActivity: ", e);
            }
        }

        boolean hasVerify = SecurityVerifier.getVerifyToken() != null;
        Logger2.d("ActivityLifecycle", "showThirdPartAuthActivity", "has verify", hasVerify);
        SS.reportItem(SS.EmCountReportItem.EncryptAuthStart, 1);
        AppUtils.startActivityWithIntent(activity, MK.service(IAccount.class).obtainIntent_LoginThirdPartAuthActivity(AppUtils.appContext, SecurityVerifier.getVerifyToken(), needAuth));
    }

    /**
     * Bottom-up search that matches the exact class only; subclasses don't match, unlike
     * indexOfActivityClass.
     */
    public static Activity findActivity(Class<? extends Activity> clazz) {
        for (WeakReference<Activity> activityWeakReference : ActivityStackManager.activityStack) {
            if (activityWeakReference.get() != null) {
                if (activityWeakReference.get().getClass().equals(clazz)) {
                    return activityWeakReference.get();
                }
            }
        }

        return null;
    }

    /**
     * Finishes each activity whose class name contains clazzName. skipActivity is spared only when
     * isFinishTaskRoot is true; with false it is finished too. Cleared references are pruned along
     * the way.
     */
    public static void finishTargetTypeActivityExculde(String clazzName, Activity skipActivity, boolean isFinishTaskRoot) {
        try {
            Iterator<WeakReference<Activity>> iterator = ActivityStackManager.activityStack.iterator();
            while (iterator.hasNext()) {
                WeakReference<Activity> activityWeakReference = iterator.next();
                if (activityWeakReference == null || activityWeakReference.get() == null) {
                    iterator.remove();
                    continue;
                }

                String activityName = activityWeakReference.get().getClass().getName();
                if (!StringUtils.isEmpty(activityName) && activityName.contains(clazzName)
                        && (skipActivity != activityWeakReference.get() || !isFinishTaskRoot)) {
                    ActivityStackManager.isFinishingActivity = true;
                    activityWeakReference.get().finish();
                    ActivityStackManager.isFinishingActivity = false;
                    iterator.remove();
                }
            }
        } catch (Throwable e) {
            Logger2.t("ActivityLifecycle", "removeActivity: ", e);
            ActivityStackManager.isFinishingActivity = false;
        }
    }

    /**
     * May be null before the first resume or after the reference is collected.
     */
    public static Activity getTopActivity() {
        return topActivityRef != null ? topActivityRef.get() : null;
    }

    /**
     * Main thread only. Cleared references still take up an index, so the value matches positions
     * in activityStack.
     */
    public static int indexOfActivity(Activity activity) {

        Check.checkInMainThread();

        int index = 0;
        for (WeakReference<Activity> activityWeakReference : ActivityStackManager.activityStack) {
            if (activity == activityWeakReference.get()) {
                return index;
            }

            index++;
        }

        return -1;
    }

    /**
     * Main thread only. Returns the first position, from the bottom, of an instance of clazz or a
     * subclass; -1 for null or no match.
     */
    public static int indexOfActivityClass(Class<? extends Activity> clazz) {

        Check.checkInMainThread();

        if (clazz == null) {
            return -1;
        }

        int index = 0;
        for (WeakReference<Activity> activityWeakReference : ActivityStackManager.activityStack) {
            if (activityWeakReference.get() != null) {
                if (clazz.isInstance(activityWeakReference.get())) {
                    return index;
                }
            }

            index++;
        }

        return -1;
    }

    /**
     * True when a profile exists and the current corp info id equals 3.
     */
    private static boolean isCurrentEnterpriseAdmin() {
        return MK.service(IAccount.class).isProfileExist()
                && com.tencent.wework.foundation.logic.Application.getInstance().GetProfileManager().GetCurrentProfile().getCorpInfo().id == 3;
    }

    /**
     * On API 29 and up it follows isAndroid10Background. Below that it uses
     * AppUtils.isPhonebookFallback.
     */
    public static boolean isInPhonebook() {
        if (AppUtils.getSdkInt() >= 29) {
            return !isAndroid10Background;
        } else {
            return AppUtils.isPhonebookFallback;
        }
    }

    /**
     * Unlike showAppLock, this also counts an unset background time (0) as a reason to lock. It
     * also needs a logged-in profile and a gesture-lock intent.
     */
    public static boolean isNeedShowLock() {
        return (backgroundTime == 0 || isShowLockBackgroundTimeOver())
                && ProfileHelper.isCurrentProfileLogin()
                && MK.service(IAccount.class).getGesturePwdIntent(null) != null;
    }

    /**
     * getAppLockTime is in minutes. For example, with a lock time of 5 the limit is 300,000 ms, so
     * a background time 301,000 ms ago passes. A background time of 0 never passes.
     */
    public static boolean isShowLockBackgroundTimeOver() {
        long currentTime = SystemClock.elapsedRealtime();
        long lockTime = MK.service(IAccount.class).getAppLockTime();
        long offset = currentTime - backgroundTime;

        return backgroundTime > 0 && offset > 1L * lockTime * 60 * 1000;
    }

    private void setBackgroundTime(long b) {
        backgroundTime = b;
    }

    /**
     * Returns when isBackground is still set, for example after leaving again before message 18
     * ran. The first call after start, or after setFirstEnter(true), takes the first-foreground
     * path. Every call goes on to the encrypted client-check report.
     */
    public static void notifyEnterForground(boolean isProfileLogin) {
        if (isBackground) {
            return;
        }

        reportClientInfo();

        if (firstEnter) {
            firstEnter = false;
            AppStateManager.firstEnterForeground();
            if (isProfileLogin) {
                onProfileReady();
            }
        } else {
            AppStateManager.enterForeground();
        }
        IWxAppApi.get().reportEncryptedClientCheckData();
    }

    /**
     * Returns the first live instance of the named class or a subclass, in ActivityListSnapshot
     * order. An unknown class name or any other exception gives null.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T peekActivityByName(String className) {
        try {
            Class<?> clazz = Class.forName(className);
            Iterator iterator = new ActivityListSnapshot(ActivityStackManager.activityStack).iterator();
            while (iterator.hasNext()) {
                Activity activity = (Activity) ((WeakReference) iterator.next()).get();
                if (activity != null && clazz.isInstance(activity)) {
                    return (T) activity;
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Indexes follow activityStack order. For example, with 5 entries, start 1, end 4,
     * includeStart false and includeEnd true, entries 2, 3 and 4 are removed. Either index being
     * -1, or start after end, gives false with nothing removed.
     */
    public static boolean removeActivity(int startIndex, int endIndex, boolean includeStart, boolean includeEnd) {
        Check.checkInMainThread();
        if (-1 == startIndex || -1 == endIndex) {
            return false;
        }
        if (startIndex > endIndex) {
            return false;
        }

        // collect the references between the two indexes, the bounds only when asked for
        LinkedList<WeakReference<Activity>> removeList = new LinkedList<>();
        int index = -1;
        for (WeakReference<Activity> activityWeakReference : ActivityStackManager.activityStack) {
            index++;
            if (index > endIndex) {
                break;
            }
            if (index == endIndex) {
                if (includeEnd) {
                    removeList.add(activityWeakReference);
                }
            } else if (index > startIndex) {
                removeList.add(activityWeakReference);
            } else if (index == startIndex && includeStart) {
                removeList.add(activityWeakReference);
            }
        }

        // The entries are taken off the list before any finish runs. Cleared or already finishing
        // activities are skipped, and the flag is reset in finally even if finish throws.
        boolean removed = ActivityStackManager.activityStack.removeAll(removeList);
        for (WeakReference<Activity> activityWeakReference : removeList) {
            if (activityWeakReference.get() == null || activityWeakReference.get().isFinishing()) {
                continue;
            }
            ActivityStackManager.isFinishingActivity = true;
            try {
                activityWeakReference.get().finish();
            } finally {
                ActivityStackManager.isFinishingActivity = false;
            }
        }
        return removed;
    }

    /**
     * If clazz isn't found, the range starts at 0, so the end of the stack is still removed from
     * the bottom up. The end is always the last entry.
     */
    public static boolean removeActivity(Class<? extends Activity> clazz, boolean includeStart, boolean includeEnd, boolean fromLast) {
        int index;
        if (fromLast) {
            index = lastIndexOfActivityClass(clazz);
        } else {
            index = indexOfActivityClass(clazz);
        }
        if (index == -1) {
            index = 0;
        }
        return removeActivity(index, ActivityStackManager.activityStack.size() - 1, includeStart, includeEnd);
    }

    public static void setFirstEnter(boolean isFirstEnter) {
        firstEnter = isFirstEnter;
    }

    /**
     * Message ids below 1 are ignored. The link lets handleMessageRevoked notify this activity
     * once its message is revoked.
     */
    public static void setRelativeMessageID(Activity activity, long msgID, int convID) {
        if (msgID < 1) {
            return;
        }

        relativeMessageIds.put(new WeakReference<>(activity), new MessageID(msgID, convID));
    }

    /**
     * Nothing happens when the profile isn't logged in, or when isReopenCheck is true and a lock
     * was already shown. appLockShown is set before the activity and intent are checked, so a
     * missing top activity or intent still counts as shown.
     */
    public static void showAppLockSimple(boolean isReopenCheck) {
        boolean isLogin = ProfileHelper.isCurrentProfileLogin();
        if (!isLogin || (isReopenCheck && appLockShown)) {
            boolean rtnVal = ProfileHelper.isCurrentProfileLogin();
            boolean reopened = false;
            if(isReopenCheck) {
                reopened = appLockShown;
            }
            Logger2.t("ActivityLifecycle", "showAppLockSimple return ", rtnVal, reopened);
            return;
        }

        appLockShown = true;

        Activity topActivity = getTopActivity();
        Intent intent = MK.service(IAccount.class).getGesturePwdIntent(topActivity);
        if (topActivity == null ||  intent == null){
            Logger2.t("ActivityLifecycle", "showAppLockSimple fail topActivity is", topActivity, "intent is ", intent);
            return;
        }
        Logger2.d("ActivityLifecycle", "showAppLockSimple isAndroid10Background-showAppLockSimple");
        topActivity.startActivity(intent);
        topActivity.overridePendingTransition(2130771986,
                2130772055);
    }

    /**
     * Called from the lifecycle callbacks. Entering the foreground posts message 18 and removes
     * 17; entering the background does the reverse with 17 delayed by three seconds.
     */
    private LifecycleListener lifecycleListener = new LifecycleListener() {
        @Override
        public void onEnterForeground(final Activity activity) {
            Logger2.d("ActivityLifecycle", "onEnterForeground", activity);
            PerfReporter.reportState(2);

            // In non-publish builds, begin and end markers are logged three seconds apart, worded
            // by first or later foreground.
            if (!AppConfig.IS_PUBLISH) {
                final boolean koh = isFirstEnter();
                Logger2.t("ActivityLifecycle", koh ? "[CGI_MONITOR] APP FIRSTENTERFOREGROUND BEGIN" : "[CGI_MONITOR] APP ENTERFOREGROUND BEGIN");
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger2.t("ActivityLifecycle", koh ? "[CGI_MONITOR] APP FIRSTENTERFOREGROUND END" : "[CGI_MONITOR] APP ENTERFOREGROUND END");
                    }
                }, 3000L);
            }
            TimingHelper.startTiming();
            IFileScan.get().startMonitor();
            try {
                // Watch dog, cast view and task binding run in one try block: a throw skips the
                // rest of it and is only logged.
                voipWatchDog.onEnterForeground(activity);
                if (IWeCast.get().isCasting() && !IWeCast.get().isTopActivityIsWecastActivity()) {
                    IWeCast.get().showFloatingCallView();
                }

                // If the top activity's task isn't in the IMsg task list, the bound task is moved
                // to the front.
                if (getTopActivity() != null &&
                        !IMsg.get().inTaskList(getTopActivity().getTaskId())) {
                    IMsg.get().moveBindTaskToFront_ToolPanelFloatingHelper(getTopActivity());
                }

            } catch (Throwable e) {
                Logger2.t("ActivityLifecycle", "onEnterForeground err: ", e);
            }

            try {
                UserStatHelper.report(MK.service(IAccount.class).isCurrentProfileLogin(),
                        IAccount.get().getGid(), IAccount.get().getCorpId());
                ISetting.get().set_s_wxh_mode(-1);
                ISetting.get().set_s_gdh_mode(-1);

                // Removing 17 stops a pending desktop handling from a recent background, and 18
                // then runs the return-to-app work one second later.
                mHandler.removeMessages(17);
                mHandler.sendEmptyMessageDelayed(18, 1000L);

                IConversation.get().getSyncState().first = true;
            } catch (Throwable e) {
            }
        }

        // Called on every resume after the foreground check. A WwMainActivity becomes
        // mainActivityRef and its task id is recorded for the drawer. Notch measuring has its own
        // try block so its failure can't skip the rest.
        @Override
        public void onForegroundActivityChanged(final Activity activity) {
            Logger2.d("ActivityLifecycle", "onForegroundActivityChanged, curr:", activity);
            try {
                if (!isBackground) {
                    PerfReporter.reportState(0);
                }
                voipWatchDog.onForegroundActivityChanged(activity);
                if (AppConfig.weDocFloatEnabled) {
                    IWeDoc.get().reshowWeDocFloatViewCtrlFactory();
                }

                if (activity instanceof WwMainActivity) {
                    mainActivityRef = new WeakReference<>((WwMainActivity) activity);
                    IMsg.get().recordMainTaskId_DrawerManager(activity.getTaskId());
                }
                AppShemeTransferActivity.onActivityForeground(activity);
            } catch (Exception e) {
                Logger2.t("ActivityLifecycle", "onForegroundActivityChanged err: ", e);
            }

            try {
                NotchHelper.measure(activity);
            } catch (Throwable e) {
                Logger2.t("ActivityLifecycle", "onForegroundActivityChanged measureNotch err: ", e);
            }
        }

        // File scanning and app state stop before the try block. Inside it, floating views are
        // hidden only for an activity visible to the user, and message 18 is swapped for a delayed
        // 17.
        @Override
        public void onEnterBackground(Activity activity) {
            Logger2.t("ActivityLifecycle", "onEnterBackground", activity);
            IFileScan.get().stopMonitor();
            AppStateManager.enterBackground();
            try {
                PerfReporter.reportState(1);
                voipWatchDog.onEnterBackground(activity);

                if (ActivityType.isVisibleToUser(activity)) {
                    if(AppConfig.weDocFloatEnabled) {
                        IWeDoc.get().hideWeDocFloatViewCtrlFactory();
                    }
                    if (!hasFloatingActivity) {
                        IMsg.get().hideFloatingView_ToolPanelFloatingHelper(false);
                    }
                }

                mHandler.removeMessages(18);
                mHandler.sendEmptyMessageDelayed(17, 3000L);

                IWeCast.get().hideFloatingCallView(false);
                TimingHelper.stopTiming();

                IConversation.get().getSyncState().first = false;
            } catch (Exception e) {
                Logger2.t("ActivityLifecycle", "onEnterBackground err: ", e);
            }
        }
    };

    /**
     * Created while fields initialise, before the constructor body runs. lifecycleListener reaches
     * it only through callbacks, by which time it is set.
     */
    private final VoipWatchDog voipWatchDog = IVoip.get().initVoipWatchDog();

    /**
     * Builds the main-looper handler before registering for events, so event handlers and
     * lifecycle callbacks that post messages find it set.
     */
    public ActivityLifecycleManager () {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 17:
                        handleBackToDesktop();
                        break;

                    case 18:
                        handleBackToAppNetTask();
                        checkRemindAlerts();
                        break;
                    case 19:
                        checkWxAuthExpired();
                        break;
                    default:
                        break;
                }
            }
        };
        registerEvents();
    }

    /**
     * The launch service (ILaunch) as this class carries it out; ServiceRegistry registers it at start.
     */
    public static class Api implements ILaunch {

        @Override
        public boolean handleUrlAction(Activity activity, String url) {
            // The remaining simple members forward to the static state and helpers of the outer
            // class.
            return com.tencent.wework.launch.api.IAppInteract.get().handleUrlAction(activity, url);
        }

        @Override
        public boolean navigateTo(Activity activity, android.net.Uri uri, int scene) {
            return AppletRoute.navigateTo(activity, uri, scene);
        }

        @Override
        public boolean handleSchemeJumpTo(Activity activity, String scheme) {
            return AppInteractHelper.handleSchemeJumpTo(activity, scheme);
        }

        /**
         * Wall-clock time of the last long-link connect, set by setLonglinkContectTime and read by
         * isValidNetworkChange.
         */
        private volatile long longLinkConnectTime;

        @Override
        public Activity getTopActivity() {
            return ActivityLifecycleManager.getTopActivity();
        }

        @Override
        public Activity findActivity(Class<? extends Activity> clazz) {
            return ActivityLifecycleManager.findActivity(clazz);
        }

        @Override
        public void cancelAllVoipDelayedActivityQueue() {
            // Cancels queued entries only for the task of a live call activity; nothing happens
            // without one.
            Activity call = ActivityLifecycleManager.findActivity(com.tencent.wework.multitalk.controller.VoipCallActivity.class);
            if (call != null) {
                sharedHelper.cancelAll(call.getTaskId());
            }
        }

        @Override
        public Activity peekActivity() {
            return ActivityLifecycleManager.getTopActivity();
        }

        @Override
        public Activity peekActivity(Class<? extends Activity> clazz) {
            return ActivityLifecycleManager.findActivity(clazz);
        }

        @Override
        public void clearAllActivity() {
            // Passes null, so every tracked activity is finished.
            ActivityLifecycleManager.clearAllActivity(null);
        }

        @Override
        public boolean hasForegroundActivity() {
            return ActivityLifecycleManager.hasForegroundActivity;
        }

        @Override
        public void notifyEnterForground(boolean isProfileLogin) {
            ActivityLifecycleManager.notifyEnterForground(isProfileLogin);
        }

        @Override
        public void setFirstEnter(boolean isFirstEnter) {
            ActivityLifecycleManager.setFirstEnter(isFirstEnter);
        }




        @Override
        public boolean isFinancialVoipClose() {
            return FinancialUtil.isFinancialVoipClose();
        }


        @Override
        public void setsIsHasNewNotification(boolean hasNewNotification) {
            AuthJumpHelper.setsIsHasNewNotification(hasNewNotification);
        }

        @Override
        public Class<? extends Activity> getWwMainActivityClass() {
            return WwMainActivity.class;
        }

        @Override
        public boolean instanceofWwMainActivity(Context context) {
            return context instanceof WwMainActivity;
        }

        @Override
        public boolean isBackground() {
            return ActivityLifecycleManager.isBackground;
        }

        @Override
        public boolean isOffline() {
            // Counts as offline when there is no connectivity service, no active network, or an
            // active network that isn't connected.
            ConnectivityManager manager = (ConnectivityManager) ResourceUtils.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info == null || !info.isConnected();
        }

        @Override
        public void setLonglinkContectTime() {
            longLinkConnectTime = System.currentTimeMillis();
        }

        /** The mini-program runtime is not part of this app, so mini programs never run here. */
        @Override
        public boolean isAppbrandSupport() {
            return false;
        }

        @Override
        public boolean handleAppstoreScheme(String qrStr) {
            // The app store is not part of this app; no code opens it.
            return false;
        }

        @Override
        public void jumpToBuyHardwarePage() {
            // Mini programs do not run here (isAppbrandSupport), so there is no store to open.
            Logger2.i("ActivityLifecycleManager", "jumpToBuyHardwarePage: no mini program support");
        }

        @Override
        public int get_AppletRoute_AppletActionScene_SCENE_WEB() {
            return APPLET_SCENE_WEB;
        }

        @Override
        public int get_AppletRoute_AppletActionScene_SCENE_CARD() {
            return APPLET_SCENE_CARD;
        }

        /**
         * Wall-clock time of the last connectivity broadcast; 0 means none is waiting.
         */
        private volatile long networkChangeTime;
        private BroadcastReceiver networkReceiver;

        /**
         * Synchronized and idempotent: a second call while a receiver exists does nothing. Each
         * broadcast only records its time.
         */
        @Override
        public synchronized void registerSystemBroadcastReceiver() {
            if (networkReceiver != null) {
                return;
            }
            networkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    networkChangeTime = System.currentTimeMillis();
                }
            };
            ResourceUtils.appContext.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

        /**
         * Clears the field after unregistering, so a later register call can set up a new
         * receiver.
         */
        @Override
        public synchronized void unregister_SystemBroadcastReceiver() {
            if (networkReceiver != null) {
                ResourceUtils.appContext.unregisterReceiver(networkReceiver);
                networkReceiver = null;
            }
        }

        @Override
        public boolean isValidNetworkChange() {
            // The time is read once into a local so the check and the reset use the same value.
            // For example, a change at 1000 and a connect at 1500 returns true and clears the
            // change. A connect at 900 returns false and keeps it. With no change recorded, the
            // answer is false.
            long changed = networkChangeTime;
            if (changed == 0L || longLinkConnectTime < changed) {
                return false;
            }
            networkChangeTime = 0L;
            return true;
        }

        @Override
        public boolean isVisibleToUser(Activity activity) {
            return ActivityType.isVisibleToUser(activity);
        }

        @Override
        public byte[] getTokenSeed() {
            // The device id encoded as UTF-8 bytes.
            return com.tencent.wework.foundation.logic.Application.getDeviceId().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
