package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.callback.ILoginByQrCodeCallback;
import com.tencent.wework.standin.AccountServer;
import com.tencent.wework.standin.LoginServer;

import org.json.JSONObject;

/** Signs in another device (a computer) through the code it shows. */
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
}
