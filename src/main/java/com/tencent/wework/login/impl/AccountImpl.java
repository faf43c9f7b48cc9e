package com.tencent.wework.login.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.logic.Profile;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.GrandLogin;
import com.tencent.wework.foundation.model.pb.Security;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.login.controller.LoginScannerActivity;
import com.tencent.wework.login.controller.SettingGestureActivity;
import com.tencent.wework.standin.AccountServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountCacheHelper;
import unnamed.AccountMsgListener;
import unnamed.EnterpriseEntity;
import unnamed.EnterpriseListCallback;
import unnamed.FileTaskHelper;
import unnamed.FingerprintSettings;
import unnamed.LoginAccountHelper;
import unnamed.LoginPcIntents;
import unnamed.SlashPageInfo;
import unnamed.ResourceUtils;

/** The account of the profile in use, as the foundation layer loaded it from the server. */
public class AccountImpl implements IAccount {

    static final String LOGIN_ACTIVITY = "com.tencent.wework.login.controller.LoginWxAuthActivity";
    static final String THIRD_PART_AUTH_ACTIVITY = "com.tencent.wework.login.controller.LoginThirdPartAuthActivity";
    static final String THIRD_PART_AUTH_STEP2_ACTIVITY = "com.tencent.wework.login.controller.LoginThirdPartAuthStep2Activity";
    static final String MOBILE_VERIFY_ACTIVITY = "com.tencent.wework.login.controller.LoginMobileVerifyActivity";
    static final String LOGIN_VERIFY_STEP2_ACTIVITY = "com.tencent.wework.login.controller.LoginVeryfyStep2Activity";
    static final String[] PWD_ACTIVITIES = {
            "com.tencent.wework.login.controller.SettingGestureActivity",
    };

    /** Corp status bits: contacts come through the enterprise's API, may be edited, come from a third-party app. */
    static final int STATUS_OPEN_API = 0x400;
    static final int STATUS_OPEN_API_EDIT = 0x80000;
    static final int STATUS_OPEN_3RD_API = 0x2000;

    private volatile boolean logining;
    private volatile boolean enterpriseStartLogin;
    private volatile long loginTimeLocal;

