package com.tencent.wework.foundation.logic;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.callback.ICheckUserPassCallback;
import com.tencent.wework.foundation.callback.ICommonLoginCallback;
import com.tencent.wework.foundation.callback.ICommonThreeIntCallback;
import com.tencent.wework.foundation.callback.ICreateCorpInfoCallback;
import com.tencent.wework.foundation.callback.ICreateRealCorpCallback;
import com.tencent.wework.foundation.callback.IInitVirtualCorpCallback;
import com.tencent.wework.foundation.callback.IUploadImageCallback;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.IGetCorpInfoListCallback;
import com.tencent.wework.foundation.callback.IGetCorpInfoListCommonCallback;
import com.tencent.wework.foundation.callback.ILoginCallback;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.GrandLogin;
import com.tencent.wework.standin.AccountServer;
import com.tencent.wework.standin.ContactServer;
import com.tencent.wework.standin.CorpServer;
import com.tencent.wework.standin.EnterpriseServer;
import com.tencent.wework.standin.FileServer;
import com.tencent.wework.standin.LoginServer;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * What spans the accounts on this device: signing in and out, changing the profile in use, and
 * the user's bound WeChat account. The server answers each step.
 */
public class GrandProfileService {

    /** The server refused the request or knows no such account. */
    public static final int ERROR_REFUSED = 1;

    private final ProfileManager profileManager;

    GrandProfileService(ProfileManager profileManager) {
        this.profileManager = profileManager;
    }

    public static GrandProfileService getService() {
        return Application.getInstance().GetProfileManager().GetGrandProfileService();
    }

    /** Signs in again the account that the server keeps signed in on this device. */
    public void AutoLogin() {
        login("password");
        profileManager.loadFinished();
    }

    /** Makes the account of vid the one that RefreshCurrentProfile() puts in use. */
    public void ChangeCurrentProfile(long vid) {
        profileManager.setCurrentVid(vid);
    }

    /** Signs in with a code of the user's WeChat account. */
    public void LoginByWxCode(String appId, String code, ICommonLoginCallback callback) {
        int result = login("wx");
        if (callback != null) {
            callback.onLogin(result, 0, 0, "");
        }
    }

    /** Confirms the enterprise's security terms for the user. */
    public void ConfirmSoc(ICommonLoginCallback callback) {
        Profile profile = profileManager.GetCurrentProfile();
        int result = profile.vid() == 0L ? ERROR_REFUSED : 0;
        if (result == 0) {
            profile.ProfileDoneSoc();
        }
        if (callback != null) {
            callback.onLogin(result, 0, 0, "");
        }
    }

    /** Signs the account in use out. */
    public void Logout(ICommonResultCallback callback) {
        long vid = profileManager.GetCurrentProfile().vid();
        if (vid != 0L) {
            AccountServer.signOut();
            profileManager.remove(vid);
            profileManager.RefreshCurrentProfile();
        }
        if (callback != null) {
            callback.onResult(0);
        }
    }

    /** Binds the user's WeChat account given by the code. */
    public void BindWxByCode(String appId, String code, ILoginCallback callback) {
        long vid = profileManager.GetCurrentProfile().vid();
        int result = vid == 0L || code == null || code.isEmpty() ? ERROR_REFUSED : 0;
        if (result == 0) {
            AccountServer.bindWx(vid);
        }
        if (callback != null) {
            callback.onLogin(result, 0, 0);
        }
    }

    public boolean isBindWx() {
        return AccountServer.wx(profileManager.GetCurrentProfile().vid()).optBoolean("bound", false);
    }

    public boolean IsWXExpired() {
        JSONObject wx = AccountServer.wx(profileManager.GetCurrentProfile().vid());
        long expires = wx.optLong("expireTime", 0L);
        return expires != 0L && expires < System.currentTimeMillis() / 1000L;
    }

