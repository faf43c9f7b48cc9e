/*
 * Runs account-wide setup and teardown, and routes native notifications to the app services that
 * handle them. A single observer, built once by initNoficationObserver, is attached to a shared
 * listener: four types at creation, and a larger account-bound set through
 * updateNotificationObservers, which initAppAccount attaches and clearAccountInfo detaches.
 * Account message codes reach handleAccountMsg, or the listener that registerAccountMsgListener
 * hands to the account service. Code 1 clears per-account state and rebuilds it, code 2 tears it
 * down, and code 12 re-registers push and observers. Every code path ends by refreshing stats and
 * dispatching "wework.login.event". Logout goes through the enterprise manager and finishes on its
 * callback by tearing down state and opening the login screen.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;

import com.tencent.beacon.event.UserAction;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.pb.collectionfile.api.ICollectionFile;
import com.tencent.pb.pstn.api.IPstn;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.wecomponent.MK;
import com.tencent.wework.clouddisk.api.ICloudDisk;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.GoogleMailHelper;
import com.tencent.wework.common.web.api.IWeb;
import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.contact.api.IContactManager;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.enterprise.api.IEnterprise;
import com.tencent.wework.enterprise.attendance.api.IAttendance;
import com.tencent.wework.enterprise.attendance.api.IAttendance;
import com.tencent.wework.enterprise.redenvelopes.api.IRedenvelope;
import com.tencent.wework.enterprise.worklog.api.IWorkLog;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.IGetWorkLogDraftJavaCallback;
import com.tencent.wework.foundation.callback.ILogoutCallback;
import com.tencent.wework.foundation.callback.ISuccessCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.CalendarProtocolService;
import com.tencent.wework.foundation.logic.SettingManager;
import com.tencent.wework.foundation.logic.WxvoipService;
import com.tencent.wework.foundation.model.pb.Security;
import com.tencent.wework.foundation.model.pb.WwAllconfig;
import com.tencent.wework.foundation.model.pb.WwCalendarProtocol;
import com.tencent.wework.foundation.model.pb.WwJournal;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.foundation.notification.INotificationObserver;
import com.tencent.wework.foundation.notification.NotificationInfo;
import com.tencent.wework.foundation.notification.WeworkNotificationListener;
import com.tencent.wework.friends.api.IFriends;
import com.tencent.wework.fuli.api.IFuli;
import com.tencent.wework.homeschool.api.IHomeSchool;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.login.controller.ErrorNoticeActivity;
import com.tencent.wework.login.controller.SettingGestureActivity;
import com.tencent.wework.login.views.PcAutoLoginToastView;
import com.tencent.wework.msg.api.IConversation;
import com.tencent.wework.msg.api.IFileDownload;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.api.IOpenApi;
import com.tencent.wework.pushsdk.api.IPushSdk;
import com.tencent.wework.setting.api.ISetting;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.voip.api.IVoip;
import com.tencent.wework.wecast.api.IWeCast;
import com.tencent.wework.wedoc.api.IWeDoc;

import java.util.ArrayList;

public class AccountHelper {
    /**
     * Shared listener, created only inside initNoficationObserver and only while it is still null.
     * Each helper here that adds or removes observers skips its work while this field or
     * notificationObserver is null.
     */
    private static WeworkNotificationListener notificationListener = null;
    /**
     * The single observer that handles every notification type this class subscribes to. It is
     * created once and reused for each addObserver and removeObserver call, so a removal names the
     * same instance that was added.
     */
    private static INotificationObserver notificationObserver = null;
    /**
     * Set to null by clearAccountInfo on every login and logout; nothing in this class assigns it
     * a value.
     */
    public static WwUser.User user;
    private static final String TAG = "AccountHelp";
    /**
     * Listener given to the account service by registerAccountMsgListener. Its branches follow
     * handleAccountMsg code for code, with these differences: its login path also runs
     * DoInitSetting on the current profile's settings, its code 12 path first refreshes the
     * statistics report info with the current vid, gid and corp id, and its logout path reaches
     * attendance through MK.service and attendances_onLogout.
     */
    private static AccountMsgListener accountMsgListener = new AccountMsgListener() {
        @Override
        public void onAccountMsg(int i, int i2, String str) {
            // Code 2 is the logout path: attendance and cast are stopped, the app badge is reset
            // to zero and all per-account state is cleared.
            if (i == 2) {
                IAttendance iAttendance = MK.service(IAttendance.class);
                iAttendance.attendances_onLogout();
                IWeCast.get().exit("ACCOUNT_LOGOUT_MSG_SUCCESS");
                BadgeHelper.setBadge(ResourceUtils.appContext, 0, 0, null);
                AccountHelper.clearAccountInfo();
                if (AccountHelper.notificationListener != null && AccountHelper.notificationObserver != null) {
                    // Type 47 is not among the types updateNotificationObservers removes, so
                    // clearAccountInfo leaves it alone; this call registers it with the listener
                    // again after teardown.
                    AccountHelper.notificationListener.addObserver(47, AccountHelper.notificationObserver);
                }
            } else if (i == 1) {
                // Code 1 is the login path. The login time is stamped before the clear-and-init
                // sequence starts.
                AppConfig.loginTime = System.currentTimeMillis();
                // Clearing before initAppAccount zeroes the cached vid and corp id and detaches
                // the account-bound observers. initAppAccount then caches the new account's ids
                // and attaches the observers again from a detached state.
                AccountHelper.clearAccountInfo();
                AccountHelper.initAppAccount();
                IAttendance.get().onLogin();
                MK.service(IAccount.class).updateLoginUserInfo(null, true);
                Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().DoInitSetting();
                ILaunch.get().notifyEnterForground(true);
                IEnterpriseMgr.get().syncFriendContactList();
                IEnterpriseMgr.get().asyncYYBOcpaReport();
                IEnterpriseMgr.get().asyncGDTSpaReport();
                // The usage report waits 1000 ms, and it reads login state, gid and corp id when
                // it runs, not when it is posted.
                ThreadUtil.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        UserStatHelper.report(MK.service(IAccount.class).isCurrentProfileLogin(), ProfileHelper.getGid(), ProfileHelper.getCorpId());
                    }
                }, 1000L);

                // Any Throwable in this block is swallowed. A failure in, say, the cookie reset
                // silently skips every later step, including the beacon user id and both
                // ActivationStore flags.
                try {
                    IFuli.get().markFuliUseStartTime();
                    // The sync manager is created before CookieManager and
                    // CookieSyncManager.getInstance are used. All cookies are then removed,
                    // flushed and synced, so web content after login starts from an empty cookie
                    // store.
                    CookieSyncManager.createInstance(ResourceUtils.appContext);
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.removeAllCookie();
                    cookieManager.flush();
                    CookieSyncManager.getInstance().sync();
                    // The beacon user id is set only when a system config exists and its
                    // beaconReportDisable flag is false; a null config skips it.
                    if (!(ISetting.get().getSystemConfig() == null || ISetting.get().getSystemConfig().beaconReportDisable)) {
                        UserAction.setUserID("" + ProfileHelper.getVid());
                    }
                    ActivationStore.getInstance().getStorage().setBoolean("web_clear", true);
                    ActivationStore.getInstance().getStorage().setBoolean("key_onsite_service_conv_dot", true);
                } catch (Throwable unused) {
                }
            } else if (i != 12) {
                // Code 11 refreshes the enterprise list and marks four red-dot keys for the
                // current gid. Code 16 below marks the same keys except the enterprise-list footer
                // key.
                if (i == 11) {
                    MK.service(IAccount.class).refreshMyEnterpriseList(null);
                    ActivationStore.markNeedShowRed("key_setting_tab_need_show_red", ProfileHelper.getGid());
                    ActivationStore.markNeedShowRed("key_setting_my_corp_item_need_show_red", ProfileHelper.getGid());
                    ActivationStore.markNeedShowRed("key_enterprise_list_footer_show_red", ProfileHelper.getGid());
                    ActivationStore.markNeedShowRed("key_setting_detail_need_show_red", ProfileHelper.getGid());
                } else if (i == 16) {
                    MK.service(IAccount.class).refreshMyEnterpriseList(null);
                    ActivationStore.markNeedShowRed("key_setting_tab_need_show_red", ProfileHelper.getGid());
                    ActivationStore.markNeedShowRed("key_setting_my_corp_item_need_show_red", ProfileHelper.getGid());
                    ActivationStore.markNeedShowRed("key_setting_detail_need_show_red", ProfileHelper.getGid());
                } else if (i == 3) {
                    // Codes 3 and 7 only stop the cast service, each with its own reason string,
                    // before the common tail.
                    IWeCast.get().exit("ACCOUNT_NEED_RELOGIN");
                } else if (i == 7) {
                    IWeCast.get().exit("ACCOUNT_FORCE_DISABLED");
                }
            } else {
                SS.setReportInfo(AppConfig.statsContext, Application.getAppVersion(), ProfileHelper.getVid(), ProfileHelper.getGid(), ProfileHelper.getCorpId(), AccountInfo.getReportExtra());
                IPushSdk.get().registerPush();
                AccountHelper.updateNotificationObservers(false);
                AccountHelper.updateNotificationObservers(true);
            }
            // Reached by every code, including codes with no branch. The event carries the code,
            // the second argument and the message unchanged, with -1 in the third slot.
            StatHelper.refresh();
            ResourceUtils.getEventCenter().dispatch("wework.login.event", i, i2, -1, str);
        }
    };


    /**
     * Called only from the type 57 branch of onObserve, with the notification's text and the
     * current time. The name and msgTime are each passed twice, and the notification's intent
     * opens the main screen.
     */
    private static void showMessageNotification2(String name, long msgTime) {
        Logger2.d("AccountHelp", new Object[]{"showMessageNotification():", name, msgTime});
        IConversation.get().showMessageNotifation(IntentFactory.createMainIntent(false, false), ResourceUtils.getString(2131834382), name, name, null, msgTime, 2131236959, msgTime, false, false);
    }

    /**
     * Builds a cancelable, title-less dialog holding a PcAutoLoginToastView, shows it and returns
     * it; if any step throws it returns null, so callers must null-check. The device type picks
     * icon and text: 131075 gives "iPad", 65537 "Windows" and 65538 "Mac", which shares the iPad
     * icon. Any other type leaves icon 0 and empty text, so type -1 from showPcStatusNotification
     * shows a dialog with neither.
     */
    public static CustomDialog showPcLoginToast(Context context, int type) {
        CustomDialog customDialog = null;
        int icon = 0;
        String content = "";
        try {
            customDialog = new CustomDialog(context);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.setCanceledOnTouchOutside(true);
            customDialog.setCancelable(true);
            // The toast view is built with the application context, while the dialog itself uses
            // the caller's context.
            PcAutoLoginToastView pcToastView = new PcAutoLoginToastView(ResourceUtils.appContext);
            if (type != 131075) {
                switch (type) {
                    case 65537:
                        icon = 2131231240;
                        content = ResourceUtils.getString(2131830834, "Windows");
                        break;
                    case 65538:
                        icon = 2131231239;
                        content = ResourceUtils.getString(2131830834, "Mac");
                        break;
                    default:
                        break;
                }
            } else {
                icon = 2131231239;
                content = ResourceUtils.getString(2131830834, "iPad");
            }
            pcToastView.setToastContent(icon, content);
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the toast view sizes to its content in
            // both directions.
            customDialog.setContentView(pcToastView, new ViewGroup.LayoutParams(-2, -2));
            customDialog.show();
            return customDialog;
        } catch (Exception e) {
            Logger2.t("AccountHelp", new Object[]{e.getMessage()});
            return null;
        }
    }

    /**
     * Hands logout to the enterprise manager and does all client-side work in its onLogout
     * callback, so nothing below runs until that callback fires.
     */
    public static void logout(final Context ctx, final int logoutType, final SettingGestureActivity.LogoutCallback callbackLogout) {
        IEnterpriseMgr.get().doLogout(new ILogoutCallback() {
            @Override
            public void onLogout() {
                // The steps run in this order: activities and the activity stack are cleared, code
                // 2 tears down account state and dispatches the login event, and the caller's
                // callback runs if it is not null. Then the login screen opens with logoutType,
                // and ctx is finished if it is an Activity. A throw skips the remaining steps and
                // is only logged.
                try {
                    ILaunch.get().clearAllActivity();
                    ActivityStack.getInstance().clear();
                    notifyAccountMsg(2, -1);
                    if (callbackLogout != null) {
                        callbackLogout.onLogout();
                    }
                    MK.service(IAccount.class).startLoginActivity(ResourceUtils.appContext, true, false, logoutType);
                    if (ctx instanceof Activity) {
                        ((Activity) ctx).finish();
                    }
                    Logger2.d(TAG, new Object[]{"doLogout callback LogoutType: ", logoutType});
                } catch (Throwable th) {
                    Logger2.d(TAG, new Object[]{"doLogout: ", th});
                }
            }
        });
    }

    /**
     * Scans the red-point keys and reports one count the first time a key equals
     * "rp.setting.debug". The return ends the scan, so a message that repeats that key is still
     * counted once. A null message does nothing.
     */
    private static void handleRedPointMessage(WwMessage.RedPointMessage redPointMessage) {
        if (redPointMessage != null) {
            for (int i = 0; i < ResourceUtils.arrayLength(redPointMessage.items); i++) {
                if (TextUtils.equals(StringUtils.bytesToString(redPointMessage.items[i]), "rp.setting.debug")) {
                    SS.reportCount(SS.EmCountReportItem.REDSPOT_GUIDE_READSTAT_OPTION_SHOW, 1);
                    return;
                }
            }
        }
    }

    /**
     * Both details must be present: detail is read as a String and detail2 as an Integer device
     * type. If the info, detail or detail2 is null, it logs and returns.
     */
    private static void handlePcLoginNotification(NotificationInfo notificationInfo) {
        if (notificationInfo == null || notificationInfo.getDetail() == null || notificationInfo.getDetail2() == null) {
            Logger2.t(TAG, new Object[]{"invalid params"});
            return;
        }
        String str = (String) notificationInfo.getDetail();
        int intValue = ((Integer) notificationInfo.getDetail2()).intValue();
        Logger2.d(TAG, new Object[]{str, intValue});
        String str2;

        // While the app is in front, the login screen for that device opens at once. Otherwise a
        // notification with sound and vibration is posted under id 100001, and tapping it opens
        // the same screen.
        if (ResourceUtils.inPhonebook) {
            Logger2.d(TAG, new Object[]{"app is front"});
            ResourceUtils.startActivity(MK.service(IAccount.class).getStartIntent_LoginPcActivity(str, intValue, 2));
            return;
        } else {
            // The device type picks the argument for the shared format string. 65538 and 131075
            // each have their own, and every other value, 65537 included, takes the default.
            switch (intValue) {
                case 65538:
                    str2 = ResourceUtils.getString(2131829334, ResourceUtils.getString(2131829474));
                    break;
                case 131075:
                    str2 = ResourceUtils.getString(2131829334, ResourceUtils.getString(2131829049));
                    break;
                default:
                    str2 = ResourceUtils.getString(2131829334, ResourceUtils.getString(2131830835));
                    break;
            }
            NotificationBuilderApi createWwNotification = IPushSdk.get().createWwNotification();
            createWwNotification.setIntent(MK.service(IAccount.class).getStartIntent_LoginPcActivity(str, intValue, 2));
            createWwNotification.setTitle(ResourceUtils.getString(2131834382));
            createWwNotification.setContentText(str2);
            createWwNotification.setVibrateOn(true);
            createWwNotification.setTicker(str2);
            createWwNotification.setSoundOn(true);
            createWwNotification.show(100001);
        }
    }

    /**
     * Shows device status only when z is true: as a dialog while the app is in front, or as a
     * notification otherwise. The PC status check at the end runs in both cases, including when z
     * is false.
     */
    private static void showPcStatusNotification(int i, final boolean z) {
        if (z) {
            if (ResourceUtils.inPhonebook) {
                final CustomDialog showPcLoginToast = showPcLoginToast(ResourceUtils.getTopActivity(), i);
                if (showPcLoginToast != null) {
                    // The dialog closes itself after 3000 ms. The captured reference is final, so
                    // the runnable dismisses the same dialog that was shown.
                    ThreadUtil.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (showPcLoginToast != null) {
                                showPcLoginToast.dismiss();
                            }
                        }
                    }, 3000);
                }
            } else {
                // The background path builds an explicit MAIN/LAUNCHER intent for the main
                // activity class, so tapping the notification opens the app's main screen. The
                // notification uses id 100002.
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                intent.setComponent(new ComponentName(ResourceUtils.appContext.getPackageName(), ILaunch.get().getWwMainActivityClass().getName()));
                NotificationBuilderApi createWwNotification = IPushSdk.get().createWwNotification();
                createWwNotification.setIntent(intent);
                // The nested ternary maps 65538 to "Mac", 131075 to "iPad" and every other value
                // to "Windows". So the default -1 from onObserve gives the Windows text here,
                // while the dialog path shows empty text for the same value.
                String string = i != 65538 ? i != 131075 ? ResourceUtils.getString(2131830834, "Windows") : ResourceUtils.getString(2131830834, "iPad") : ResourceUtils.getString(2131830834, "Mac");
                createWwNotification.setTitle(ResourceUtils.getString(2131834382));
                createWwNotification.setContentText(string);
                createWwNotification.setVibrateOn(true);
                createWwNotification.setTicker(string);
                createWwNotification.setSoundOn(true);
                createWwNotification.show(100002);
            }
        }
        MK.service(IAccount.class).checkPcStatus(null);
    }

    /**
     * Runs the debug-key count and logs each key at verbose level. It then always dispatches
     * "wework.msg.yunying" with code 3, including when the message is null.
     */
    private static void notifyRedPointChange(WwMessage.RedPointMessage redPointMessage) {
        handleRedPointMessage(redPointMessage);
        Logger2.v("AccountHelp", new Object[]{"AccountHelper.notifyRedPointChange------"});
        if (redPointMessage != null) {
            for (byte[] info : redPointMessage.items) {
                Logger2.v("AccountHelp", new Object[]{"AccountHelper.notifyRedPointChange", "key", StringUtils.bytesToString(info)});
            }
        }
        ResourceUtils.getEventCenter().dispatch("wework.msg.yunying", 3, 0, 0, null);
    }


    /**
     * A null info is logged and dropped. Otherwise the push timing is reported first, then message
     * event 1 is dispatched carrying the info itself. Exceptions from either call are logged, not
     * rethrown.
     */
    private static void notifyNewMsg(NotificationInfo notificationInfo) {
        try {
            if (notificationInfo == null) {
                Logger2.t("AccountHelp", new Object[]{"PushService notifyNewMsg info is null"});
                return;
            }
            IPushSdk.get().reportPushTimeSpace(notificationInfo);
            Logger2.d("AccountHelp", new Object[]{"PushService notifyNewMsg has info"});
            ResourceUtils.getEventCenter().dispatch("wework.msg.event", 1, 0, 0, notificationInfo);
        } catch (Exception e) {
            Logger2.t("AccountHelp", new Object[]{"PushService notifyNewMsg: ", e});
        }
    }

    /**
     * detail is read as a String. While the app is in front, the dialog is shown on the top
     * activity after 1000 ms and the string goes unused. Otherwise the string is passed to the
     * notification and message event 24 is dispatched. A null info does nothing.
     */
    private static void handleCalendarNotification(NotificationInfo notificationInfo) {
        if (notificationInfo != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("info detail ");
            sb.append(notificationInfo.getDetail());
            Logger2.d("AccountHelp", new Object[]{sb.toString()});
            final String str = (String) notificationInfo.getDetail();
            if (ResourceUtils.inPhonebook) {
                ThreadUtil.postDelayed(() -> showInPhonebookDialog(), 1000);
            } else {
                Logger2.d("AccountHelp", new Object[]{"showDialog outPhonebook"});
                IEnterprise.get().CalendarNotificationManager_showNotification(str);
                ResourceUtils.getEventCenter().dispatch("wework.msg.event", 24, 0, 0, null);
            }
        }
    }

    /**
     * Reads the top activity twice: once to log its class name and once to host the dialog.
     */
    private static void showInPhonebookDialog() {
        Logger2.d("AccountHelp", new Object[]{"showDialog inPhonebook ", ResourceUtils.getTopActivity().getLocalClassName()});
        IEnterprise.get().CalendarNotificationManager_showDialog(ResourceUtils.getTopActivity());
    }

    /**
     * Resets every per-account cache and registration: user becomes null, the cached vid and corp
     * id become 0, and each module clears its data. The account-bound observers are detached
     * before push is unregistered. It runs on logout (code 2), and on login (code 1) before
     * initAppAccount fills state in again.
     */
    public static void clearAccountInfo() {
        user = null;
        ProfileHelper.setCachedVid(0L);
        ProfileHelper.setCachedCorpId(0L);
        MK.service(IAccount.class).clearLoginUserInfo();
        ILaunch.get().unregister_SystemBroadcastReceiver();
        IConversation.get().clearCache();
        ICloudDisk.get().clearCache();
        IMsg.get().clearCache();
        ISetting.get().clearCache_AnnouncementDataManager();
        IPushSdk.get().clearNotifications();
        IMsg.get().clearCache_CustomerMessageManager();
        updateNotificationObservers(false);
        IPushSdk.get().unregisterPush();
        IUserManager.get().clearWorkConditionCache();
        AccountCacheHelper.clearCache();
        IContact.get().clearOutFriendIdsCache();
        IFriends.get().clearDataCache();
        IMsg.get().clearAllTransform_VoiceMessageTransformHelper();
        IRedenvelope.get().coverManagerClear();
        IContactManager.get().clear();
        IEnterpriseMgr.get().clear();
        IMsg.get().reset_WeChatFileListEngine();
        IHomeSchool.get().clear();
        IOpenApi.get().clear();
        IWeb.get().clearToolPanelHelper();
        IWeCast.get().unRegister(ResourceUtils.appContext);
    }

    private static void emptyAccountHook() {
    }


    /**
     * Parses the payload on the calling thread; a parse failure, or a null info, lands in the
     * outer catch and is logged. The deletions run on a background thread, and only when fileInfos
     * is not null.
     */
    private static void deleteMissSendFile(NotificationInfo notificationInfo) {
        try {
            Logger2.d("AccountHelp", new Object[]{"deleteMissSendFile NOTIFICATION_RECEIVED_MISS_SEND_FILE_DELETE_NOTIFY"});
            final WwMessage.MissSendFileDeleteNotify missSendNotify = WwMessage.MissSendFileDeleteNotify.parseFrom(notificationInfo.getRawData());
            if (missSendNotify.fileInfos != null) {
                ThreadUtil.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            long currentTimeMillis = System.currentTimeMillis();
                            // Each non-null entry removes the cached file by MD5 and then the
                            // downloaded files by their ids. A throw ends the loop for the
                            // remaining entries and is logged. The final log gives the entry count
                            // and the elapsed milliseconds.
                            for (WwMessage.DeleteFileInfo deleteFileInfo : missSendNotify.fileInfos) {
                                if (deleteFileInfo != null) {
                                    FileCacheManager.getInstance().deleteByMd5(StringUtils.bytesToString(deleteFileInfo.fileMd5));
                                    IFileDownload.get().deteleDownloadFileByFileIds(deleteFileInfo.fileIds);
                                }
                            }
                            Logger2.d("AccountHelp", new Object[]{"deleteMissSendFile NOTIFICATION_RECEIVED_MISS_SEND_FILE_DELETE_NOTIFY fileInfos.length: ", Integer.valueOf(missSendNotify.fileInfos.length), " totalDeleteTime：", Long.valueOf(System.currentTimeMillis() - Long.valueOf(currentTimeMillis).longValue())});
                        } catch (Throwable th) {
                            Logger2.e("AccountHelp", new Object[]{"deleteMissSendFile NOTIFICATION_RECEIVED_MISS_SEND_FILE_DELETE_NOTIFY1 ", th});
                        }
                    }
                });
            }
        } catch (Throwable th) {
            Logger2.e("AccountHelp", new Object[]{"deleteMissSendFile NOTIFICATION_RECEIVED_MISS_SEND_FILE_DELETE_NOTIFY ", th});
        }
    }

    /**
     * Logs the type and delegates to logout with no callback. onObserve passes types 1, 2 and 3
     * for notification types 84, 85 and 86, and type 5 for type 106.
     */
    public static void doLogout(final Context context, final int i) {
        Logger2.d(TAG, new Object[]{"doLogout begin LogoutType: ", Integer.valueOf(i)});
        logout(context, i, null);
    }

    /**
     * Loads the current account into caches and services. Ids from ProfileHelper are cached, the
     * vid is written to the multi-process config, reporting and crash data are tagged, push is
     * registered, the account-bound observers are attached and modules are initialised. Any
     * Throwable stops the remaining steps and is only logged.
     */
    public static void initAppAccount() {
        try {
            Logger2.d("AccountHelp", new Object[]{"initAppAccount IsLocalFileEncrypt: ", IMsg.get().isOpenEncrypt()});
            // On the login path clearAccountInfo has just set these caches to 0, so they must be
            // filled in again here.
            ProfileHelper.setCachedVid(ProfileHelper.getVid());
            ProfileHelper.setCachedCorpId(ProfileHelper.getCorpId());
            emptyAccountHook();
            FileUtil.putMultiProcessConfig("multi_proc_conf_vid", ProfileHelper.getVid());
            Application.getInstance().setCorpId(ProfileHelper.getCorpId());
            ILaunch.get().setFirstEnter(true);
            SS.setReportInfo(AppConfig.statsContext, Application.getAppVersion(), ProfileHelper.getVid(), ProfileHelper.getGid(), ProfileHelper.getCorpId(), AccountInfo.getReportExtra());
            ILaunch.get().registerSystemBroadcastReceiver();
            // Crash-report tagging and push registration share their own try, so a failure there
            // is logged and the rest of the setup still runs.
            try {

                // Crash reports carry the vid as user id, plus gid, corp id and lowercased
                // manufacturer and model, all read from the account service and ResourceUtils.
                CrashReport.setUserId(ResourceUtils.appContext, String.valueOf(MK.service(IAccount.class).getVid()));
                CrashReport.putUserData(ResourceUtils.appContext, "gid", String.valueOf(MK.service(IAccount.class).getGid()));
                CrashReport.putUserData(ResourceUtils.appContext, "corpid", String.valueOf(MK.service(IAccount.class).getCorpId()));
                CrashReport.putUserData(ResourceUtils.appContext, "manufaturer", ResourceUtils.getManufaturer().toLowerCase());
                CrashReport.putUserData(ResourceUtils.appContext, "model", ResourceUtils.getModel().toLowerCase());
                CrashReport.putUserData(ResourceUtils.appContext, "sdkversion", String.valueOf(ResourceUtils.getSdkVersion()));

                IPushSdk.get().registerPush();
            } catch (Exception e) {
                Logger2.t("AccountHelp", new Object[]{"XgHelper.registerPush", e});
            }
            IEnterpriseMgr.get().preloadTencentPartnerUserDualDept();
            MK.service(IAccount.class).updateWxInfo();
            // Attaches observers only if initNoficationObserver has already created the listener
            // and observer; otherwise this call does nothing.
            updateNotificationObservers(true);
            IConversation.get().init();
            ISetting.get().initRemindDataManager();
            ISetting.get().updateEngNameMode();
            ICollectionFile.get().clearFavoriteCache();
            AccountCacheHelper.resetCache();
            ChatSessionHelper.setVid(ProfileHelper.getVid());
            ChatSessionHelper.setCorpId(ProfileHelper.getCorpId());
            // The draft load result is only logged, with the current vid and the error code.
            IWorkLog.get().loadDraft(new IGetWorkLogDraftJavaCallback() {
                @Override
                public void onResult(int i, WwJournal.JournalEntry journalEntry) {
                    Logger2.t("AccountHelp", new Object[]{"initAppAccount loadDraft current vid=", ProfileHelper.getVid(), " errorCode=", Integer.valueOf(i)});
                }
            });
            // The VoIP vid is set before initVoip registers its listeners.
            IVoip.get().setCurrentVid(String.valueOf(MK.service(IAccount.class).getVid()), true);
            initVoip();
            // clearAccountInfo unregisters this cast registration.
            IWeCast.get().register(ResourceUtils.appContext);
            IOpenApi.get().clearLastForceSyncTime();
        } catch (Throwable th) {
            Logger2.t("AccountHelp", new Object[]{"initAppAccount: ", th});
        }
    }


    /**
     * Builds the shared observer on the first call; later calls do nothing because
     * notificationObserver is no longer null. At creation the observer is attached only to types
     * 47, 45, 71 and 101; updateNotificationObservers(true) attaches the account-bound types
     * later.
     */
    public static void initNoficationObserver() {
        if (notificationObserver == null) {
            notificationObserver = new INotificationObserver() {
                @Override
                public void onObserve(int i, NotificationInfo notificationInfo) {
                    Object detail;
                    Object detail2;
                    // Missing details are replaced with empty strings so the log line below can be
                    // built when info is null.
                    if (notificationInfo == null) {
                        detail = "";
                    } else {
                        detail = notificationInfo.getDetail();
                    }
                    if (notificationInfo == null) {
                        detail2 = "";
                    } else {
                        detail2 = notificationInfo.getDetail2();
                    }
                    // type 44 carries mail tokens, which stay out of the log
                    if (i == 44) {
                        detail = "";
                        detail2 = "";
                    }
                    Logger2.d("AccountHelp", new Object[]{"PushService onObserve type: ", Integer.valueOf(i), detail, detail2});
                    // Handling is one if/else chain on the type; a type with no branch is only
                    // logged.
                    String str2 = null;
                    String str = null;
                    // Types 16, 35 and 31 read an optional String detail as the message and raise
                    // codes 3, 3 and 7, each with its own resource id. Type 16 also clears all
                    // notifications, as does type 17, which sends code 3 with no message.
                    if (i == 16) {
                        str2 = null;
                        if (notificationInfo != null) {
                            str2 = null;
                            if (notificationInfo.getDetail() instanceof String) {
                                str2 = (String) notificationInfo.getDetail();
                            }
                        }
                        handleAccountMsg(3, 2131829366, str2);
                        IPushSdk.get().clearAllNotification();
                    } else if (i == 17) {
                        notifyAccountMsg(3, 2131829365);
                        IPushSdk.get().clearAllNotification();
                    } else if (i == 31) {
                        str2 = null;
                        if (notificationInfo != null) {
                            str2 = null;
                            if (notificationInfo.getDetail() instanceof String) {
                                str2 = (String) notificationInfo.getDetail();
                            }
                        }
                        handleAccountMsg(7, 2131829365, str2);
                    } else if (i == 2) {
                        notifyNewMsg(notificationInfo);
                    } else if (i == 6) {
                        handlePcLoginNotification(notificationInfo);
                    } else if (i == 8 || i == 7) {
                        MK.service(IAccount.class).checkPcStatus(null);
                    } else if (i == 9) {
                        // Type 9 reads the device type (default -1) and the show flag (default
                        // false) with instanceof checks, so a wrong or missing detail keeps the
                        // default instead of throwing.
                        int i2 = -1;
                        if (notificationInfo != null && notificationInfo.getDetail() instanceof Integer) {
                            i2 = ((Integer) notificationInfo.getDetail()).intValue();
                        }
                        boolean z = false;
                        if (notificationInfo != null && (notificationInfo.getDetail2() instanceof Boolean)) {
                            z = ((Boolean) notificationInfo.getDetail2()).booleanValue();
                        }
                        Logger2.d("AccountHelp", new Object[]{Integer.valueOf(i), Integer.valueOf(i2), Boolean.valueOf(z)});
                        showPcStatusNotification(i2, z);
                    } else if (i == 10) {
                        // Type 10 forwards PC message 6 with device type 65538 and flag false.
                        MK.service(IAccount.class).notifyAccountPcMsg(6, 65538, false);
                    } else if (i == 24) {
                        ISetting.get().updateEngNameMode();
                    } else if (i == 33) {
                        // Types 33, 36 and 37 refresh the enterprise list. In its callback,
                        // whatever the result code, they log out the current profile, send codes
                        // 8, 9 and 10, and clear notifications.
                        MK.service(IAccount.class).refreshMyEnterpriseList(new EnterpriseListCallback() {
                            @Override
                            public void onEnterpriseList(int i, String str, ArrayList<EnterpriseEntity> arrayList) {
                                Logger2.d("AccountHelp", new Object[]{"NOTIFICATION_DISMISS_CORP", Integer.valueOf(i)});
                                MK.service(IAccount.class).logoutCurrentProfile();
                                AccountHelper.notifyAccountMsg(8, -1);
                                IPushSdk.get().clearAllNotification();
                            }
                        });
                    } else if (i == 36) {
                        MK.service(IAccount.class).refreshMyEnterpriseList(new EnterpriseListCallback() {
                            @Override
                            public void onEnterpriseList(int i, String str, ArrayList<EnterpriseEntity> arrayList) {
                                Logger2.d("AccountHelp", new Object[]{"NOTIFICATION_ADMIN_FORBIDUSER", Integer.valueOf(i)});
                                MK.service(IAccount.class).logoutCurrentProfile();
                                AccountHelper.notifyAccountMsg(9, -1);
                                IPushSdk.get().clearAllNotification();
                            }
                        });
                    } else if (i == 37) {
                        MK.service(IAccount.class).refreshMyEnterpriseList(new EnterpriseListCallback() {
                            @Override
                            public void onEnterpriseList(int i, String str, ArrayList<EnterpriseEntity> arrayList) {
                                Logger2.d("AccountHelp", new Object[]{"NOTIFICATION_ADMIN_DELUSER", Integer.valueOf(i)});
                                MK.service(IAccount.class).logoutCurrentProfile();
                                AccountHelper.notifyAccountMsg(10, -1);
                                IPushSdk.get().clearAllNotification();
                            }
                        });
                    } else if (i == 43) {
                        AccountHelper.notifyAccountMsg(11, -1);
                    } else if (i == 44) {
                        if (notificationInfo != null) {
                            // The proxy is used only when the config option equals "true" or "1".
                            // The argument order matches the type 128 branch, where the first
                            // argument is the stored password field and the third is the OAuth
                            // token.
                            String configOption = ISetting.get().getConfigOption("enable_gmail_proxy");
                            boolean useProxy = StringUtils.isEqual(configOption, "true") || StringUtils.isEqual(configOption, "1");
                            GoogleMailHelper.INSTANCE.refreshToken((String) notificationInfo.getDetail2(), useProxy, (String) notificationInfo.getDetail(), IWeb.get().getProxy(), new GoogleMailHelper.TokenCallback() {
                                @Override
                                public void onTokenRefreshed(int i, String str, String str2) {
                                    // Both callbacks act only on result 0. An empty returned token
                                    // unbinds the mail profile, and a non-empty one is stored
                                    // together with the second string.
                                    if (i != 0) {
                                        return;
                                    }
                                    if (TextUtils.isEmpty(str2)) {
                                        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().ResetMailProfileUnBind();
                                    } else {
                                        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().UpdateGMailToken(str2, str);
                                    }
                                }

                                @Override
                                public void onTokenResult(int i, String str, String str2) {
                                    if (i != 0) {
                                        return;
                                    }
                                    if (TextUtils.isEmpty(str2)) {
                                        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().ResetMailProfileUnBind();
                                    } else {
                                        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().UpdateGMailToken(str2, str);
                                    }
                                }
                            });
                        }
                    } else if (i == 128) {
                        Logger2.d("AccountHelp", new Object[]{"NOTIFICATION_GMAIL_CALENDAR_ACCOUNT_EXPIRE"});
                        if (notificationInfo != null) {
                            WwCalendarProtocol.CalendarAccountInfo oldAccountInfo;
                            WwCalendarProtocol.CalendarAccountInfo newAccountInfo;
                            try {
                                // The payload is parsed twice into two separate objects. Setting
                                // the new token on newAccountInfo therefore leaves oldAccountInfo
                                // holding the previous value that ModifyProfile receives. A failed
                                // parse sets the object to null, and the refresh runs only when
                                // both objects and their caldav info exist.
                                oldAccountInfo = WwCalendarProtocol.CalendarAccountInfo.parseFrom(notificationInfo.getRawData());
                            } catch (Exception e) {
                                oldAccountInfo = null;
                            }

                            try {
                                newAccountInfo = WwCalendarProtocol.CalendarAccountInfo.parseFrom(notificationInfo.getRawData());
                            } catch (Exception e2) {
                                newAccountInfo = null;
                            }

                            if (!(oldAccountInfo == null || oldAccountInfo.caldavInfo == null || newAccountInfo == null || newAccountInfo.caldavInfo == null)) {
                                String configOption = ISetting.get().getConfigOption("enable_gmail_proxy");
                                boolean z2 = StringUtils.isEqual(configOption, "true") || StringUtils.isEqual(configOption, "1");
                                GoogleMailHelper googleMailHelper = GoogleMailHelper.INSTANCE;
                                String oauthToken = StringUtils.bytesToString(oldAccountInfo.caldavInfo.oauthToken);
                                final WwCalendarProtocol.CalendarAccountInfo calendarAccountInfo = newAccountInfo;
                                final WwCalendarProtocol.CalendarAccountInfo calendarAccountInfo2 = oldAccountInfo;
                                googleMailHelper.refreshToken(StringUtils.bytesToString(oldAccountInfo.password), z2, oauthToken, IWeb.get().getProxy(), new GoogleMailHelper.TokenCallback() {
                                    @Override
                                    public void onTokenRefreshed(int i, String str, String str2) {
                                        if (i != 0) {
                                            return;
                                        }
                                        // Only a non-empty token is written, as bytes in the
                                        // platform default charset, before the profile is
                                        // modified; the result code of ModifyProfile is ignored.
                                        if (!TextUtils.isEmpty(str2)) {
                                            calendarAccountInfo.caldavInfo.oauthToken = str2.getBytes();
                                            CalendarProtocolService.getService().ModifyProfile(calendarAccountInfo2, calendarAccountInfo, new ISuccessCallback() {
                                                @Override
                                                public void onResult(int i2) {
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onTokenResult(int i, String str, String str2) {
                                        if (i != 0) {
                                            return;
                                        }
                                        if (!TextUtils.isEmpty(str2)) {
                                            calendarAccountInfo.caldavInfo.oauthToken = str2.getBytes();
                                            CalendarProtocolService.getService().ModifyProfile(calendarAccountInfo2, calendarAccountInfo, new ISuccessCallback() {
                                                @Override
                                                public void onResult(int i2) {
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }
                    } else if (i == 35) {
                        str2 = null;
                        if (notificationInfo != null) {
                            str2 = null;
                            if (notificationInfo.getDetail() instanceof String) {
                                str2 = (String) notificationInfo.getDetail();
                            }
                        }
                        handleAccountMsg(3, 2131829364, str2);
                    } else if (i == 52) {
                        // Type 52 dispatches message event 2.
                        notifyNewMessageEvent();
                    } else if (i == 53) {
                        WwMessage.RedPointMessage redPointMessage;
                        try {
                            // A null info or an unparsable payload throws inside the try and
                            // leaves redPointMessage null, so nothing is dispatched.
                            redPointMessage = WwMessage.RedPointMessage.parseFrom(notificationInfo.getRawData());
                        } catch (Exception e3) {
                            redPointMessage = null;
                        }
                        if (redPointMessage != null) {
                            notifyRedPointChange(redPointMessage);
                        }
                    } else if (i == 55) {
                        notifyMainTabChanged();
                    } else if (i == 57) {
                        // In rest mode the observer returns before reading the detail. Otherwise a
                        // non-empty String detail becomes a message notification stamped with the
                        // current time.
                        if (ISetting.get().isInRestMode()) {
                            Logger2.d("AccountHelp", new Object[]{"NOTIFICATION_COMMON_NOTIFY in rest mode"});
                            return;
                        }
                        String redletErrMsg = null;
                        if (notificationInfo != null && notificationInfo.getDetail() instanceof String) {
                            redletErrMsg = (String) notificationInfo.getDetail();
                        }
                        Logger2.d("AccountHelp", new Object[]{"NOTIFICATION_COMMON_NOTIFY:", redletErrMsg});
                        if (!StringUtils.isEmpty(redletErrMsg)) {
                            showMessageNotification2(redletErrMsg, System.currentTimeMillis());
                        }
                    } else if (i == 60) {
                        // Unlike notifyMainTabChanged, this calls notifyMainTabChange without the
                        // four-tab check or the login event.
                        ISetting.get().notifyMainTabChange();
                    } else if (i == 63) {
                        if (notificationInfo != null) {
                            // Type 63 is only logged.
                            Logger2.v(AccountHelper.TAG, new Object[]{"push's fastCheckInKey is: ", (String) notificationInfo.getDetail(), " sInPhonebook: ", Boolean.valueOf(ResourceUtils.inPhonebook)});
                        }
                    } else if (i == 68) {
                        // Type 68 sends code 16, which refreshes the enterprise list and marks
                        // three red-dot keys.
                        notifyAccountMsg(16, -1);
                    } else if (i == 66) {
                        // Verification runs only for a non-null info. If it throws, code 17 is not
                        // sent and the error is logged.
                        try {
                            if (notificationInfo != null) {
                                SecurityVerifier.verify(Security.VerifyInfo.parseFrom(notificationInfo.getRawData()));
                            }
                            notifyAccountMsg(17, -1);
                        } catch (Throwable th) {
                            Logger2.t("AccountHelp", new Object[]{"NOTIFICATION_THIRD_ENCRYPT_SDK_VERIFY ", th});
                        }
                    } else if (i == 71) {
                        try {
                            ILaunch.get().setLonglinkContectTime();
                            boolean isValidNetworkChange = ILaunch.get().isValidNetworkChange();
                            // After the long-link time is stamped, a message sync runs only when
                            // the network change is valid, the app is not in front, push SDK
                            // delivery is off and the conversation module is not initialising.
                            if (isValidNetworkChange && !ResourceUtils.inPhonebook && !IPushSdk.get().isUsePushSdk() && !IConversation.get().isConversationInitializing()) {
                                IPushSdk.get().syncMessageForPush();
                            }
                            Logger2.d("AccountHelp", new Object[]{"NOTIFICATION_GAP_BINDUSER_SUCCESS setLonglinkContectTime isValidNetworkChange: ", Boolean.valueOf(isValidNetworkChange), " sInPhonebook: ", Boolean.valueOf(ResourceUtils.inPhonebook), " isUsePushSdk: ", Boolean.valueOf(IPushSdk.get().isUsePushSdk())});
                        } catch (Throwable th2) {
                            Logger2.t("AccountHelp", new Object[]{"NOTIFICATION_GAP_BINDUSER_SUCCESS: ", th2});
                        }
                    } else if (i == 73) {
                        try {
                            // A null info or bad raw data throws here and is logged.
                            IPushSdk.get().saveAuthGuideConfig(notificationInfo.getRawData());
                        } catch (Throwable th3) {
                            Logger2.t("AccountHelp", new Object[]{"saveAuthGuideConfig NOTIFICATION_AUTH_GUIDE_DIALOG_MSG: ", th3});
                        }
                    } else if (i == 75) {
                        // Type 75 logs the corp id and encryption state, then sends code 18.
                        Logger2.d("AccountHelp", new Object[]{"NOTIFICATION_THIRD_ENCRYPT_OPEN ", MK.service(IAccount.class).getCorpId(), EncryptHelper.getEncryptState(ProfileHelper.isProfileExist()), Boolean.valueOf(EncryptHelper.IsEncryptEnable())});
                        try {
                            notifyAccountMsg(18, -1);
                        } catch (Throwable th4) {
                            Logger2.t("AccountHelp", new Object[]{"NOTIFICATION_THIRD_ENCRYPT_OPEN ", th4});
                        }
                    } else if (i == 77) {
                        MK.service(IAccount.class).checkAndGetAvailableImage();
                    } else if (i == 78) {
                        ISetting.get().UpdateHolidayClickInfo();
                    } else if (i != 81) {
                        if (i == 82) {
                            ResourceUtils.getEventCenter().dispatch("wework.msg.event", 21, 0, 0, null);
                        } else if (i == 84) {
                            // Types 84, 85 and 86 log out with types 1, 2 and 3, and only when
                            // AppConfig.forceLogoutEnabled is set. Type 106 below logs out with
                            // type 5 with no such check.
                            if (AppConfig.forceLogoutEnabled) {
                                doLogout(ResourceUtils.appContext, 1);
                            }
                        } else if (i == 85) {
                            if (AppConfig.forceLogoutEnabled) {
                                doLogout(ResourceUtils.appContext, 2);
                            }
                        } else if (i == 86) {
                            if (AppConfig.forceLogoutEnabled) {
                                doLogout(ResourceUtils.appContext, 3);
                            }
                        } else if (i == 47) {
                            // Types 47 and 45 both refresh the current profile.
                            Application.getInstance().GetProfileManager().RefreshCurrentProfile();
                        } else if (i == 45) {
                            Application.getInstance().GetProfileManager().RefreshCurrentProfile();
                        } else if (i == 90) {
                            deleteMissSendFile(notificationInfo);
                        } else if (i == 93) {
                            // Type 93 passes the raw payload to VoIP speech playback when info is
                            // present.
                            if (notificationInfo != null) {
                                IVoip.get().playSpeech(notificationInfo.getRawData());
                            }
                        } else if (i == 19) {
                            // Type 19 is ignored unless ProfileNeedSoc returns true. Otherwise it
                            // raises code 20 with an optional String message and clears
                            // notifications.
                            if (!IEnterpriseMgr.get().ProfileNeedSoc()) {
                                return;
                            }
                            str = null;
                            if (notificationInfo != null) {
                                str = null;
                                if (notificationInfo.getDetail() instanceof String) {
                                    str = (String) notificationInfo.getDetail();
                                }
                            }
                            handleAccountMsg(20, 2131829353, str);
                            IPushSdk.get().clearAllNotification();
                        } else if (i == 101) {
                            showDisasterNotice();
                        } else if (i == 106) {
                            doLogout(ResourceUtils.appContext, 5);
                        } else if (i == 117) {
                            Logger2.d("AccountHelp", new Object[]{"wedoc received msg to clear disk cache"});
                            IWeDoc.get().clearCache();
                        } else if (i == 120) {
                            handleCalendarNotification(notificationInfo);
                        } else if (i == 124) {
                            IAccount.get().checkWechatAuthorization();
                        } else if (i == 127) {
                            str = null;
                            if (notificationInfo != null && notificationInfo.getDetail() instanceof String) {
                                str = (String) notificationInfo.getDetail();
                            }
                            Logger2.d("AccountHelp", new Object[]{"onObserve", "NOTIFICATION_REQUEST_FAIL_FOR_ANTI_SPAM_BAN", str});
                            // A missing or empty message is replaced with a fixed resource string
                            // before the spam-block check.
                            if (StringUtils.isEmpty(str)) {
                                str = ResourceUtils.getString(2131820625);
                            }
                            IAccount.get().isBeenSpamBlock(str);
                        }
                    } else {
                        ResourceUtils.getEventCenter().dispatch("wework.msg.event", 20, 0, 0, null);
                    }
                }
            };
            // The listener is created only here, and at creation only these four types are
            // attached.
            if (notificationListener == null) {
                notificationListener = new WeworkNotificationListener();
                notificationListener.addObserver(47, notificationObserver);
                notificationListener.addObserver(45, notificationObserver);
                notificationListener.addObserver(71, notificationObserver);
                notificationListener.addObserver(101, notificationObserver);
            }
        }
    }

    /**
     * Acts only when no profile is logged in. It fetches the notice for position 1 and, when its
     * content is non-empty, opens ErrorNoticeActivity with the notice's position and its content
     * as the title; otherwise nothing happens.
     */
    private static void showDisasterNotice() {
        if (!ProfileHelper.isCurrentProfileLogin()) {
            WwAllconfig.DisasterNoticeInfo GetDisasterNoticeByPostion = SettingManager.getInstance().GetDisasterNoticeByPostion(1);
            if (GetDisasterNoticeByPostion.content.length > 0) {
                ErrorNoticeActivity.Param param = new ErrorNoticeActivity.Param();
                param.position = GetDisasterNoticeByPostion.position;
                param.title = StringUtils.bytesToString(GetDisasterNoticeByPostion.content);
                ErrorNoticeActivity.start(ResourceUtils.appContext, param);
                return;
            }
            return;
        }
    }

    /**
     * Shortcut for handleAccountMsg with a null message.
     */
    public static void notifyAccountMsg(int i, int i2) {
        handleAccountMsg(i, i2, null);
    }

    /**
     * Dispatches message event 2 with no payload; onObserve uses it for type 52.
     */
    public static void notifyNewMessageEvent() {
        ResourceUtils.getEventCenter().dispatch("wework.msg.event", 2, 0, 0, null);
    }

    /**
     * Always dispatches login event 14. It also asks settings to update the main tab, but only in
     * four-tab mode.
     */
    public static void notifyMainTabChanged() {
        ResourceUtils.getEventCenter().dispatch("wework.login.event", 14, 0, 0, null);
        if (ISetting.get().isFourMainTab()) {
            ISetting.get().notifyMainTabChange();
        }
    }

    // Adds (true) or removes (false) the observer for all account-bound notification types
    private static void updateNotificationObservers(boolean z) {
        INotificationObserver iNotificationObserver;
        WeworkNotificationListener weworkNotificationListener = notificationListener;
        // Does nothing until initNoficationObserver has set both fields. The add and remove lists
        // name the same types in the same order, so a type added to one must also be added to the
        // other. Type 101 is in both these lists and the creation-time set.
        if (weworkNotificationListener != null && (iNotificationObserver = notificationObserver) != null) {
            if (z) {
                weworkNotificationListener.addObserver(16, iNotificationObserver);
                notificationListener.addObserver(17, notificationObserver);
                notificationListener.addObserver(35, notificationObserver);
                notificationListener.addObserver(19, notificationObserver);
                notificationListener.addObserver(2, notificationObserver);
                notificationListener.addObserver(8, notificationObserver);
                notificationListener.addObserver(6, notificationObserver);
                notificationListener.addObserver(7, notificationObserver);
                notificationListener.addObserver(9, notificationObserver);
                notificationListener.addObserver(31, notificationObserver);
                notificationListener.addObserver(24, notificationObserver);
                notificationListener.addObserver(33, notificationObserver);
                notificationListener.addObserver(36, notificationObserver);
                notificationListener.addObserver(37, notificationObserver);
                notificationListener.addObserver(43, notificationObserver);
                notificationListener.addObserver(44, notificationObserver);
                notificationListener.addObserver(128, notificationObserver);
                notificationListener.addObserver(49, notificationObserver);
                notificationListener.addObserver(50, notificationObserver);
                notificationListener.addObserver(52, notificationObserver);
                notificationListener.addObserver(53, notificationObserver);
                notificationListener.addObserver(55, notificationObserver);
                notificationListener.addObserver(57, notificationObserver);
                notificationListener.addObserver(60, notificationObserver);
                notificationListener.addObserver(63, notificationObserver);
                notificationListener.addObserver(68, notificationObserver);
                notificationListener.addObserver(66, notificationObserver);
                notificationListener.addObserver(73, notificationObserver);
                notificationListener.addObserver(75, notificationObserver);
                notificationListener.addObserver(77, notificationObserver);
                notificationListener.addObserver(78, notificationObserver);
                notificationListener.addObserver(84, notificationObserver);
                notificationListener.addObserver(85, notificationObserver);
                notificationListener.addObserver(86, notificationObserver);
                notificationListener.addObserver(90, notificationObserver);
                notificationListener.addObserver(93, notificationObserver);
                notificationListener.addObserver(101, notificationObserver);
                notificationListener.addObserver(106, notificationObserver);
                notificationListener.addObserver(112, notificationObserver);
                notificationListener.addObserver(117, notificationObserver);
                notificationListener.addObserver(120, notificationObserver);
                // Types 81 and 82 are added or removed only while AppConfig.IS_TODO_VISIBLE is set
                // at the time of the call.
                if (AppConfig.IS_TODO_VISIBLE) {
                    notificationListener.addObserver(81, notificationObserver);
                    notificationListener.addObserver(82, notificationObserver);
                }
                notificationListener.addObserver(124, notificationObserver);
                notificationListener.addObserver(127, notificationObserver);
                return;
            }
            // Removal path, reached only when z is false because the add path returns.
            weworkNotificationListener.removeObserver(16, iNotificationObserver);
            notificationListener.removeObserver(17, notificationObserver);
            notificationListener.removeObserver(35, notificationObserver);
            notificationListener.removeObserver(19, notificationObserver);
            notificationListener.removeObserver(2, notificationObserver);
            notificationListener.removeObserver(8, notificationObserver);
            notificationListener.removeObserver(6, notificationObserver);
            notificationListener.removeObserver(7, notificationObserver);
            notificationListener.removeObserver(9, notificationObserver);
            notificationListener.removeObserver(31, notificationObserver);
            notificationListener.removeObserver(24, notificationObserver);
            notificationListener.removeObserver(33, notificationObserver);
            notificationListener.removeObserver(36, notificationObserver);
            notificationListener.removeObserver(37, notificationObserver);
            notificationListener.removeObserver(43, notificationObserver);
            notificationListener.removeObserver(44, notificationObserver);
            notificationListener.removeObserver(128, notificationObserver);
            notificationListener.removeObserver(49, notificationObserver);
            notificationListener.removeObserver(50, notificationObserver);
            notificationListener.removeObserver(52, notificationObserver);
            notificationListener.removeObserver(53, notificationObserver);
            notificationListener.removeObserver(55, notificationObserver);
            notificationListener.removeObserver(57, notificationObserver);
            notificationListener.removeObserver(60, notificationObserver);
            notificationListener.removeObserver(63, notificationObserver);
            notificationListener.removeObserver(68, notificationObserver);
            notificationListener.removeObserver(66, notificationObserver);
            notificationListener.removeObserver(73, notificationObserver);
            notificationListener.removeObserver(75, notificationObserver);
            notificationListener.removeObserver(77, notificationObserver);
            notificationListener.removeObserver(78, notificationObserver);
            notificationListener.removeObserver(84, notificationObserver);
            notificationListener.removeObserver(85, notificationObserver);
            notificationListener.removeObserver(86, notificationObserver);
            notificationListener.removeObserver(90, notificationObserver);
            notificationListener.removeObserver(93, notificationObserver);
            notificationListener.removeObserver(101, notificationObserver);
            notificationListener.removeObserver(106, notificationObserver);
            notificationListener.removeObserver(112, notificationObserver);
            notificationListener.removeObserver(117, notificationObserver);
            notificationListener.removeObserver(120, notificationObserver);
            if (AppConfig.IS_TODO_VISIBLE) {
                notificationListener.removeObserver(81, notificationObserver);
                notificationListener.removeObserver(82, notificationObserver);
            }
            notificationListener.removeObserver(124, notificationObserver);
            notificationListener.removeObserver(127, notificationObserver);
        }
    }

    /**
     * Applies an account message code and then announces it. For example, notifyAccountMsg(8, -1)
     * from the type 33 handler matches no branch: it only refreshes stats and dispatches
     * "wework.login.event" with 8, -1, -1 and a null message. Code 1, in contrast, clears and
     * rebuilds the session before the same tail.
     */
    public static void handleAccountMsg(int i, int i2, String str) {
        Logger2.d("AccountHelp", new Object[]{"notifyAccountMsg msg: ", Integer.valueOf(i), " vid: ", ProfileHelper.getVid(), " errMsg: ", str});
        if (i == 2) {
            IAttendance.get().onLogout();
            IWeCast.get().exit("ACCOUNT_LOGOUT_MSG_SUCCESS");
            BadgeHelper.setBadge(ResourceUtils.appContext, 0, 0, null);
            clearAccountInfo();
            if (notificationListener != null && notificationObserver != null) {
                notificationListener.addObserver(47, notificationObserver);
            }
        } else if (i == 1) {
            // Unlike the registered listener, this login path does not call DoInitSetting.
            AppConfig.loginTime = System.currentTimeMillis();
            clearAccountInfo();
            initAppAccount();
            IAttendance.get().onLogin();
            MK.service(IAccount.class).updateLoginUserInfo(null, true);
            ILaunch.get().notifyEnterForground(true);
            IEnterpriseMgr.get().syncFriendContactList();
            IEnterpriseMgr.get().asyncYYBOcpaReport();
            IEnterpriseMgr.get().asyncGDTSpaReport();
            ThreadUtil.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Login state here comes from ProfileHelper, while the listener's version asks
                    // the account service.
                    UserStatHelper.report(ProfileHelper.isCurrentProfileLogin(), ProfileHelper.getGid(), ProfileHelper.getCorpId());
                }
            }, 1000L);
            // A throw anywhere in this block ends it silently, so the two ActivationStore flags
            // are set only if every earlier step succeeded.
            try {
                IFuli.get().markFuliUseStartTime();
                CookieSyncManager.createInstance(ResourceUtils.appContext);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
                cookieManager.flush();
                CookieSyncManager.getInstance().sync();
                if (!(ISetting.get().getSystemConfig() == null || ISetting.get().getSystemConfig().beaconReportDisable)) {
                    UserAction.setUserID("" + ProfileHelper.getVid());
                }
                ActivationStore.getInstance().getStorage().setBoolean("web_clear", true);
                ActivationStore.getInstance().getStorage().setBoolean("key_onsite_service_conv_dot", true);
            } catch (Throwable unused) {
            }
        } else if (i != 12) {
            if (i == 11) {
                MK.service(IAccount.class).refreshMyEnterpriseList(null);
                ActivationStore.markNeedShowRed("key_setting_tab_need_show_red", ProfileHelper.getGid());
                ActivationStore.markNeedShowRed("key_setting_my_corp_item_need_show_red", ProfileHelper.getGid());
                ActivationStore.markNeedShowRed("key_enterprise_list_footer_show_red", ProfileHelper.getGid());
                ActivationStore.markNeedShowRed("key_setting_detail_need_show_red", ProfileHelper.getGid());
            } else if (i == 16) {
                MK.service(IAccount.class).refreshMyEnterpriseList(null);
                ActivationStore.markNeedShowRed("key_setting_tab_need_show_red", ProfileHelper.getGid());
                ActivationStore.markNeedShowRed("key_setting_my_corp_item_need_show_red", ProfileHelper.getGid());
                ActivationStore.markNeedShowRed("key_setting_detail_need_show_red", ProfileHelper.getGid());
            } else if (i == 3) {
                IWeCast.get().exit("ACCOUNT_NEED_RELOGIN");
            } else if (i == 7) {
                IWeCast.get().exit("ACCOUNT_FORCE_DISABLED");
            }
        } else {
            // Unlike the listener, code 12 here does not refresh the statistics report info before
            // push is registered again.
            IPushSdk.get().registerPush();
            updateNotificationObservers(false);
            updateNotificationObservers(true);
        }
        StatHelper.refresh();
        ResourceUtils.getEventCenter().dispatch("wework.login.event", i, i2, -1, str);
    }


    /**
     * Logs out with type 0 and no callback.
     */
    public static void doLogout(Context context) {
        doLogout(context, 0);
    }

    /**
     * Registers the static listener with the account service; repeat calls pass the same listener
     * object.
     */
    public static void registerAccountMsgListener() {
        MK.service(IAccount.class).addAccountMsgListener(accountMsgListener);
    }

    /**
     * Registers the VoIP and dual-SIM listeners and starts the PSTN engine; initAppAccount calls
     * it after setting the VoIP vid.
     */
    private static void initVoip() {
        IVoip.get().registerEventListener();
        WxvoipService.getWxvoipService().initObserver();
        IPstn.get().initPstnEngine();
        IVoip.get().registerEvents_DualSimCallReceiver();
    }
}
