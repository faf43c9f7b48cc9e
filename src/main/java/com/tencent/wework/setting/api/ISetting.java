package com.tencent.wework.setting.api;

import android.content.Context;
import android.content.DialogInterface;

import com.tencent.wecomponent.IApi;
import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.logic.ProfileSettings;
import com.tencent.wework.foundation.model.pb.WwAllconfig;

import android.text.format.Time;

import com.tencent.wework.foundation.model.pb.WwCalendar;
import com.tencent.wework.foundation.model.pb.WwRemind;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

import unnamed.AppData;
import unnamed.RemindAlertCallback;
import unnamed.RemindableItem;
import unnamed.ResultCallback3;
import unnamed.UpdateResultCallback;

/** The user's and the enterprise's settings of the app, and the red points of the settings. */
public interface ISetting extends IApi {

    /** The event topic sent when the enterprise changes the app's tabs. */
    String TAB_CONFIG_CHANGE_EVENT = "tab_config_change_event";

    /** The event topic sent when the storage left to the user changes. */
    String LEFT_AVAILABLE_STORE_EVENT = "left_available_store_event";

    static ISetting get() {
        return MK.service(ISetting.class);
    }

    /** The enterprise's app list, built for the tool panel that is told through callback when it changes. */
    unnamed.AppListManager initEnterpriseAppMainHelper(unnamed.ToggleCallback callback);

    /** Whether the settings item shows its red point. */
    boolean ShouldDisplayRedPoint(String itemId);

    /** Opens the review of an identity document from outside the mainland, coming from the page of from. */
    default void startInternationalIdentityReviewActivity(Context context, int from) {
        context.startActivity(new android.content.Intent().setClassName(context,
                "com.tencent.wework.setting.controller.InternationalIdentityReviewActivity").putExtra("extra_from", from));
    }

    /** The same, from no page in particular (0). */
    default void startInternationalIdentityReviewActivity(Context context) {
        startInternationalIdentityReviewActivity(context, 0);
    }

    /** The screen that checks the user's real name. */
    default android.content.Intent obtainIntent_UserRealNameCheckActivity(Context context) {
        return new android.content.Intent().setClassName(context, "com.tencent.wework.setting.controller.UserRealNameCheckActivity");
    }

    /** The screen that confirms changing the user's mobile number, coming from the page of from. */
    default android.content.Intent obtainIntent_PhoneNumberModifyConfirmActivity(Context context, int from) {
        return new android.content.Intent().setClassName(context,
                "com.tencent.wework.setting.controller.PhoneNumberModifyConfirmActivity").putExtra("extra_from", from);
    }

    void UpdateHolidayClickInfo();

    boolean calendarEnabled();

    /** Checks that the url may be opened; otherwise tells the user, with the listener on the dialog. */
    boolean checkUrl(Context context, String url, DialogInterface.OnClickListener listener);

    String getGDTAccessToken();

    /** The colour of the markdown of a kind of OA message, as hex digits. */
    String getMarkDownStyle(String oaType);

    boolean getOnlyImportantContactNotify();

    /** The settings of the account in use. */
    ProfileSettings getProfileSetting();

    /** The server's configuration of the app. */
    WwAllconfig.systemconfig getSystemConfig();

    boolean getRcvNewNotice();

    int getSettingTimeZone();

    void setSettingTimeZone(int timezone);

    int getTencentGroupHeadMode();

    int getWorkbenchAppIconResFromBusinessId(int businessId);

    boolean isAllowGeneralNumber();

    boolean isAllowStarContactPush();

    boolean isAppOpen(int businessId);

    boolean isDocumentEnable();

    boolean isEngNameMode();

    /** Readies a view whose look follows the settings (an avatar of a configurable view). */
    void initConfigurableViewHelper(android.view.View view);

    void updateEngNameMode();

    boolean isFourMainTab();

    boolean isInRestMode();

    boolean isItemEditable(int id);

    boolean isMergedShieldConversation();

    boolean isOpenBlockMonitor();

    boolean isOpenWxVoipMode();

    boolean isShortcutDockSupport();

    boolean isShortcutDockCustomerServiceSupport();

    boolean isShowItemRed(String itemId);

    void setItemRedClicked(String itemId);

    /** Reports that the red point of the item was shown (isExpo) or clicked. */
    void reportRedPointEvent(boolean isExpo, String itemId);

    boolean isSupportBbs();

    boolean isSupportConversationForceReceipt();

    boolean isVoicePlayReceiverMode();

    boolean isWechatAddFriendApplicationEnabled();

    void notifyMainTabChange();

    /** Applies the language the user chose to the app. */
    void setAppLanguage();

    /** Sets the cached WeChat-avatar mode; -1 makes it load again. */
    void set_s_wxh_mode(int mode);

