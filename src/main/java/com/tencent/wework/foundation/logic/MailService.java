package com.tencent.wework.foundation.logic;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.foundation.callback.ICheckAttachmentDownloadUrlCallback;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.ISearchMailContactCallback;
import com.tencent.wework.foundation.callback.ITransferAttachmentCallback;
import com.tencent.wework.foundation.model.Mail;
import com.tencent.wework.foundation.model.pb.MailConfig;
import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.wework.standin.AccountServer;
import com.tencent.wework.standin.ContactServer;
import com.tencent.wework.standin.FileServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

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

    /** Where the attachment is kept once downloaded: the app's mail folder, by its id and name. */
    public String GetMailAttachmentSavePath(WwMail.MailAttachment attachment) {
        String name = attachment.name != null ? new String(attachment.name, StandardCharsets.UTF_8) : "";
        String id = attachment.attachId != null && attachment.attachId.length > 0
                ? unnamed.Md5Hasher.computeMd5(new String(attachment.attachId, StandardCharsets.UTF_8)) : String.valueOf(attachment.localId);
        return new File(new File(unnamed.ResourceUtils.getAppContext().getFilesDir(), "mail"), id + "_" + name).getPath();
    }

    /**
     * Downloads the attachment at index from the mail server's store to its save path; its download
     * state becomes 4 (done) or 3 (failed), and the mail's observers hear of it.
     */
    public void LoadMailAttachment(int index, Mail mail) {
        WwMail.MailAttachment attachment = mail.getInfo().attachList[index];
        byte[] content = attachment.url != null ? FileServer.download(new String(attachment.url, StandardCharsets.UTF_8)) : null;
        attachment.downloadState = content != null && FileUtil.writeFile(GetMailAttachmentSavePath(attachment), content) ? 4 : 3;
        mail.notifyAttachmentDownloadStateChanged(index);
    }

    /** A download ends at once here, so there is none under way to stop; the callback hears 0. */
    public void StopDownloadingAttachment(int index, Mail mail, ICommonResultCallback callback) {
        if (callback != null) {
            callback.onResult(0);
        }
    }

    /**
     * Whether the url can be downloaded as it is (true); a url the mail server must sign first
     * (false) comes to the callback signed. The store here signs no url.
     */
    public boolean CheckAttachmentDownloadUrl(String url, ICheckAttachmentDownloadUrlCallback callback) {
        return true;
    }

    /**
     * Relays the attachment at index through the server (type 1 to send it on, 2 to keep it among
     * the favorites): the attachment is downloaded, takes its store url as its id, and the callback
     * gets 0 and that url; 1 when the store does not have it.
     */
    public void TransferAttachment(int type, Mail mail, int index, ITransferAttachmentCallback callback) {
        WwMail.MailAttachment attachment = mail.getInfo().attachList[index];
        LoadMailAttachment(index, mail);
        if (attachment.downloadState != 4) {
            callback.onResult(1, null, "no such attachment");
            return;
        }
        attachment.attachId = attachment.url;
        callback.onResult(0, new String(attachment.url, StandardCharsets.UTF_8), null);
    }

    /** The mail contacts of this address: the directory's users whose mailbox it is. */
    public void SearchContactsByEmail(String email, ISearchMailContactCallback callback) {
        List<WwMail.Contact> contacts = new ArrayList<>();
        for (org.json.JSONObject user : ContactServer.get().searchUsers(email, "email")) {
            WwMail.Contact contact = new WwMail.Contact();
            contact.nick = user.optString("name").getBytes(StandardCharsets.UTF_8);
            contact.emails = new byte[][]{user.optString("email").getBytes(StandardCharsets.UTF_8)};
            contacts.add(contact);
        }
        callback.onResult(0, contacts.toArray(new WwMail.Contact[0]));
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
