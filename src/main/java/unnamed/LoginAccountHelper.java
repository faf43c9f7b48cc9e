/*
 * Gathers the static entry points of the login flow. Captcha requests and checks, code login and
 * corporation searches are built into a phone item and forwarded either to the current profile's
 * login service or to the grand profile service, chosen per call by AppConfig.useGrandProfile.
 * Corporation lists and device states come back as protobuf bytes that are parsed and filtered
 * before they reach the caller's callback. Shared static state holds the cached login user info, a
 * PC-online flag, the registered account listeners and a pending login intent. That intent expires
 * after five minutes unless onLoginLoadFinished launches it first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.common.collect.Sets;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.InternationalCodeEngine;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.ICommonLoginCallback;
import com.tencent.wework.foundation.callback.IGetCorpInfoListCallback;
import com.tencent.wework.foundation.callback.IGetCorpInfoListCommonCallback;
import com.tencent.wework.foundation.callback.ILoginCallback;
import com.tencent.wework.foundation.callback.IQueryMultiPcStateCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.logic.DepartmentService.IMultiDeviceLoginStateCallback;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.GrandLogin;
import com.tencent.wework.foundation.model.pb.GrandLogin;
import com.tencent.wework.foundation.model.pb.GrandLogin;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.login.controller.LoginWxAuthActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class LoginAccountHelper {
  /**
   * Listeners receive every message from dispatchAccountMsg; as a HashSet it ignores a second add
   * of the same listener, and delivery order is unspecified.
   */
  private static Set<AccountMsgListener> accountMsgListeners = Sets.newHashSet();
  /**
   * Cached result of fetchLoginUserInfo; it is replaced whenever a user-department callback fires
   * and is reset by clearLoginUserInfo.
   */
  private static AccountCacheHelper loginUserInfo;
  /**
   * A single app-wide observer that is told of every user-info update before the per-call
   * callback.
   */
  private static AccountCacheHelper.UserDepartmentCallback globalUserInfoUpdateCallback;
  /**
   * Login intent held back until loading finishes; setsCurrent arms clearPendingLoginIntentTask so
   * that a stale intent is dropped.
   */
  private static Intent pendingLoginIntent = null;
  /**
   * Set by notifyAccountPcMsg: true only for message code 5.
   */
  private static boolean pcOnline = false;
  // Drops the pending login intent once its waiting time has run out
  private static Runnable clearPendingLoginIntentTask = new Runnable() {
    public void run() {
      LoginAccountHelper.pendingLoginIntent = null;
    }
  };

  /**
   * Reset to null together with loginUserInfo in clearLoginUserInfo.
   */
  public static List<Common.OnlineInfo> onlineInfoList;
  public static long lastLoginTime = 0L;
  public static boolean accountFlag = false;
  public static boolean loginFlag = false;

  public static void addAccountMsgListener(AccountMsgListener accountMsgListener) {
    accountMsgListeners.add(accountMsgListener);
  }

  /**
   * The second int is passed to the listeners but left out of the log line. A listener must not
   * add or remove listeners on the same thread during dispatch, because the HashSet iterator would
   * then throw ConcurrentModificationException.
   */
  public static void dispatchAccountMsg(int param1Int1, int param1Int2, String param1String) {
    Logger2.d("AccountHelper", new Object[] { "notifyAccountMsg msg: ", Integer.valueOf(param1Int1), " vid: ", Long.valueOf(ProfileHelper.getVid()), " errMsg: ", param1String });
    Iterator<AccountMsgListener> iterator = accountMsgListeners.iterator();
    while (true) {
      if (!iterator.hasNext())
        return;
      iterator.next().onAccountMsg(param1Int1, param1Int2, param1String);
    }
  }

  private static void cancelPcNotification() {
    // The id 100001 must match the one used when the PC notification was posted, or the cancel
    // does nothing.
    ResourceUtils.getNotificationManager().cancel(100001);
  }

  /**
   * Asks the grand profile service to verify the captcha and list the matching corporations. The
   * callback always receives a list, which is empty when the bytes do not parse, and always
   * receives an empty message string.
   */
  public static void checkCaptchaBySearchCorp(String countryCallingCode, String phoneNum, String captchaCode, String corpKey, final EnterpriseListCallback callback) {
    Common.PhoneItem phoneItem = new Common.PhoneItem();
    phoneItem.phoneNumber = phoneNum.getBytes();
    // The calling code is normalised through InternationalCodeEngine before it is encoded, so
    // every captcha method here sends the same form.
    phoneItem.internationalCode = InternationalCodeEngine.getValidInternationalCode(countryCallingCode).getBytes();
    Application.getInstance().GetProfileManager().GetGrandProfileService().CheckCaptchaBySearchCorp(phoneItem, captchaCode, corpKey, new IGetCorpInfoListCallback() {
          public void onResult(int param1Int, byte[] param1ArrayOfbyte) {
            ArrayList<EnterpriseEntity> arrayList = new ArrayList();
            GrandLogin.CorpInfoList corpInfoList = GrandProfileService.parseCorpInfoList(param1ArrayOfbyte);
            if (corpInfoList != null)
              for (GrandLogin.CorpBriefInfo corpBriefInfo : corpInfoList.corps) {
                // Corporations with an invalid status are dropped. A status-2 entry with vid 0 is
                // also skipped, so for example status 2 with vid 0 is filtered out while status 2
                // with vid 5 is kept.
                if (EnterpriseEntity.isValidStatus(corpBriefInfo.status)) {
                  if (corpBriefInfo.status == 2 && corpBriefInfo.vid == 0L) {
                    Logger2.d("AccountHelper", new Object[] { "doCheckCaptchaBySearchCorp() filter", corpBriefInfo.corpid, Long.valueOf(corpBriefInfo.vid) });
                    continue;
                  }
                  arrayList.add(new EnterpriseEntity(corpBriefInfo));
                }
              }
            if (callback != null)
              callback.onEnterpriseList(param1Int, "", arrayList);
          }
        });
  }

  /**
   * The legacy login service takes no corporation key, so corpKey only reaches the server on the
   * grand profile path.
   */
  public static void checkCaptchaWithCorpId(String countryCallingCode, String phoneNum, String captchaCode, String corpKey, boolean paramBoolean, ICommonLoginCallback loginCallback) {
    Common.PhoneItem phoneItem = new Common.PhoneItem();
    phoneItem.phoneNumber = phoneNum.getBytes();
    phoneItem.internationalCode = InternationalCodeEngine.getValidInternationalCode(countryCallingCode).getBytes();
    if (!AppConfig.useGrandProfile) {
      Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetLoginService().CheckCaptcha(phoneItem, captchaCode, loginCallback);
      return;
    }
    Application.getInstance().GetProfileManager().GetGrandProfileService().CheckCaptcha(phoneItem, captchaCode, corpKey, loginCallback);
  }

  /**
   * The remember flag is only forwarded on the grand profile path, through LoginCheckCaptcha.
   */
  public static void checkLoginCaptcha(String countryCallingCode, String phoneNum, String captchaCode, String paramString4, boolean remember, ICommonLoginCallback loginCallback) {
    Common.PhoneItem phoneItem = new Common.PhoneItem();
    phoneItem.phoneNumber = phoneNum.getBytes();
    phoneItem.internationalCode = InternationalCodeEngine.getValidInternationalCode(countryCallingCode).getBytes();
    if (!AppConfig.useGrandProfile) {
      Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetLoginService().CheckCaptcha(phoneItem, captchaCode, loginCallback);
      return;
    }
    Application.getInstance().GetProfileManager().GetGrandProfileService().LoginCheckCaptcha(phoneItem, captchaCode, remember, loginCallback);
  }

  /**
   * Queries which devices share this account. Without a profile the method returns at once and the
   * callback is never called.
   */
  public static void checkPcStatus(final DepartmentService.IMultiDeviceLoginStateCallback callback) {
    if (!MK.service(IAccount.class).isProfileExist())
      return;
    Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().QueryMultiPCState(new IQueryMultiPcStateCallback() {
          public void onResult(int param1Int1, byte[][] param1ArrayOfbyte, int param1Int2, byte[] param1ArrayOfbyte1) {
            Logger2.d("AccountHelper", new Object[] { "checkPcStatus()", "onResult", Integer.valueOf(param1Int1), Integer.valueOf(ResourceUtils.getArrayCount(param1ArrayOfbyte)), Integer.valueOf(ResourceUtils.getLength(param1ArrayOfbyte1)) });
            Common.QrCodeInfo qrCodeInfo = null;
            // On a non-zero result the callback gets null for both the list and the QR info, but
            // keeps the service's second int.
            if (param1Int1 != 0) {
              if (callback != null)
                callback.onResult(param1Int1, null, param1Int2, null);
              return;
            }
            // A QR payload that fails to parse is reported and leaves qrCodeInfo null; the device
            // list is still delivered.
            try {
              Common.QrCodeInfo qrCodeInfo1 = null;
              if (param1ArrayOfbyte1 != null)
                qrCodeInfo1 = Common.QrCodeInfo.parseFrom(param1ArrayOfbyte1);
              qrCodeInfo = qrCodeInfo1;
              if (qrCodeInfo1 != null) {
                qrCodeInfo = qrCodeInfo1;
                Logger2.d("AccountHelper", new Object[] { "checkPcStatus() qrcode", qrCodeInfo1.qrcode, qrCodeInfo1.devType });
                qrCodeInfo = qrCodeInfo1;
              }
            } catch (Exception exception) {
              Logger2.report("AccountHelper", new Object[] { "QueryPCState() error", exception.getMessage() });
            }
            List<Common.OnlineInfo> list = new ArrayList();
            if (param1ArrayOfbyte != null) {
              int i = ResourceUtils.getArrayCount(param1ArrayOfbyte);
              for (int j = 0; j < i; j++) {
                try {
                  Common.OnlineInfo onlineInfo = Common.OnlineInfo.parseFrom(param1ArrayOfbyte[j]);
                  // An entry is kept when it is online or its devType is 0. For example, an
                  // offline entry with devType 0 stays, while an offline entry with devType 1 is
                  // logged and skipped.
                  if (onlineInfo.online || onlineInfo.devType == 0) {
                    list.add(onlineInfo);
                    continue;
                  }
                  Logger2.d("AccountHelper", new Object[] { "checkPcStatus() filter offline:", Boolean.valueOf(onlineInfo.online), Integer.valueOf(onlineInfo.onlineStat), Integer.valueOf(onlineInfo.devType), onlineInfo.devId, onlineInfo.devName });
                  continue;
                } catch (Exception exception) {
                  Logger2.report("AccountHelper", new Object[] { "checkPcStatus()", "onResult", exception });
                }
                // Reached only after a parse exception: the loop stops, so that entry and every
                // one after it are left out of the list.
                break;
              }
            }
            if (callback != null)
              callback.onResult(param1Int1, list, param1Int2, qrCodeInfo);
          }
        });
  }

  public static void clearLoginUserInfo() {
    loginUserInfo = null;
    onlineInfoList = null;
  }

  /**
   * Goes only to the grand profile service, for a corporation the user has already confirmed by
   * id.
   */
  public static void doCheckCaptchaByConfirmedCorp(long corpId, String countryCallingCode, String phoneNum, String captchaCode, String corpKey, ILoginCallback loginCallback) {
    Common.PhoneItem phoneItem = new Common.PhoneItem();
    phoneItem.phoneNumber = phoneNum.getBytes();
    phoneItem.internationalCode = InternationalCodeEngine.getValidInternationalCode(countryCallingCode).getBytes();
    Application.getInstance().GetProfileManager().GetGrandProfileService().CheckCaptchaByConfirmedCorp(corpId, phoneItem, captchaCode, corpKey, loginCallback);
  }

  /**
   * On the legacy path the caller's callback is wrapped and called without a null check. The grand
   * profile path hands it straight to the service together with corpKey.
   */
  public static void doGetCaptcha(String phoneNum, String countryCallingCode, String corpKey, final ICommonLoginCallback callback) {
    Logger2.d("AccountHelper", new Object[] { "doGetCaptcha()", phoneNum, countryCallingCode, corpKey });
    Common.PhoneItem phoneItem = new Common.PhoneItem();
    phoneItem.phoneNumber = phoneNum.getBytes();
    phoneItem.internationalCode = InternationalCodeEngine.getValidInternationalCode(countryCallingCode).getBytes();
    if (!AppConfig.useGrandProfile) {
      Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetLoginService().GetCaptcha(phoneItem, 0, new ICommonLoginCallback() {
            public void onLogin(int param1Int1, int param1Int2, int param1Int3, String param1String) {
              callback.onLogin(param1Int1, param1Int2, param1Int3, param1String);
            }
          });
      return;
    }
    Application.getInstance().GetProfileManager().GetGrandProfileService().GetCaptcha(phoneItem, corpKey, 0, callback);
  }

  /**
   * The first string parameter is not sent; both paths pass the same fixed app id together with
   * the code.
   */
  public static void doWxCodeLogin(String paramString1, String wxCode, ICommonLoginCallback loginCallback) {
    if (!AppConfig.useGrandProfile) {
      Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetLoginService().LoginByWxCode("YOUR_WECHAT_APP_ID", wxCode, loginCallback);
      return;
    }
    Application.getInstance().GetProfileManager().GetGrandProfileService().LoginByWxCode("YOUR_WECHAT_APP_ID", wxCode, loginCallback);
  }

  /**
   * Returns null when the current profile is not logged in. Otherwise it returns the cached info
   * if one exists, or the helper just created for the login user.
   */
  public static AccountCacheHelper fetchLoginUserInfo(final AccountCacheHelper.UserDepartmentCallback callback, boolean paramBoolean) {
    if (!ProfileHelper.isCurrentProfileLogin())
      return null;
    User user = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().LoginUser();
    AccountCacheHelper.UserDepartmentCallback userDepartmentCallback = new AccountCacheHelper.UserDepartmentCallback() {
        @Override
        public void onResult(User param1User, AccountCacheHelper param1AccountCacheHelper) {
          // Each update replaces the cache before anyone is notified, so getLoginUserInfo already
          // sees the new value inside the callbacks.
          LoginAccountHelper.loginUserInfo = param1AccountCacheHelper;
          if (LoginAccountHelper.globalUserInfoUpdateCallback != null)
            LoginAccountHelper.globalUserInfoUpdateCallback.onResult(param1User, param1AccountCacheHelper);
          // Exceptions from the caller's callback are reported and swallowed, so a failing caller
          // does not break the update; the global callback has no such guard.
          if (callback != null)
            try {
              callback.onResult(param1User, param1AccountCacheHelper);
            } catch (Exception exception) {
              Logger2.report("AccountHelper", new Object[] { "updateLoginUserInfo()", exception });
            }
        }
      };
    UserSceneType userSceneType = null;
    // When the flag is true the helper is created with scene type 7 and id 0; when it is false the
    // scene type stays null.
    if (paramBoolean)
      userSceneType = new UserSceneType(7, 0L);
    AccountCacheHelper accountCacheHelper = AccountCacheHelper.create(user, userDepartmentCallback, userSceneType);
    // A helper that is already cached wins over the fresh one; the fresh one only replaces it
    // later through its callback.
    if (loginUserInfo == null)
      loginUserInfo = accountCacheHelper;
    return loginUserInfo;
  }

  public static void getCaptcha(String countryCallingCode, String phoneNum, ICommonLoginCallback loginCallback) {
    Common.PhoneItem phoneItem = new Common.PhoneItem();
    phoneItem.phoneNumber = phoneNum.getBytes();
    phoneItem.internationalCode = InternationalCodeEngine.getValidInternationalCode(countryCallingCode).getBytes();
    if (!AppConfig.useGrandProfile) {
      Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetLoginService().GetCaptcha(phoneItem, 0, loginCallback);
      return;
    }
    // The grand profile path uses LoginGetCaptcha, while the legacy path uses the plain GetCaptcha
    // with the same scene value 0.
    Application.getInstance().GetProfileManager().GetGrandProfileService().LoginGetCaptcha(phoneItem, 0, loginCallback);
  }

  public static void getCaptchaByConfirmedCorp(long corpId, String countryCallingCode, String phoneNum, String corpKey, ILoginCallback loginCallback) {
    Common.PhoneItem phoneItem = new Common.PhoneItem();
    phoneItem.phoneNumber = phoneNum.getBytes();
    phoneItem.internationalCode = InternationalCodeEngine.getValidInternationalCode(countryCallingCode).getBytes();
    Application.getInstance().GetProfileManager().GetGrandProfileService().GetCaptchaByConfirmedCorp(corpId, phoneItem, corpKey, loginCallback);
  }

  /**
   * Same filtering as checkCaptchaBySearchCorp, but the server's message string is passed through
   * to the callback.
   */
  public static void getCaptchaBySearchCorp(String countryCallingCode, String phoneNum, String corpKey, final EnterpriseListCallback callback) {
    Common.PhoneItem phoneItem = new Common.PhoneItem();
    phoneItem.phoneNumber = phoneNum.getBytes();
    phoneItem.internationalCode = InternationalCodeEngine.getValidInternationalCode(countryCallingCode).getBytes();
    Application.getInstance().GetProfileManager().GetGrandProfileService().GetCaptchaBySearchCorp(phoneItem, corpKey, new IGetCorpInfoListCommonCallback() {
          public void onResult(int param1Int, String param1String, byte[] param1ArrayOfbyte) {
            ArrayList<EnterpriseEntity> arrayList = new ArrayList();
            GrandLogin.CorpInfoList corpInfoList = GrandProfileService.parseCorpInfoList(param1ArrayOfbyte);
            if (corpInfoList != null)
              for (GrandLogin.CorpBriefInfo corpBriefInfo : corpInfoList.corps) {
                if (EnterpriseEntity.isValidStatus(corpBriefInfo.status)) {
                  if (corpBriefInfo.status == 2 && corpBriefInfo.vid == 0L) {
                    Logger2.d("AccountHelper", new Object[] { "doGetCaptchaBySearchCorp() filter", corpBriefInfo.corpid, Long.valueOf(corpBriefInfo.vid) });
                    continue;
                  }
                  arrayList.add(new EnterpriseEntity(corpBriefInfo));
                }
              }
            if (callback != null)
              callback.onEnterpriseList(param1Int, param1String, arrayList);
          }
        });
  }

  public static GrandProfileService getGrandProfileService() {
    return Application.getInstance().GetProfileManager().GetGrandProfileService();
  }

  /**
   * Returns null for a null context. The boolean parameter is only logged. 67108864 is
   * FLAG_ACTIVITY_CLEAR_TOP, so an existing login screen is brought forward instead of being
   * stacked.
   */
  public static Intent getLoginIntent(Context fromContext, boolean paramBoolean1, boolean showLogoAnimation, int logoutKind) {
    if (fromContext != null) {
      Intent intent = new Intent(fromContext, LoginWxAuthActivity.class);
      intent.putExtra("popupAnimation", true);
      intent.putExtra("extra_show_logo_animation", showLogoAnimation);
      intent.putExtra("extra_logout_type", logoutKind);
      intent.addFlags(67108864);
      Logger2.d("AccountHelper", new Object[] { "getLoginIntent()", Boolean.valueOf(paramBoolean1) });
      return intent;
    }
    return null;
  }

  /**
   * Returns 0 when there is no login user, when the user has no info, or when reading the
   * attribute throws.
   */
  public static long getLoginUserAttr() {
    User user = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().LoginUser();
    if (user != null && user.getInfo() != null)
      try {
        return user.getUserAttr();
      } catch (Exception exception) {
        Logger2.e("AccountHelper", new Object[] { exception.getMessage() });
      }
    return 0L;
  }

  public static AccountCacheHelper getLoginUserInfo() {
    return loginUserInfo;
  }

  // Unknown login types fall back to 65537
  private static int normalizeLoginType(int loginType) {
    boolean bool;
    // Only the five listed types pass through unchanged. For example, 131074 is returned as is,
    // while 2 becomes the fallback.
    if (loginType == 131073 || loginType == 131074 || loginType == 65538 || loginType == 65537 || loginType == 131075) {
      bool = true;
    } else {
      bool = false;
    }
    return bool ? loginType : 65537;
  }

  /**
   * Sends account message 12 with -1 to the listeners before opening the enterprise view from the
   * host activity.
   */
  public static void handleWXLoginFinish(Activity hostActivity) {
    Logger2.d("AccountHelper", new Object[] { "EnterpriseService handleWXLoginFinish" });
    notifyAccountMsg(12, -1);
    MK.service(IEnterpriseMgr.class).jumpToEnterpriseView(hostActivity, true, "", 0);
  }

  public static boolean isEnterpriseOpen3rdApiMode() {
    boolean bool;
    // Each isEnterprise check tests one bit of the corp status and is false without a profile.
    // Here status 0x2001 gives true, because 0x2001 & 0x2000 is non-zero.
    if (ProfileHelper.isProfileExist() && (Application.getInstance().GetProfileManager().GetCurrentProfile().getCorpInfo().status & 0x2000) > 0) {
      bool = true;
    } else {
      bool = false;
    }
    Logger2.d("AccountHelper", new Object[] { "isEnterpriseOpen3rdApiMode():", Boolean.valueOf(bool) });
    return bool;
  }

  public static boolean isEnterpriseOpenApiEditMode() {
    boolean bool;
    if (ProfileHelper.isProfileExist() && (Application.getInstance().GetProfileManager().GetCurrentProfile().getCorpInfo().status & 0x80000) > 0) {
      bool = true;
    } else {
      bool = false;
    }
    Logger2.d("AccountHelper", new Object[] { "isEnterpriseOpenApiEditMode():", Boolean.valueOf(bool) });
    return bool;
  }

  public static boolean isEnterpriseOpenApiMode() {
    boolean bool;
    if (ProfileHelper.isProfileExist() && (Application.getInstance().GetProfileManager().GetCurrentProfile().getCorpInfo().status & 0x400) > 0) {
      bool = true;
    } else {
      bool = false;
    }
    Logger2.d("AccountHelper", new Object[] { "isEnterpriseOpenApiMode():", Boolean.valueOf(bool) });
    return bool;
  }

  public static boolean isNewSelectContactTabSelectUiMode() {
    boolean bool = false;
    int i = 0;
    if (ProfileHelper.isProfileExist())
      i = Application.getInstance().GetProfileManager().GetCurrentProfile().getCorpInfo().tabSelectUiFlag;
    Logger2.d("AccountHelper", new Object[] { "isNewSelectContactTabSelectUiMode():", Integer.valueOf(i) });
    // Only bit 0 counts. For example, flag 3 gives true and flag 2 gives false; without a profile
    // the flag stays 0.
    if ((i & 0x1) > 0)
      bool = true;
    return bool;
  }

  public static boolean isPcOnLine() {
    return pcOnline;
  }

  public static boolean isSupportImportWxRommMember() {
    boolean bool = false;
    if (ProfileHelper.isProfileExist())
      bool = Application.getInstance().GetProfileManager().GetCurrentProfile().getCorpInfo().bOpenWxAddRoomMember;
    Logger2.d("AccountHelper", new Object[] { "isSupportImportWxRommMember():", Boolean.valueOf(bool) });
    return bool;
  }

  public static void jumpToIdentityChooserPage(final int langId, final String countryCode, final String phone, final String captcha, final int logoutType) {
    byte[] arrayOfByte = getGrandProfileService().getCorpInfoListData();
    Intent intent = MK.service(IAccount.class).obtainIntent_LoginMobileVerifyActivity(langId, countryCode, phone, captcha, arrayOfByte, logoutType);
    // 268435456 is FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from
    // the application context rather than from an activity.
    intent.addFlags(268435456);
    ResourceUtils.appContext.startActivity(intent);
  }

  public static void logoutCurrentProfile() {
    boolean bool = MK.service(IAccount.class).isCurrentProfileLogin();
    Logger2.d("AccountHelper", new Object[] { "logoutCurrentProfile():", Boolean.valueOf(bool) });
    // Logout is only requested when the profile is logged in, so calling this twice is harmless.
    if (bool)
      Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetLoginService().Logout(false, null);
  }

  public static void notifyAccountMsg(int paramInt1, int paramInt2) {
    dispatchAccountMsg(paramInt1, paramInt2, null);
  }

  public static void notifyAccountPcMsg(int pcMsgCode, int deviceKind, boolean paramBoolean) {
    // The normalised type, not the raw device kind, is sent as the message argument, so receivers
    // only ever see one of the five known types.
    int i = normalizeLoginType(deviceKind);
    // The stale PC notification is cancelled before the new state is broadcast.
    cancelPcNotification();
    setPcOnline((pcMsgCode == 5));
    Logger2.d("AccountHelper", new Object[] { "notifyAccountPcLoginIn pcMsg", Integer.valueOf(pcMsgCode), "deviceType", Integer.valueOf(deviceKind), "", Integer.valueOf(i), Boolean.valueOf(paramBoolean) });
    ResourceUtils.getMessageCenter().sendMessage("wework.login.event", pcMsgCode, i, -1, null);
  }

  public static void onLoginLoadFinished() {
    // The intent is captured before setsCurrent(null) clears the field and cancels its expiry, so
    // the delayed runnable still holds it.
    final Intent intent = pendingLoginIntent;
    // If the profile is not logged in yet, the pending intent is kept until a later call or until
    // it expires.
    if (MK.service(IAccount.class).isCurrentProfileLogin() && pendingLoginIntent != null) {
      setsCurrent(null);
      // The launch waits one second after loading finishes.
      ThreadUtil.postDelayed(new Runnable() {
            public void run() {
              ResourceUtils.launchIntent(intent);
            }
          }, 1000L);
    }
  }

  public static void removeAccountMsgListener(AccountMsgListener accountMsgListener) {
    accountMsgListeners.remove(accountMsgListener);
  }

  public static void sendCaptchaEvent(int paramInt) {
    ResourceUtils.getMessageCenter().sendMessage("wework.msg.captcha.event", paramInt, 0, 0, null);
  }

  public static void sendWxLoginEvent(GrandLogin.WxInfo wxInfo) {
    ResourceUtils.getMessageCenter().sendMessage("wework.login.event", 15, 0, 0, wxInfo);
  }

  public static void setGlobalUserInfoUpdateCallback(AccountCacheHelper.UserDepartmentCallback updateCallback) {
    globalUserInfoUpdateCallback = updateCallback;
  }

  public static void setPcOnline(boolean isOnline) {
    pcOnline = isOnline;
  }

  public static void setsCurrent(Intent loginIntent) {
    pendingLoginIntent = loginIntent;
    // Any earlier expiry is cancelled first, so each new intent gets a full 300000 ms (five
    // minutes). Passing null simply clears the intent with no timer left running.
    ThreadUtil.removeCallbacks(clearPendingLoginIntentTask);
    if (pendingLoginIntent != null)
      ThreadUtil.postDelayed(clearPendingLoginIntentTask, 300000L);
  }

  /**
   * The order matters: the dialog is dismissed, the toast is shown, the profile is logged out, and
   * then the login screen opens. An empty toastText falls back to the string resource.
   */
  public static void showForceDisableDialog(Activity hostActivity, int messageResId, String toastText) {
    DialogHelper.dismiss();
    if (StringUtils.isEmpty(toastText))
      toastText = ResourceUtils.getString(messageResId);
    ToastUtil.show(toastText);
    logoutCurrentProfile();
    if (hostActivity != null)
      startLoginActivity(hostActivity, true, true, 0);
  }

  /**
   * Returns false without starting anything when the context is null.
   */
  public static boolean startLoginActivity(Context fromContext, boolean paramBoolean1, boolean showLogoAnimation, int logoutKind) {
    if (fromContext != null) {
      ResourceUtils.startActivity(fromContext, getLoginIntent(fromContext, paramBoolean1, showLogoAnimation, logoutKind));
      return true;
    }
    return false;
  }
}
