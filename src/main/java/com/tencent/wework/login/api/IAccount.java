package com.tencent.wework.login.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import com.tencent.wecomponent.IApi;
import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.Security;

import unnamed.AccountCacheHelper;
import unnamed.AccountMsgListener;
import unnamed.EnterpriseEntity;
import unnamed.EnterpriseListCallback;
import unnamed.SlashPageInfo;

/** The signed-in account: who the user is, in which enterprise, and signing in and out. */
public interface IAccount extends IApi {

    static IAccount get() {
        return MK.service(IAccount.class);
    }

    /** Whether a profile of a signed-in account is in use. */
    boolean isProfileExist();

    /** Whether the account of the profile in use is signed in now. */
    boolean isCurrentProfileLogin();

    /** Whether an account is signed in on this device. */
    boolean isGrandLogin();

    /** Whether the user signed in with a WeChat account. */
    boolean isLoginByWx();

    long getVid();

    long getCurrentVid();

    long getLoginUserId();

    long getCorpId();

    /** The user's id across enterprises. */
    long getGid();

    /** The signed-in user, null when nobody is signed in. */
    User getLoginUser();

    String getLoginUserName();

    String getLoginUserNameFromUser();

    String getLoginUserMobile();

    String getLoginUserHeadUrl();

    /** The nickname of the WeChat account bound to the user, "" for none. */
    String getWxNickName();

    boolean isCurrentUserEnterpriseAdmin();

    boolean isCurrentUserEnterpriseCreator();

    boolean isCurrentUserEnterpriseSubAdmin();

    /** Whether the user belongs to a real enterprise, not one made for trying the app out. */
    boolean isCurrentEnterpriseUser();

    /** Whether the enterprise's disk shows pictures as thumbnails in its lists. */
    boolean isCloudDiskThumbEnable();

    /** Whether the user belongs to the signed-in user's enterprise. */
    boolean isCurrentEnterpriseUser(User user);

    /** The enterprise's contacts come from its own system through the API and cannot be edited here. */
    boolean isEnterpriseOpenApiModeForbiddenEdit();

    /** The enterprise's contacts come from a third-party app and cannot be edited here. */
    boolean isEnterpriseOpen3rdApiModeForbiddenEdit();

    /** The enterprise's contacts are synchronised from its RTX server. */
    boolean isEnterpriseOpenRtxMode();

    boolean IsLogining();

    void setIsLogining(boolean logining);

    boolean isEnterpriseStartLogin();

    void setEnterpriseStartLogin(boolean start);

    /** When this device signed in, in milliseconds of its own clock. */
    long getLoginTimeLocal();

    void setLoginTimeLocal(long time);

    /** Whether the server ended the session and the user must sign in again. */
    boolean IsNeedReLogin();

    /** What to tell the user who must sign in again. */
    String reLoginTips();

    /** Signs the account of the profile in use out, when it is signed in. */
    void logoutCurrentProfile();

    /** Signs the account out and opens the sign-in screen from the activity. */
    void doLogout(Activity activity);

    /** Opens the sign-in screen. */
    void startLoginActivity(Context context, boolean fromUser, boolean showLogoAnimation);

    /** Opens the sign-in screen after the account was signed out for the reason logoutType. */
    void startLoginActivity(Context context, boolean fromUser, boolean showLogoAnimation, int logoutType);

    /** The intent of the sign-in screen, null without a context. */
    Intent getLoginIntent(Context context, boolean fromUser, boolean showLogoAnimation);

    /** The intent of the screen that confirms signing in on another device with the scanned code. */
    Intent getStartIntent_LoginPcActivity(String qrCode, int deviceType, int loginType);

    /** Opens the screen that confirms signing in on another device with the scanned code. */
    void startLoginPcActivity(Activity activity, String qrCode, int deviceType, int loginType);

    /** Opens the screen that scans a QR code. */
    void startScanner(Activity activity);

    /** The text telling the user why signing in failed with the code; empty when there is none. */
    String interpretLoginErrorCode(int errorCode, int subCode, int scene);

    /** Whether the activity is the WeChat sign-in screen. */
    boolean isLoginWxAuthActivity(Activity activity);

    /** Whether the activity is a screen of a third party's sign-in. */
    boolean isLoginThirdPartAuthActivity(Activity activity);

    /** Whether the activity is the second screen of a third party's sign-in. */
    boolean isLoginThirdPartAuthStep2Activity(Activity activity);

    /** Whether the activity is a screen where the user types a password or draws the gesture. */
    boolean isPwdActivity(Activity activity);

    /** Forgets what this device keeps of the signed-in account. */
    void clearAccountInfo();

