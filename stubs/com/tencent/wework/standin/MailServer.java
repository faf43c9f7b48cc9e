/*
 * Stand-in for the enterprise's mail server, which is not rebuilt here. It keeps each user's
 * mailbox in the "mailboxes" section of the enterprise data (EnterpriseServer), by vid: "inbox"
 * (the mails received: mailId, subject, from {name, address}, to [{name, address}], content, date,
 * attachments [{name, size, url}]), "sent" (the mails the user sent) and "notices" (what the
 * mailbox told the user). A sent mail is kept in the sender's "sent" and delivered to the inbox of
 * each directory user whose address it is sent to.
 */
package com.tencent.wework.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public final class MailServer {

    private MailServer() {
    }

    /** The mailbox of the user, created empty when the data has none. */
    private static JSONObject mailbox(long vid) {
        JSONObject all = EnterpriseServer.get().section("mailboxes");
        JSONObject mine = all.optJSONObject(String.valueOf(vid));
        if (mine == null) {
            mine = new JSONObject();
            CalendarServer.put(all, String.valueOf(vid), mine);
        }
        return mine;
    }

    private static JSONArray folder(long vid, String name) {
        JSONObject mailbox = mailbox(vid);
        JSONArray folder = mailbox.optJSONArray(name);
        if (folder == null) {
            folder = new JSONArray();
            CalendarServer.put(mailbox, name, folder);
        }
        return folder;
    }

    /** The mails of the user's folder ("inbox", "sent"), newest first as kept. */
    public static List<JSONObject> mails(long vid, String folder) {
        EnterpriseServer server = EnterpriseServer.get();
        synchronized (server) {
            return EnterpriseServer.objects(folder(vid, folder));
        }
    }

    /** Keeps the mail the user sends, with a new mail id and the time; delivers it; returns it. */
    public static JSONObject send(long vid, JSONObject mail) {
        EnterpriseServer server = EnterpriseServer.get();
        synchronized (server) {
            try {
                mail.put("mailId", String.valueOf(server.nextId()));
                mail.put("date", System.currentTimeMillis() / 1000);
                folder(vid, "sent").put(mail);
                JSONArray to = mail.optJSONArray("to");
                for (JSONObject address : EnterpriseServer.objects(to)) {
                    for (JSONObject user : ContactServer.get().searchUsers(address.optString("address"), "email")) {
                        if (user.optString("email").equalsIgnoreCase(address.optString("address"))) {
                            folder(user.optLong("vid"), "inbox").put(new JSONObject(mail.toString()));
                        }
                    }
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return mail;
        }
    }

    /** Tells the user that signing in to the mailbox failed (kept among the mailbox's notices). */
    public static void noticeAuthError(long vid) {
        EnterpriseServer server = EnterpriseServer.get();
        synchronized (server) {
            try {
                folder(vid, "notices").put(new JSONObject().put("type", "authError").put("time", System.currentTimeMillis() / 1000));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