    /** Sets the cached group default-avatar mode; -1 makes it load again. */
    void set_s_gdh_mode(int mode);

    /** Shows the dialog of a new version of the app. */
    void showUpdateDialog(Context context, boolean isUserChecked, boolean isManual);

    /** An option of the server's configuration of the app, "" when it has none. */
    String getConfigOption(String key);

    /** An option of the enterprise's configuration, "" when it has none. */
    String getCorpConfigOption(String key);

    String get_TAB_CONFIG_CHANGE_EVENT();

    String get_LEFT_AVAILABLE_STORE_EVENT();

    /** Drops the announcements kept for the user. */
    void clearCache_AnnouncementDataManager();

    /** Starts the reminders of the signed-in user. */
    void initRemindDataManager();

    /** Asks the server whether a newer version of the app is out; byUser when the user asked. */
    void checkVersionUpdate(UpdateResultCallback callback, boolean byUser);

    /** The reminders due now, for the alert. */
    void getRemindAlertList(RemindAlertCallback callback);

    /** The reminder dialog's row for an occurrence whose reminder rings at remindTime. */
    RemindableItem initCalEventRemindItem(WwCalendar.CalOccurrence occurrence, long remindTime);

    /** A remind's day as its list shows it: today, tomorrow, yesterday, else its date. */
    String initDate_RemindUiItem(Time now, Time remindTime);

    /** A remind's time of day, "HH:mm". */
    String initTime_RemindUiItem(Time remindTime);

    /** The text of a message remind (an alert on a message): the message's text parts. */
    String initContent_RemindUiItem(WwRemind.Alert alert, WwRichmessage.RichMessage message);

    /** Hands back an alert's text when its content is not a rich message (plain text as stored). */
    void checkContentEncrypt(ResultCallback3<String> callback, WwRemind.Alert alert);

    /** The avatar the server gives the conversation of this id ("" when none). */
    String getDefaultUrl(long conversationId);

    /** The icon of a built-in app by its business id. */
    int getDefaultAppIconResFromBusinessId(int businessId);

    /** Deletes the announcement of this id, and its message. */
    void doDeleteAnnouncement(long announceId);

    /** A new row for the entry to the enterprise's app management. */
    default AppData initEnterpriseAppManagerData() {
        return new AppData();
    }

    /** The guide to sharing the user's card. */
    default android.content.Intent obtainIntent_ShareCardGuideActivity(Context context, ShareCardGuideActivity_Param param) {
        return new android.content.Intent().setClassName(context, "com.tencent.wework.setting.controller.ShareCardGuideActivity").putExtra("extra_param", param);
    }

    /** The workspace item of an app's detail. */
    default unnamed.AppItem2 transform(com.tencent.wework.foundation.model.pb.WwOpenapi.WSNewCorpAppDetail detail) {
        return unnamed.AppTransformer.transform(detail);
    }

    /** The item of a system app of that business id (null when there is none). */
    default unnamed.AppItem2 buildSystemApp(int businessId, String appName, boolean enabled) {
        return unnamed.AppTransformer.buildSystemApp(businessId, appName, enabled);
    }

    /** The item that the app's own handler makes of its detail (null when no handler has it). */
    default unnamed.AppItem2 EnterpriseAppItemPool_Handlers_transform(com.tencent.wework.foundation.model.pb.WwOpenapi.WSNewCorpAppDetail detail) {
        return unnamed.CorpAppRegistry.INSTANCE.transform(detail);
    }

    /** Opens the app's page (for a result of that request code when not 0). */
    default void jumpToAppPage(android.app.Activity activity, unnamed.AppItem2 item, int requestCode) {
        unnamed.AppListManager.jumpToAppPage(activity, item, requestCode);
    }

    /** The page that records the user's voiceprint for the sign-in of that key. */
    default void startVoiceprintAuthRecordActivity(Context context, String key) {
        context.startActivity(new android.content.Intent().setClassName(context, "com.tencent.wework.setting.controller.VoiceprintAuthRecordActivity").putExtra("extra_key", key));
    }

    /** The page that reads an identity card. */
    default android.content.Intent obtainIntent_IdentityCardRecognitionActivity(Context context) {
        return new android.content.Intent().setClassName(context, "com.tencent.wework.setting.controller.IdentityCardRecognitionActivity");
    }

    /** Opens the identity card page with that intent. */
    default void startIdentityCardRecognitionActivity(Context context, android.content.Intent intent) {
        context.startActivity(intent);
    }

    /** Handles a scanned code that hands conversations over to another device; false when it is none. */
    boolean handleConvTransferScheme(String qrStr);

    /** Whether the user of the key has set a voice print. */
    void GetVoicePrintInfo(String key, unnamed.VoicePrintInfoCallback callback);

    /** What the identity card recognition screen opens with next. */
    void setIdentityRecognitionBundle(unnamed.WebAppParams bundle);
}