    /**
     * The screen that verifies the user's mobile number with the code it was sent and lets the
     * user choose among the enterprises of the number (corpList: a serialized CorpInfoList).
     */
    Intent obtainIntent_LoginMobileVerifyActivity(int langId, String countryCode, String phone, String captcha, byte[] corpList, int logoutType);

    /** Told of the account's events (signed in, signed out, enterprise changed, ...). */
    void addAccountMsgListener(AccountMsgListener listener);

    /** Asks which other devices of the user are signed in; the callback may be null. */
    void checkPcStatus(DepartmentService.IMultiDeviceLoginStateCallback callback);

    /** A device of the user signed in or out (message 5: signed in). */
    void notifyAccountPcMsg(int msg, int deviceType, boolean notify);

    /** Forgets the cached signed-in user and the user's devices. */
    void clearLoginUserInfo();

    /** The signed-in user as last read, read now when it has not been; null when no one is signed in. */
    AccountCacheHelper getLoginUserInfo();

    /** As above; the callback hears of the user and the departments when they are read now. */
    AccountCacheHelper getLoginUserInfo(AccountCacheHelper.UserDepartmentCallback callback);

    /** As above; refresh reads the signed-in user again from the server first. */
    default AccountCacheHelper getLoginUserInfo(AccountCacheHelper.UserDepartmentCallback callback, boolean refresh) {
        return refresh ? updateLoginUserInfo(callback, true) : getLoginUserInfo(callback);
    }

    /** Reads the signed-in user again; the callback hears of the user and the departments. */
    AccountCacheHelper updateLoginUserInfo(AccountCacheHelper.UserDepartmentCallback callback, boolean fromServer);

    /** Reads the signed-in user again from the server. */
    default AccountCacheHelper updateLoginUserInfo(AccountCacheHelper.UserDepartmentCallback callback) {
        return updateLoginUserInfo(callback, true);
    }

    /** The signed-in user as last read, without reading it again when it has been read. */
    default AccountCacheHelper getLoginUserInfoNoforceRefresh(AccountCacheHelper.UserDepartmentCallback callback, boolean fromServer) {
        return getLoginUserInfo(callback);
    }

    /** The enterprise the user is signed in to, null when there is none. */
    EnterpriseEntity getCurrentEnterpriseEntity();

    /** The user's enterprises as the server lists them. */
    List<EnterpriseEntity> getMyEnterpriseList();

    /** The user's enterprises of the list the server gave for entType (how the user signed in); the stand-in keeps one list for all. */
    ArrayList<EnterpriseEntity> getMyEnterpriseList(int entType);

    /** The number of a scan's type for the server: 1 a QR code, 3 a WeChat code, 2 any other (a bar code). */
    int convertScanType(String scanType);

    /** Tells the account's listeners of an event (msg) with its argument. */
    void notifyAccountMsg(int msg, int arg);

    /**
     * The screen of the second step of joining an enterprise: verifying the mobile number (login
     * type 12) or the e-mail (13) that the enterprise asks for.
     */
    Intent obtainIntent_LoginVeryfyStep2Activity(Context context, int loginType, String interCode, String mobile, String email, boolean fromEnterprise, boolean fromSearchList);

    /** Reads the user's enterprises again from the server; the callback may be null. */
    void refreshMyEnterpriseList(EnterpriseListCallback callback);

    /** Reads the bound WeChat account again and tells the app of it. */
    void updateWxInfo();

    /** When the bound WeChat account's authorization has run out, asks the app to have it renewed. */
    void checkWechatAuthorization();

    /** The server blocked the user's adding of contacts as spam: the app shows the message. */
    void isBeenSpamBlock(String message);

    /** The enterprise's own start page image, when one is set and ready. */
    SlashPageInfo checkAndGetAvailableImage();

    /** The enterprise disabled the account: the message (or the text of msgResId) is shown and the user signed out. */
    void showForceDisableDialog(Activity activity, int msgResId, String message);

    /** The screen of the app lock (the gesture password). */
    Class<? extends Activity> getGesturePwdClass();

    /** The app lock's screen over the activity, null when the user has no gesture password. */
    Intent getGesturePwdIntent(Activity activity);

    /** After how many minutes in the background the app locks. */
    long getAppLockTime();

    /** The screen where the user confirms the sign-in of a third-party app (the enterprise's encryption). */
    Intent obtainIntent_LoginThirdPartAuthActivity(Context context, Security.VerifyInfo verifyInfo, boolean needAuth);

    /** When the bound WeChat account's authorization has run out, asks the user to renew it over the activity. */
    void checkWechatAuthorization(Activity activity, boolean ask);

    /** Whether the contact pickers show their sources as tabs (the newer layout). */
    boolean isNewSelectContactTabSelectUiMode();
}