    private static Profile profile() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile();
    }

    private static JSONObject user() {
        return profile().user();
    }

    private static JSONObject corp() {
        return profile().corp();
    }

    @Override
    public boolean isProfileExist() {
        return profile().vid() != 0L;
    }

    @Override
    public boolean isCurrentProfileLogin() {
        return isProfileExist() && AccountServer.sessionVid() == profile().vid();
    }

    @Override
    public boolean isGrandLogin() {
        return AccountServer.sessionVid() != 0L;
    }

    @Override
    public boolean isLoginByWx() {
        return isCurrentProfileLogin() && "wx".equals(AccountServer.sessionMethod());
    }

    @Override
    public long getVid() {
        return profile().vid();
    }

    @Override
    public long getCurrentVid() {
        return profile().vid();
    }

    @Override
    public long getLoginUserId() {
        return profile().vid();
    }

    @Override
    public long getCorpId() {
        return corp().optLong("corpId", 0L);
    }

    @Override
    public long getGid() {
        return user().optLong("gid", profile().vid());
    }

    @Override
    public User getLoginUser() {
        if (!isProfileExist()) {
            return null;
        }
        try {
            // A snapshot of the user as loaded with the profile.
            return new User(new JSONObject(user().toString()), getCorpId(), corp().optString("name", ""));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getLoginUserName() {
        return user().optString("name", "");
    }

    @Override
    public String getLoginUserNameFromUser() {
        return getLoginUserName();
    }

    @Override
    public String getLoginUserMobile() {
        return user().optString("mobile", "");
    }

    @Override
    public String getLoginUserHeadUrl() {
        return user().optString("avatarUrl", "");
    }

    @Override
    public String getWxNickName() {
        return AccountServer.wx(profile().vid()).optString("nickName", "");
    }

    @Override
    public boolean isCurrentUserEnterpriseAdmin() {
        return isCurrentUserEnterpriseCreator() || contains(corp().optJSONArray("adminVids"), profile().vid());
    }

    @Override
    public boolean isCurrentUserEnterpriseCreator() {
        return isProfileExist() && corp().optLong("creatorVid", 0L) == profile().vid();
    }

    @Override
    public boolean isCurrentUserEnterpriseSubAdmin() {
        return contains(corp().optJSONArray("subAdminVids"), profile().vid());
    }

    /** Thumbnails show unless the enterprise turned them off ("diskThumbnails": false). */
    @Override
    public boolean isCloudDiskThumbEnable() {
        return corp().optBoolean("diskThumbnails", true);
    }

    @Override
    public boolean isCurrentEnterpriseUser() {
        return isProfileExist() && !corp().optBoolean("virtual", false);
    }

    @Override
    public boolean isCurrentEnterpriseUser(User user) {
        return user != null && isProfileExist() && user.getCorpId() == getCorpId();
    }

    @Override
    public boolean isEnterpriseOpenApiModeForbiddenEdit() {
        int status = corp().optInt("status", 0);
        return (status & STATUS_OPEN_API) != 0 && (status & STATUS_OPEN_API_EDIT) == 0;
    }

    @Override
    public boolean isEnterpriseOpen3rdApiModeForbiddenEdit() {
        int status = corp().optInt("status", 0);
        return (status & STATUS_OPEN_3RD_API) != 0 && (status & STATUS_OPEN_API_EDIT) == 0;
    }

    @Override
    public boolean isEnterpriseOpenRtxMode() {
        return corp().optBoolean("rtxMode", false);
    }

    @Override
    public boolean IsLogining() {
        return logining;
    }

    @Override
    public void setIsLogining(boolean logining) {
        this.logining = logining;
    }

    @Override
    public boolean isEnterpriseStartLogin() {
        return enterpriseStartLogin;
    }

    @Override
    public void setEnterpriseStartLogin(boolean start) {
        enterpriseStartLogin = start;
    }

    @Override
    public long getLoginTimeLocal() {
        return loginTimeLocal;
    }

    @Override
    public void setLoginTimeLocal(long time) {
        loginTimeLocal = time;
    }

    @Override
    public boolean IsNeedReLogin() {
        return isProfileExist() && AccountServer.sessionVid() != profile().vid();
    }

    @Override
    public String reLoginTips() {
        return "Your session has ended. Sign in again.";
    }

    @Override
    public void logoutCurrentProfile() {
        if (isCurrentProfileLogin()) {
            Application.getInstance().GetProfileManager().GetGrandProfileService().Logout(null);
        }
    }

    @Override
    public void doLogout(Activity activity) {
        Application.getInstance().GetProfileManager().GetGrandProfileService().Logout(null);
        startLoginActivity(activity, true, false);
    }

    @Override
    public void startLoginActivity(Context context, boolean fromUser, boolean showLogoAnimation) {
        startLoginActivity(context, fromUser, showLogoAnimation, 0);
    }

    @Override
    public void startLoginActivity(Context context, boolean fromUser, boolean showLogoAnimation, int logoutType) {
        Intent intent = getLoginIntent(context, fromUser, showLogoAnimation);
        if (intent == null) {
            return;
        }
        intent.putExtra("extra_logout_type", logoutType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public Intent getLoginIntent(Context context, boolean fromUser, boolean showLogoAnimation) {
        if (context == null) {
            return null;
        }
        Intent intent = new Intent();
        intent.setClassName(context, LOGIN_ACTIVITY);
        intent.putExtra("popupAnimation", true);
        intent.putExtra("extra_show_logo_animation", showLogoAnimation);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public Intent getStartIntent_LoginPcActivity(String qrCode, int deviceType, int loginType) {
        return LoginPcIntents.getLoginPcIntent(qrCode, deviceType, loginType);
    }

    @Override
    public void startLoginPcActivity(Activity activity, String qrCode, int deviceType, int loginType) {
        activity.startActivity(getStartIntent_LoginPcActivity(qrCode, deviceType, loginType));
    }

    @Override
    public String interpretLoginErrorCode(int errorCode, int subCode, int scene) {
        return errorCode == 0 ? "" : ResourceUtils.getString(com.tencent.wework.R.string.login_scan_failed, errorCode);
    }

    @Override
    public void startScanner(Activity activity) {
        activity.startActivity(new Intent(activity, LoginScannerActivity.class));
    }

    @Override
    public boolean isLoginWxAuthActivity(Activity activity) {
        return activity != null && LOGIN_ACTIVITY.equals(activity.getClass().getName());
    }

    @Override
    public boolean isLoginThirdPartAuthActivity(Activity activity) {
        return activity != null && THIRD_PART_AUTH_ACTIVITY.equals(activity.getClass().getName());
    }

    @Override
    public boolean isLoginThirdPartAuthStep2Activity(Activity activity) {
        return activity != null && THIRD_PART_AUTH_STEP2_ACTIVITY.equals(activity.getClass().getName());
    }

    @Override
    public boolean isPwdActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        String name = activity.getClass().getName();
        for (String pwd : PWD_ACTIVITIES) {
            if (pwd.equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void clearAccountInfo() {
        logining = false;
        enterpriseStartLogin = false;
        loginTimeLocal = 0L;
    }

    private static boolean contains(JSONArray vids, long vid) {
        for (int i = 0; vid != 0L && vids != null && i < vids.length(); i++) {
            if (vids.optLong(i) == vid) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Intent obtainIntent_LoginMobileVerifyActivity(int langId, String countryCode, String phone, String captcha, byte[] corpList, int logoutType) {
        Intent intent = new Intent();
        intent.setClassName(ResourceUtils.appContext, MOBILE_VERIFY_ACTIVITY);
        intent.putExtra("extra_lang_id", langId);
        intent.putExtra("extra_country_code", countryCode);
        intent.putExtra("extra_phone", phone);
        intent.putExtra("extra_captcha", captcha);
        intent.putExtra("extra_corp_list", corpList);
        intent.putExtra("extra_logout_type", logoutType);
        return intent;
    }

    @Override
    public void addAccountMsgListener(AccountMsgListener listener) {
        LoginAccountHelper.addAccountMsgListener(listener);
    }

    @Override
    public void checkPcStatus(DepartmentService.IMultiDeviceLoginStateCallback callback) {
        LoginAccountHelper.checkPcStatus(callback);
    }

    @Override
    public void notifyAccountPcMsg(int msg, int deviceType, boolean notify) {
        LoginAccountHelper.notifyAccountPcMsg(msg, deviceType, notify);
    }

    @Override
    public void clearLoginUserInfo() {
        LoginAccountHelper.clearLoginUserInfo();
    }

    @Override
    public AccountCacheHelper getLoginUserInfo() {
        return getLoginUserInfo(null);
    }

    @Override
    public AccountCacheHelper getLoginUserInfo(AccountCacheHelper.UserDepartmentCallback callback) {
        AccountCacheHelper info = LoginAccountHelper.getLoginUserInfo();
        return info != null ? info : LoginAccountHelper.fetchLoginUserInfo(callback, false);
    }

    @Override
    public AccountCacheHelper updateLoginUserInfo(AccountCacheHelper.UserDepartmentCallback callback, boolean fromServer) {
        return LoginAccountHelper.fetchLoginUserInfo(callback, fromServer);
    }

    @Override
    public EnterpriseEntity getCurrentEnterpriseEntity() {
        for (EnterpriseEntity enterprise : getMyEnterpriseList()) {
            if (enterprise.getCorpid() == getCorpId()) {
                return enterprise;
            }
        }
        return null;
    }

    @Override
    public ArrayList<EnterpriseEntity> getMyEnterpriseList(int entType) {
        return new ArrayList<>(getMyEnterpriseList());
    }

    @Override
    public int convertScanType(String scanType) {
        return "QR_CODE".equals(scanType) ? 1 : "WX_CODE".equals(scanType) ? 3 : 2;
    }

    @Override
    public void notifyAccountMsg(int msg, int arg) {
        LoginAccountHelper.notifyAccountMsg(msg, arg);
    }

    @Override
    public Intent obtainIntent_LoginVeryfyStep2Activity(Context context, int loginType, String interCode, String mobile, String email, boolean fromEnterprise, boolean fromSearchList) {
        Intent intent = new Intent();
        intent.setClassName(context, LOGIN_VERIFY_STEP2_ACTIVITY);
        intent.putExtra("extra_login_type", loginType);
        intent.putExtra("extra_country_code", interCode);
        intent.putExtra("extra_phone", mobile);
        intent.putExtra("extra_email", email);
        intent.putExtra("extra_from_enterprise", fromEnterprise);
        intent.putExtra("extra_from_search_list", fromSearchList);
        return intent;
    }

    @Override
    public List<EnterpriseEntity> getMyEnterpriseList() {
        final List<EnterpriseEntity> enterprises = new ArrayList<>();
        refreshMyEnterpriseList(new EnterpriseListCallback() {
            @Override
            public void onEnterpriseList(int result, String message, ArrayList<EnterpriseEntity> list) {
                enterprises.addAll(list);
            }
        });
        return enterprises;
    }

    /** The enterprises that the server lists for the user, those whose state is a valid one. */
    @Override
    public void refreshMyEnterpriseList(EnterpriseListCallback callback) {
        GrandLogin.CorpInfoList list = GrandProfileService.parseCorpInfoList(
                Application.getInstance().GetProfileManager().GetGrandProfileService().getCorpInfoListData());
        ArrayList<EnterpriseEntity> enterprises = new ArrayList<>();
        for (GrandLogin.CorpBriefInfo info : list == null ? new GrandLogin.CorpBriefInfo[0] : list.corps) {
            if (EnterpriseEntity.isValidStatus(info.status)) {
                enterprises.add(new EnterpriseEntity(info));
            }
        }
        if (callback != null) {
            callback.onEnterpriseList(list == null ? GrandProfileService.ERROR_REFUSED : 0, "", enterprises);
        }
    }

    @Override
    public void updateWxInfo() {
        if (AccountServer.wx(getVid()).optBoolean("bound", false)) {
            LoginAccountHelper.sendWxLoginEvent(new GrandLogin.WxInfo());
        }
    }

    /** An expired authorization is told as account event 21, on which the shown screen asks to renew it. */
    @Override
    public void checkWechatAuthorization() {
        if (isProfileExist() && Application.getInstance().GetProfileManager().GetGrandProfileService().IsWXExpired()) {
            ResourceUtils.getEventCenter().dispatch("wework.login.event", 21, 0, 0, null);
        }
    }

    /** Told as account event 22 with the message, on which the shown screen shows it. */
    @Override
    public void isBeenSpamBlock(String message) {
        ResourceUtils.getEventCenter().dispatch("wework.login.event", 22, 0, 0, message);
    }

    @Override
    public SlashPageInfo checkAndGetAvailableImage() {
        return FileTaskHelper.checkAndGetAvailableImage();
    }

    @Override
    public void showForceDisableDialog(Activity activity, int msgResId, String message) {
        LoginAccountHelper.showForceDisableDialog(activity, msgResId, message);
    }

    @Override
    public Class<? extends Activity> getGesturePwdClass() {
        return SettingGestureActivity.class;
    }

    @Override
    public Intent getGesturePwdIntent(Activity activity) {
        if (!FingerprintSettings.isGesturePasswordEnabled()) {
            return null;
        }
        return new Intent(activity != null ? activity : ResourceUtils.appContext, SettingGestureActivity.class);
    }

    /** The profile's setting "app_lock_time" (minutes), 0 to lock on each return. */
    @Override
    public long getAppLockTime() {
        return profile().getSettings().getInt("app_lock_time");
    }

    @Override
    public Intent obtainIntent_LoginThirdPartAuthActivity(Context context, Security.VerifyInfo verifyInfo, boolean needAuth) {
        Intent intent = new Intent();
        intent.setClassName(context, THIRD_PART_AUTH_ACTIVITY);
        if (verifyInfo != null) {
            intent.putExtra("extra_verify_info", com.google.protobuf.nano.MessageNano.toByteArray(verifyInfo));
        }
        intent.putExtra("extra_need_auth", needAuth);
        return intent;
    }

    @Override
    public void checkWechatAuthorization(Activity activity, boolean ask) {
        if (ask && activity != null && isProfileExist()
                && Application.getInstance().GetProfileManager().GetGrandProfileService().IsWXExpired()) {
            startLoginActivity(activity, true, false);
        }
    }

    @Override
    public boolean isNewSelectContactTabSelectUiMode() {
        return false;
    }
}
