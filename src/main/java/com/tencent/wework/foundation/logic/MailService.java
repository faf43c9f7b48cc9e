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
import com.tencent.wework.standin.MailServer;

import org.json.JSONArray;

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
            info.deviceId = protocol.optString("deviceId");
        }
        return info;
    }

    /**
     * The plain text of an id the server handed out encrypted, as it keeps them in the user's
     * settings ("mailCipher": encrypted text to plain text); "" for one it did not hand out.
     */
    public String decrypt(String encrypted) {
        JSONObject cipher = AccountServer.settings(Profile.getInstance().vid()).optJSONObject("mailCipher");
        return cipher == null ? "" : cipher.optString(encrypted);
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

    /** A new mail to write, from the user's mailbox (the corp default mail, else the user's address). */
    public Mail GetComposeMail() {
        WwMail.Mail info = new WwMail.Mail();
        info.from = new WwMail.Mail.From();
        String address = GetCorpDefaultMail();
        unnamed.AccountCacheHelper user = com.tencent.wework.login.api.IAccount.get().getLoginUserInfo();
        if (address.isEmpty() && user != null && user.email != null) {
            address = user.email;
        }
        info.from.address = address.getBytes(StandardCharsets.UTF_8);
        return new Mail(info);
    }

    /** Sends the mail from the user's mailbox: the mail server keeps it and delivers it. */
    public void SendMail(Mail mail) {
        WwMail.Mail info = mail.getInfo();
        try {
            JSONObject json = new JSONObject().put("subject", text(info.subject)).put("content", text(info.content))
                    .put("from", new JSONObject().put("address", info.from != null ? text(info.from.address) : "")
                            .put("name", info.from != null ? text(info.from.name) : ""));
            JSONArray to = new JSONArray();
            for (WwMail.MailAddress address : info.toList) {
                to.put(new JSONObject().put("name", text(address.name)).put("address", text(address.address)));
            }
            json.put("to", to);
            JSONArray attachments = new JSONArray();
            for (WwMail.MailAttachment attachment : info.attachList) {
                attachments.put(new JSONObject().put("name", text(attachment.name)).put("url", text(attachment.url))
                        .put("size", attachment.attachSize));
            }
            json.put("attachments", attachments);
            MailServer.send(Profile.getInstance().vid(), json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The mails of the user's inbox, as the mail server keeps them. */
    public List<Mail> GetInboxMails() {
        List<Mail> mails = new ArrayList<>();
        for (JSONObject json : MailServer.mails(Profile.getInstance().vid(), "inbox")) {
            WwMail.Mail info = new WwMail.Mail();
            info.subject = json.optString("subject").getBytes(StandardCharsets.UTF_8);
            info.content = json.optString("content").getBytes(StandardCharsets.UTF_8);
            info.date = json.optLong("date");
            JSONObject from = json.optJSONObject("from");
            info.from = new WwMail.Mail.From();
            info.from.name = (from != null ? from.optString("name") : "").getBytes(StandardCharsets.UTF_8);
            info.from.address = (from != null ? from.optString("address") : "").getBytes(StandardCharsets.UTF_8);
            List<JSONObject> attachments = com.tencent.wework.standin.EnterpriseServer.objects(json.optJSONArray("attachments"));
            info.attachList = new WwMail.MailAttachment[attachments.size()];
            for (int i = 0; i < attachments.size(); i++) {
                WwMail.MailAttachment attachment = new WwMail.MailAttachment();
                attachment.name = attachments.get(i).optString("name").getBytes(StandardCharsets.UTF_8);
                attachment.url = attachments.get(i).optString("url").getBytes(StandardCharsets.UTF_8);
                attachment.attachSize = attachments.get(i).optLong("size");
                attachment.localId = i + 1;
                info.attachList[i] = attachment;
            }
            mails.add(new Mail(info));
        }
        return mails;
    }

    /** The inbox's mails that have attachments. */
    public void getAllAttachmentMails(com.tencent.wework.foundation.callback.IGetMailListCallback callback) {
        List<Mail> found = new ArrayList<>();
        for (Mail mail : GetInboxMails()) {
            if (mail.getInfo().attachList.length > 0) {
                found.add(mail);
            }
        }
        callback.onResult(0, found.toArray(new Mail[0]));
    }

    /**
     * Deletes the downloaded copy of the mail's attachment at index (the mail keeps the
     * attachment, to be downloaded again); the callback hears 0, or 1 when the copy could not go.
     */
    public void deleteAttachmentMails(Mail mail, int index, com.tencent.wework.foundation.callback.ISuccessCallback callback) {
        WwMail.MailAttachment attachment = mail.getInfo().attachList[index];
        File saved = new File(GetMailAttachmentSavePath(attachment));
        boolean deleted = !saved.exists() || saved.delete();
        if (deleted) {
            attachment.downloadState = 0;
        }
        callback.onResult(deleted ? 0 : 1);
    }

    /** Forgets how the user's mailbox is bound to the mail protocol. */
    public void ResetMailProfile() {
        AccountServer.settings(Profile.getInstance().vid()).remove("mailProtocol");
    }

    /** The mailbox tells the user that signing in to it failed. */
    public void AddMailAuthErrorMessage() {
        MailServer.noticeAuthError(Profile.getInstance().vid());
    }

    private static String text(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    /** Where the attachment is kept once downloaded: the app's mail folder, by its id and name. */
    public String GetMailAttachmentSavePath(WwMail.MailAttachment attachment) {
        String name = attachment.name != null ? new File(new String(attachment.name, StandardCharsets.UTF_8)).getName() : "";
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
        byte[] previousId = attachment.attachId;
        attachment.attachId = attachment.url;
        LoadMailAttachment(index, mail);
        if (attachment.downloadState != 4) {
            attachment.attachId = previousId;
            callback.onResult(1, null, "no such attachment");
            return;
        }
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
