package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.callback.ICommonLoginCallback;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.ILoginByQrCodeCallback;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.standin.AccountServer;
import com.tencent.wework.standin.ContactServer;
import com.tencent.wework.standin.LoginServer;

import org.json.JSONObject;

/**
 * Signing in and out of the profile's account: by a code sent to a phone or a WeChat code, as
 * the device's account service does it, and signing in another device (a computer) through the
 * code it shows.
 */
public class LoginService {

    /** Tells the server that the signed-in user scanned the code; the callback gets the sign-in's type. */
    public void LoginByQrCode(String code, int scene, ILoginByQrCodeCallback callback) {
        JSONObject login = LoginServer.scan(code, AccountServer.sessionVid());
        if (login == null) {
            callback.onResult(LoginServer.ERROR_UNKNOWN_CODE, 0);
        } else {
            callback.onResult(0, login.optInt("type", scene));
        }
    }

    private static GrandProfileService grand() {
        return Application.getInstance().GetProfileManager().GetGrandProfileService();
    }

    /** Sends a sign-in code to the phone. */
    public void GetCaptcha(Common.PhoneItem phone, int type, ICommonLoginCallback callback) {
        grand().LoginGetCaptcha(phone, type, callback);
    }

    /** Signs in with the code the phone was sent. */
    public void CheckCaptcha(Common.PhoneItem phone, String captcha, ICommonLoginCallback callback) {
        grand().CheckCaptcha(phone, captcha, "", callback);
    }

    /** Signs in with a code of the user's WeChat account. */
    public void LoginByWxCode(String appId, String code, ICommonLoginCallback callback) {
        grand().LoginByWxCode(appId, code, callback);
    }

    /**
     * Signs in the profile chosen last (ChangeCurrentProfile: the one in use, or the account of
     * another of the user's enterprises) with the kept session (a name and password of "").
     */
    public void Login(String name, String password, ICommonLoginCallback callback) {
        callback.onLogin(grand().loginChosenProfile("password"), 0, 0, "");
    }

    /** Signs in with the enterprise mailbox's name and password: the user's e-mail and a password the data keeps ("password"). */
    public void CheckToken(String username, String password, ICommonLoginCallback callback) {
        JSONObject self = ContactServer.get().user(ContactServer.get().selfVid());
        boolean matches = self != null && username != null && username.equals(self.optString("email"))
                && password != null && password.equals(self.optString("password"));
        int result = matches && AccountServer.signIn("mail") != null ? 0 : GrandProfileService.ERROR_REFUSED;
        callback.onLogin(result, 0, 0, "");
    }

    /** The same for an Outlook (Exchange) mailbox. */
    public void CheckOutlook(String username, String password, ICommonLoginCallback callback) {
        CheckToken(username, password, callback);
    }

    /** Signs the account out; keepData leaves the account's data on the device. */
    public void Logout(boolean keepData, ICommonResultCallback callback) {
        grand().Logout(callback);
    }
}
