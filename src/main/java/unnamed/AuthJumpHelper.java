/*
 * Decides when to prompt the user to turn on notifications and where to send them if they agree.
 * The static block picks a vendor name and a list of "package/class" settings screens from the
 * device flags. canShowNotificationAuthDialog gates the prompt on a pending-notification flag, a
 * device and SDK check, a two-hour spacing, the push SDK state and the user's notice setting. On
 * confirmation, jumpNotificationAuth tries the push SDK's own settings jump, then each native
 * screen in order, then a web guide page built by jumpAuthH5. Every showNotificationAuthDialog
 * call clears hasNewNotification, so it must be set again through setsIsHasNewNotification before
 * each prompt.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.web.api.IWeb;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.pushsdk.api.IPushSdk;
import com.tencent.wework.setting.api.ISetting;
import com.tencent.wework.statistics.SS;

public class AuthJumpHelper {

    private static String vendorName = "";
    /**
     * Stays null on Xiaomi and on devices matching no vendor branch, and jumpAuthCandidates then
     * goes straight to the web guide.
     */
    private static String[] notificationSettingsActivities;
    private static boolean hasNewNotification;
    /**
     * Elapsed-realtime milliseconds of the last successful show; 0 means not shown yet in this
     * process and turns the spacing check off.
     */
    private static long lastDialogShownTime;

    static {
        // Branches are tested in order and the first matching vendor wins; a device matching none
        // keeps the field defaults.
        if (IssueSettings.isSamsung) {
            vendorName = "samsung";
            notificationSettingsActivities =
                    new String[]{
                            "com.android.settings/com.android.settings.Settings$BlockNotificationListActivity"
                    };
        } else if (IssueSettings.isMeizu) {
            vendorName = "meizu";
            notificationSettingsActivities =
                    new String[]{
                            "com.meizu.safe/com.meizu.safe.permission.NotificationActivity"
                    };
        } else if (IssueSettings.isHuawei) {
            vendorName = "huawei";
            notificationSettingsActivities =
                    new String[]{
                            "com.huawei.systemmanager/com.huawei.notificationmanager.ui.NotificationManagmentActivity"
                    };
        } else if (IssueSettings.isOppo) {
            vendorName = "oppo";
            notificationSettingsActivities =
                    new String[]{
                            "com.coloros.notificationmanager/com.coloros.notificationmanager.NotificationCenterActivity"
                    };
        } else if (IssueSettings.isVivo) {
            vendorName = "vivo";
            notificationSettingsActivities =
                    new String[]{
                            "com.android.systemui/com.android.systemui.vivo.common.notification.settings.StatusbarSettingActivity"
                    };
        } else if (IssueSettings.isXiaomi) {
            // Xiaomi gets a device name for the web guide URL but no native screen list.
            vendorName = "xiaomi";
        }

        hasNewNotification = false;
    }

    /**
     * Tries each candidate screen in order, stops at the first that starts, and falls back to the
     * web guide when none starts or none are given. It returns false early only when both the list
     * and the URL are empty; any Throwable is logged and yields false.
     */
    private static boolean jumpAuthCandidates(String[] candidates, String h5Url) {
        boolean ret = false;
        String jumpStr = null;
        try {
            if ((candidates == null || candidates.length == 0) && TextUtils.isEmpty(h5Url)) {
                Logger2.t("AuthJumpHelper", "AuthJumpUtil args and url is null");
                return false;
            }
            if (candidates != null && candidates.length > 0) {
                for (String candidate : candidates) {
                    // Null entries are skipped; the assignment inside the condition keeps the
                    // latest attempt's result in ret.
                    if (candidate != null) {
                        if (ret = jumpAuthNative(candidate)) {
                            jumpStr = candidate;
                            break;
                        }
                    }
                }
            }
            if (!ret) {
                ret = jumpAuthH5(h5Url);
                jumpStr = h5Url;
            }
            Logger2.d("AuthJumpHelper", "jumpAuth ret: ", Boolean.valueOf(ret), "jumpStr: ", jumpStr);
            return ret;
        } catch (Throwable e) {
            Logger2.t("AuthJumpHelper", "jumpAuth ", e);
        }
        return false;
    }

    public static boolean shouldSkipAuthGuide(Activity activity) {
        // The guide is not shown over the splash or the sign-in screens.
        return activity instanceof com.tencent.wework.launch.LaunchSplashActivity
                || (activity instanceof com.tencent.wework.common.controller.SuperActivity
                        && ((com.tencent.wework.common.controller.SuperActivity) activity).isLoginActivity())
                || com.tencent.wework.login.api.IAccount.get().isLoginWxAuthActivity(activity);
    }

    /**
     * Shows the prompt only when canShowNotificationAuthDialog allows it, and returns whether the
     * dialog was shown, not whether the user agreed.
     */
    public static boolean showNotificationAuthDialog(final Activity activity) {
        boolean ret2 = false;
        if (canShowNotificationAuthDialog()) {
            try {
                DialogHelper.showDialog(activity, null, ResourceUtils.getString(2131822679), ResourceUtils.getString(2131822676), 10, ResourceUtils.getString(2131822678), ResourceUtils.getString(2131822677), true, true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button opens settings; the click report is sent
                        // whatever jumpNotificationAuth returns.
                        if (DialogInterface.BUTTON_POSITIVE == which) {
                            boolean ret = jumpNotificationAuth(activity);
                            SS.report(78503141, "Android_notifyalert_click", 1);
                            Logger2.d("AuthJumpHelper", "showNotificationAuthDialog onClick ret: ", Boolean.valueOf(ret));
                        } else {
                            Logger2.d("AuthJumpHelper", "showNotificationAuthDialog onClick cancel");
                        }
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Logger2.d("AuthJumpHelper", "showNotificationAuthDialog cancel");
                    }
                });
                ret2 = true;
                // Stamped only after showDialog returns without throwing, so a failed show does
                // not start the two-hour wait.
                lastDialogShownTime = SystemClock.elapsedRealtime();
                SS.report(78503141, "Android_notifyalert_show", 1);
                Logger2.d("AuthJumpHelper", "showNotificationAuthDialog");
            } catch (Throwable e) {
                Logger2.e("AuthJumpHelper", "showNotificationAuthDialog ", e);
            }
        }
        // Cleared on every call, whether or not the dialog was shown, so another prompt needs a
        // new setsIsHasNewNotification(true).
        hasNewNotification = false;
        return ret2;
    }

    /**
     * Returns true as soon as the push SDK's own settings jump succeeds; otherwise it tries the
     * vendor screens and then the web guide, with vendorName filled into the URL's device
     * parameter.
     */
    public static boolean jumpNotificationAuth(final Activity activity) {
        if (IPushSdk.get().jumpAppNotificationSettings(activity, ResourceUtils.getString(2131834382))) {
            return true;
        }
        try {
            String h5Url = String.format("https://admin.example/active_guide_setting?device=%1$s&type=keepalive&notreplace=true", vendorName);
            return jumpAuthCandidates(notificationSettingsActivities, h5Url);
        } catch (Throwable e) {
            Logger2.e("AuthJumpHelper", "jumpNotificationAuth ", e);
        }
        return false;
    }

    /**
     * Checks run in order and the first one that fails logs its reason: a pending notification, a
     * supported device, the spacing, and notifications not already active per the push SDK. If all
     * of these pass, the user's receive-new-notice setting decides.
     */
    private static boolean canShowNotificationAuthDialog() {
        boolean ret;
        if (!hasNewNotification) {
            Logger2.t("AuthJumpHelper", "isCanNotificationAuthDialog sIsHasNewNotification is false");
            ret = false;
        } else if (!isNeedGuideAuth()) {
            Logger2.t("AuthJumpHelper", "isCanNotificationAuthDialog isNeedGuideAuth is false");
            ret = false;
        } else {
            long now = SystemClock.elapsedRealtime();
            // the dialog is shown at most once every two hours
            if (lastDialogShownTime != 0 && now - lastDialogShownTime <= 2 * 60 * 60 * 1000) {
                Logger2.t("AuthJumpHelper", "isCanNotificationAuthDialog spaceTime is false");
                ret = false;
            } else if (IPushSdk.get().checkNoficationActive()) {
                Logger2.t("AuthJumpHelper", "isCanNotificationAuthDialog checkNoficationActive is true");
                ret = false;
            } else {
                ret = ISetting.get().getRcvNewNotice();
            }
        }
        return ret;
    }

    public static boolean isNeedGuideAuth() {
        // && binds tighter than ||, which gives three separate groups. Huawei needs API 26 or
        // later, so API 24 gives false. Oppo needs strictly above 21, so API 21 gives false and 22
        // gives true. The other four vendors need API 21 or later.
        boolean ret = (IssueSettings.isVivo
                || IssueSettings.isSamsung
                || IssueSettings.isMeizu
                || IssueSettings.isXiaomi) && ResourceUtils.getSdkInt() >= Build.VERSION_CODES.LOLLIPOP
                || IssueSettings.isHuawei && ResourceUtils.getSdkInt() >= Build.VERSION_CODES.O
                || IssueSettings.isOppo && ResourceUtils.getSdkInt() > Build.VERSION_CODES.LOLLIPOP;
        Logger2.d("AuthJumpHelper", "isNeedGuideAuth ret: ", ret);
        return ret;
    }

    /**
     * The stored flag is read only on devices that need the guide; on any other device this
     * returns false.
     */
    public static boolean isNeedShowRunbackgroundBanner() {
        if (!isNeedGuideAuth()) {
            return false;
        }
        return ActivationStore.getInstance().getPreferences().getBoolean("isNeedShowRunbackgroundBanner");
    }

    /**
     * Opens the web guide directly, skipping both the push SDK and the native screens; true only
     * means the web screen was requested without an exception.
     */
    public static boolean jumpKeepAliveAuth() {
        try {
            String h5Url = String.format("https://admin.example/active_guide_setting?device=%1$s&type=keepalive&notreplace=true", vendorName);
            return jumpAuthH5(h5Url);
        } catch (Throwable e) {
            Logger2.e("AuthJumpHelper", "jumpKeepAliveAuth ", e);
        }
        return false;
    }

    /**
     * Writes nothing on devices that do not need the guide, so the stored flag keeps its old value
     * there.
     */
    public static void markNeedShowRunbackgroundBanner(boolean isNeedShowRunbackgroundBanner) {
        if (!isNeedGuideAuth()) {
            return;
        }
        ActivationStore.getInstance().getPreferences().setBoolean("isNeedShowRunbackgroundBanner", isNeedShowRunbackgroundBanner);
    }

    public static void setsIsHasNewNotification(boolean isHasNewNotification) {
        hasNewNotification = isHasNewNotification;
    }

    /**
     * Appends platform, app version, account vid and SDK level to the URL, using '&' when it
     * already has a query and '?' otherwise. Returns true once the web activity is requested
     * without throwing; a null URL throws inside the try and gives false.
     */
    private static boolean jumpAuthH5(String h5Url) {
        String jumpStr;
        try {
            String prefix = "?";
            if (h5Url.contains("?")) {
                prefix = "&";
            }
            jumpStr = h5Url + String.format(prefix + "platform=android&version=%1$s&vid=%2$s&sytemversion=%3$s", ResourceUtils.getVersionName(), Long.valueOf((MK.service(IAccount.class).getVid())), Integer.valueOf(ResourceUtils.getSdkInt()));
            IWeb.get().startWebActivityForAuth("", jumpStr);
            Logger2.d("AuthJumpHelper", "jumpAuthH5 url: ", jumpStr);
            return true;
        } catch (Throwable e) {
            Logger2.t("AuthJumpHelper", "jumpAuthH5 ", h5Url, e);
        }
        return false;
    }

    /**
     * Expects "package/class" with exactly one slash: "a/b.C" becomes package a and class b.C,
     * while a string with no slash or two slashes is rejected without starting anything. Otherwise
     * the result is whatever ResourceUtils.tryStartActivity returns.
     */
    private static boolean jumpAuthNative(String classStr) {
        boolean ret;
        try {
            String[] split = classStr.split("/");
            if (split != null && split.length == 2) {
                Intent intent = new Intent();
                intent.setClassName(split[0], split[1]);
                ret = ResourceUtils.tryStartActivity(intent);
                Logger2.d("AuthJumpHelper", "jumpAuthNative ret: ", ret, classStr);
            } else {
                Logger2.t("AuthJumpHelper", "jumpAuthNative classStr split is false ", classStr);
                ret = false;
            }
        } catch (Throwable e) {
            ret = false;
            Logger2.t("AuthJumpHelper", "jumpAuthNative ", classStr, e);
        }
        return ret;
    }
}