    public boolean IsWXNeedRefresh() {
        return AccountServer.wx(profileManager.GetCurrentProfile().vid()).optBoolean("needRefresh", false);
    }

    /** The bound WeChat account has just been refreshed. */
    public void SetNoNeedRefresh() {
        AccountServer.setWx(profileManager.GetCurrentProfile().vid(), "needRefresh", false);
    }

    /** Checks that the name is the user's real name, as the enterprise keeps it. */
    public void CheckRealName(String name, ICommonResultCallback callback) {
        String real = profileManager.GetCurrentProfile().user().optString("name", "");
        int result = !real.isEmpty() && real.equals(name) ? 0 : ERROR_REFUSED;
        if (callback != null) {
            callback.onResult(result);
        }
    }

    /** Signs in the user of the phone afresh; refused unless the phone is the one of the user this device signs in. */
    public void FreshUserLogin(int opType, Common.PhoneItem phone, ILoginCallback callback) {
        JSONObject user = phone == null ? null : LoginServer.userOfPhone(text(phone.phoneNumber));
        int result = user == null || user.optLong("vid") != ContactServer.get().selfVid() ? ERROR_REFUSED : login("mobile");
        if (callback != null) {
            callback.onLogin(result, 0, 0);
        }
    }

    /**
     * Whether the user of vid has passed the enterprise's second verification: the callback gets
     * what is still pending on the WeChat side and on the enterprise's own side (the user's
     * "wxPassPending" and "customPassPending", 0 when passed) and 0.
     */
    public void CheckUserPassReq(long vid, ICommonThreeIntCallback callback) {
        JSONObject user = ContactServer.get().user(vid);
        if (user == null) {
            callback.onResult(0, 0, ERROR_REFUSED);
            return;
        }
        callback.onResult(user.optInt("wxPassPending", 0), user.optInt("customPassPending", 0), 0);
    }

