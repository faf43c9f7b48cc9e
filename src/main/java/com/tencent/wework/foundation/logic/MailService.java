package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.model.pb.MailConfig;
import com.tencent.wework.standin.AccountServer;

import org.json.JSONException;
import org.json.JSONObject;

/** The signed-in user's mail: its settings, mails and their attachments. */
public class MailService {

    public static MailService getService() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager()
                .GetMailService();
    }

    /** The mail is no longer bound to the user's Google account: the server forgets the binding. */
    public void ResetMailProfileUnBind() {
        uploadMailSettings("", "", false);
    }

    /** The Google account's sign-in token was refreshed: the server keeps the new tokens. */
    public void UpdateGMailToken(String accessToken, String refreshToken) {
        uploadMailSettings(accessToken, refreshToken, true);
    }

    /**
     * How the user's mailbox is bound to the mail protocol, as the server keeps it in the user's
     * settings ("mailProtocol": bindSuccess, emailAddress, type, flag: 1 when its password changed
     * since); an empty binding without one.
     */
    public MailConfig.MailConfigInfo GetProtocolInfo() {
        JSONObject protocol = AccountServer.settings(Profile.getInstance().vid()).optJSONObject("mailProtocol");
        MailConfig.MailConfigInfo info = new MailConfig.MailConfigInfo();
        if (protocol != null) {
            info.bindSuccess = protocol.optBoolean("bindSuccess");
            info.emailAddress = protocol.optString("emailAddress");
            info.type = protocol.optInt("type");
            info.flag = protocol.optLong("flag");
        }
        return info;
    }

    /** The corp mailbox the enterprise gave the user ("corpDefaultMail" of the settings); "" for none. */
    public String GetCorpDefaultMail() {
        return AccountServer.settings(Profile.getInstance().vid()).optString("corpDefaultMail");
    }

    /** The mail settings the user keeps ("mailSetting" of the settings: saveCalendar). */
    public MailConfig.MailSetting GetMailSetting() {
        JSONObject setting = AccountServer.settings(Profile.getInstance().vid()).optJSONObject("mailSetting");
        MailConfig.MailSetting info = new MailConfig.MailSetting();
        info.saveCalendar = setting != null && setting.optBoolean("saveCalendar");
        return info;
    }

    private static void uploadMailSettings(String accessToken, String refreshToken, boolean bound) {
        long vid = Profile.getInstance().vid();
        try {
            AccountServer.uploadSettings(vid, new JSONObject().put("gmailAccessToken", accessToken)
                    .put("gmailRefreshToken", refreshToken).put("gmailBound", bound));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