    /** In a debug build: sets whether the user of vid has passed the enterprise's own verification. */
    public void DebugSetWebPassCheckStatus(long vid, boolean pass, ICheckUserPassCallback callback) {
        JSONObject user = ContactServer.get().user(vid);
        if (user != null) {
            try {
                user.put("customPassPending", pass ? 0 : 1);
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        if (callback != null) {
            callback.onResult(user == null ? ERROR_REFUSED : 0);
        }
    }

    /** The enterprise recommended to the user by a WeChat group ("roomRecommCorp": corpFullName), empty when none. */
    public GrandLogin.VirtualRecommCorpVidInfo GetRoomRecommCorpInfo() {
        GrandLogin.VirtualRecommCorpVidInfo info = new GrandLogin.VirtualRecommCorpVidInfo();
        info.corpBrifeInfo = new GrandLogin.VirtualRecommCorpVidInfo.CorpBrifeInfo();
        info.corpBrifeInfo.corpFullName = EnterpriseServer.get().section("roomRecommCorp").optString("corpFullName", "");
        return info;
    }

    /** Creates an enterprise of the name with the user (ownerName) as its owner; refused when the user may not create one. */
    public void CreateCorp(String corpName, String ownerName, ICreateCorpInfoCallback callback) {
        long vid = profileManager.GetCurrentProfile().vid();
        if (vid == 0L || !canCreateCrop() || corpName == null || corpName.isEmpty()) {
            callback.onResult(ERROR_REFUSED, 0L, "", 0);
            return;
        }
        CorpServer.createCorp(corpName, ownerName, vid);
        callback.onResult(0, vid, corpName, 0);
    }

    /** Starts an enterprise the user was invited to create; it stands among the user's enterprises. */
    public void InitInviteCorp(GrandLogin.InitInviteCorp inviteCorp, IInitVirtualCorpCallback callback) {
        Profile profile = profileManager.GetCurrentProfile();
        int result = profile.vid() == 0L || !canCreateCrop() ? ERROR_REFUSED : 0;
        if (result == 0) {
            CorpServer.createCorp("", profile.user().optString("name"), profile.vid());
        }
        callback.onResult(result);
    }

    /** Creates a real (verified) enterprise for the user; it stands among the user's enterprises. */
    public void CreateRealCorp(GrandLogin.CreateRealCorp corpInfo, ICreateRealCorpCallback callback) {
        Profile profile = profileManager.GetCurrentProfile();
        int result = profile.vid() == 0L || !canCreateCrop() ? ERROR_REFUSED : 0;
        if (result == 0) {
            CorpServer.createCorp("", profile.user().optString("name"), profile.vid());
        }
        callback.onResult(result);
    }

    /** Uploads the image file; the callback gets its address. */
    public void UploadImage(String file, IUploadImageCallback callback) {
        try {
            java.io.File image = new java.io.File(file);
            callback.onResult(0, FileServer.upload(image.getName(), java.nio.file.Files.readAllBytes(image.toPath())));
        } catch (java.io.IOException | RuntimeException e) {
            callback.onResult(ERROR_REFUSED, "");
        }
    }

    /** Keeps the flags of an enterprise of the user that the app changed (it was seen: no longer new). */
    public void updateCorpInfo(GrandLogin.CorpBriefInfo info) {
        if (info != null) {
            CorpServer.updateCorp(info.corpid, "newHelpselfCorp", info.newHelpselfCorp);
            CorpServer.updateCorp(info.corpid, "newVirtualInvite", info.newVirtualInvite);
        }
    }

    /** The user (vid) dismisses the enterprise of corpid the user created; refused for another. */
    public void DismissCorp(long vid, long corpid, ICreateCorpInfoCallback callback) {
        JSONObject corp = CorpServer.myCorp(corpid);
        boolean done = corp != null && corp.optLong("vid") == vid && CorpServer.removeCorp(corpid);
        callback.onResult(done ? 0 : ERROR_REFUSED, vid, corp == null ? "" : corp.optString("name"), 0);
    }

    /** Cancels the application to, or creation of, the enterprise of the id. */
    public void CancelCorp(long corpid, int position, ICreateCorpInfoCallback callback) {
        JSONObject corp = CorpServer.myCorp(corpid);
        boolean done = CorpServer.removeCorp(corpid);
        callback.onResult(done ? 0 : ERROR_REFUSED, corp == null ? 0L : corp.optLong("vid"), corp == null ? "" : corp.optString("name"), 0);
    }

    /** The user (vid) leaves the enterprise of corpid for the reason given. */
    public void DeleteCorp(long vid, long corpid, String reason, ICreateCorpInfoCallback callback) {
        JSONObject corp = CorpServer.myCorp(corpid);
        boolean done = corp != null && corp.optLong("vid") == vid && CorpServer.removeCorp(corpid);
        callback.onResult(done ? 0 : ERROR_REFUSED, vid, corp == null ? "" : corp.optString("name"), 0);
    }

    /** Sends the user's (vid) application (to the enterprise of appliInfo) again; it waits for a decision anew. */
    public void ReSendApplication(long vid, GrandLogin.AppliInfo appliInfo, ICreateCorpInfoCallback callback) {
        for (JSONObject corp : CorpServer.myCorps()) {
            if (corp.optLong("vid") == vid && appliInfo != null && corp.optLong("corpId") == appliInfo.corpid) {
                CorpServer.updateCorp(corp.optLong("corpId"), "status", CorpServer.STATUS_VERIFYING);
                CorpServer.updateCorp(corp.optLong("corpId"), "applyTime", System.currentTimeMillis() / 1000L);
                callback.onResult(0, vid, corp.optString("name"), 0);
                return;
            }
        }
        callback.onResult(ERROR_REFUSED, vid, "", 0);
    }

    /** The user has seen that the enterprise of the id refused the application: it leaves the list. */
    public void ConfirmRejectApplication(long corpid, ICreateCorpInfoCallback callback) {
        JSONObject corp = CorpServer.myCorp(corpid);
        boolean done = CorpServer.removeCorp(corpid);
        callback.onResult(done ? 0 : ERROR_REFUSED, corp == null ? 0L : corp.optLong("vid"), corp == null ? "" : corp.optString("name"), 0);
    }

    /** The enterprises the signed-in user belongs to, serialized as a CorpInfoList. */
    public byte[] getCorpInfoListData() {
        Profile profile = profileManager.GetCurrentProfile();
        return corpInfoList(profile.vid() == 0L ? null : profile.user());
    }

    /**
     * The enterprises of the user as a serialized CorpInfoList: none for no user. The user's
     * state in the enterprise ("corpStatus") is 10, an active member, unless the data says other.
     */
    private byte[] corpInfoList(JSONObject user) {
        GrandLogin.CorpInfoList list = new GrandLogin.CorpInfoList();
        if (user == null) {
            list.corps = new GrandLogin.CorpBriefInfo[0];
        } else {
            JSONObject corp = AccountServer.homeCorp();
            GrandLogin.CorpBriefInfo info = new GrandLogin.CorpBriefInfo();
            info.corpid = corp.optLong("corpId", 0L);
            info.corpName = corp.optString("shortName", corp.optString("name", ""));
            info.corpFullName = corp.optString("name", "");
            info.vid = ContactServer.get().selfVid();
            info.ownername = user.optString("name", "");
            info.adminVid = corp.optLong("creatorVid", 0L);
            info.joinNeedVerify = Profile.toCorpConfig(corp).joinNeedVerify;
            info.status = user.optInt("corpStatus", 10);
            List<GrandLogin.CorpBriefInfo> corps = new ArrayList<>();
            corps.add(info);
            for (JSONObject mine : CorpServer.myCorps()) {
                GrandLogin.CorpBriefInfo other = new GrandLogin.CorpBriefInfo();
                other.corpid = mine.optLong("corpId");
                other.corpName = mine.optString("name");
                other.corpFullName = other.corpName;
                other.vid = mine.optLong("vid");
                other.ownername = mine.optString("ownerName");
                other.status = mine.optInt("status");
                other.newHelpselfCorp = mine.optBoolean("newHelpselfCorp");
                other.newVirtualInvite = mine.optBoolean("newVirtualInvite");
                other.appliInfo = new GrandLogin.AppliInfo();
                other.appliInfo.corpid = other.corpid;
                corps.add(other);
            }
            list.corps = corps.toArray(new GrandLogin.CorpBriefInfo[0]);
        }
        return MessageNano.toByteArray(list);
    }

    private static String text(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    private static void sendCaptcha(Common.PhoneItem phone) {
        LoginServer.sendCaptcha(text(phone.internationalCode), text(phone.phoneNumber));
    }

    /** Checks the code the phone was sent: 0, or the server's refusal. */
    private static int checkCaptcha(Common.PhoneItem phone, String captcha) {
        return LoginServer.checkCaptcha(text(phone.internationalCode), text(phone.phoneNumber), captcha);
    }

    /** Checks the code, then signs in the user of the phone, who must be the one this device signs in. */
    private int checkCaptchaAndLogin(Common.PhoneItem phone, String captcha) {
        int result = checkCaptcha(phone, captcha);
        if (result != 0) {
            return result;
        }
        JSONObject user = LoginServer.userOfPhone(text(phone.phoneNumber));
        if (user == null || user.optLong("vid") != ContactServer.get().selfVid()) {
            return ERROR_REFUSED;
        }
        return login("mobile");
    }

    /** Sends a sign-in code to the phone. */
    public void GetCaptcha(Common.PhoneItem phone, String corpKey, int type, ICommonLoginCallback callback) {
        sendCaptcha(phone);
        if (callback != null) {
            callback.onLogin(0, 0, 0, "");
        }
    }

    /** Sends a sign-in code to the phone. */
    public void LoginGetCaptcha(Common.PhoneItem phone, int type, ICommonLoginCallback callback) {
        GetCaptcha(phone, "", type, callback);
    }

    /** Sends a sign-in code to the phone for the enterprise chosen; refused for an enterprise the server does not keep. */
    public void GetCaptchaByConfirmedCorp(long corpId, Common.PhoneItem phone, String corpKey, ILoginCallback callback) {
        int result = corpId == AccountServer.corp().optLong("corpId", 0L) ? 0 : ERROR_REFUSED;
        if (result == 0) {
            sendCaptcha(phone);
        }
        if (callback != null) {
            callback.onLogin(result, 0, 0);
        }
    }

    /** Sends a sign-in code to the phone, with the enterprises of the phone's user. */
    public void GetCaptchaBySearchCorp(Common.PhoneItem phone, String corpKey, IGetCorpInfoListCommonCallback callback) {
        sendCaptcha(phone);
        if (callback != null) {
            callback.onResult(0, "", corpInfoList(LoginServer.userOfPhone(text(phone.phoneNumber))));
        }
    }

    /** Signs in with the code the phone was sent. */
    public void CheckCaptcha(Common.PhoneItem phone, String captcha, String corpKey, ICommonLoginCallback callback) {
        int result = checkCaptchaAndLogin(phone, captcha);
        if (callback != null) {
            callback.onLogin(result, 0, 0, "");
        }
    }

    /** Signs in with the code the phone was sent. */
    public void LoginCheckCaptcha(Common.PhoneItem phone, String captcha, boolean remember, ICommonLoginCallback callback) {
        CheckCaptcha(phone, captcha, "", callback);
    }

    /** Signs in to the enterprise chosen with the code the phone was sent. */
    public void CheckCaptchaByConfirmedCorp(long corpId, Common.PhoneItem phone, String captcha, String corpKey, ILoginCallback callback) {
        int result = corpId == AccountServer.corp().optLong("corpId", 0L) ? checkCaptchaAndLogin(phone, captcha) : ERROR_REFUSED;
        if (callback != null) {
            callback.onLogin(result, 0, 0);
        }
    }

    /** Checks the code the phone was sent and answers the enterprises of the phone's user (none on a wrong code). */
    public void CheckCaptchaBySearchCorp(Common.PhoneItem phone, String captcha, String corpKey, IGetCorpInfoListCallback callback) {
        int result = checkCaptcha(phone, captcha);
        if (callback != null) {
            callback.onResult(result, corpInfoList(result == 0 ? LoginServer.userOfPhone(text(phone.phoneNumber)) : null));
        }
    }

    /** The enterprises of serialized data, null when the data is not a CorpInfoList. */
    public static GrandLogin.CorpInfoList parseCorpInfoList(byte[] data) {
        try {
            return GrandLogin.CorpInfoList.parseFrom(data);
        } catch (InvalidProtocolBufferNanoException | NullPointerException e) {
            return null;
        }
    }

    /** Whether the user may create a new enterprise. */
    public boolean canCreateCrop() {
        return profileManager.GetCurrentProfile().user().optBoolean("canCreateCorp", true);
    }

    private int login(String method) {
        return login(AccountServer.signIn(method));
    }

    /** Signs in the account of the profile chosen last (ChangeCurrentProfile) and puts it in use. */
    int loginChosenProfile(String method) {
        return login(AccountServer.signIn(method, profileManager.currentVid()));
    }

    private int login(JSONObject user) {
        if (user == null) {
            return ERROR_REFUSED;
        }
        long vid = user.optLong("vid", 0L);
        profileManager.profile(vid).load(user, AccountServer.corp());
        profileManager.setCurrentVid(vid);
        profileManager.RefreshCurrentProfile();
        return 0;
    }
}
