/*
 * Stand-in for the enterprise server's enterprise management (creating, leaving and dismissing
 * enterprises, join applications, admins, invitations), which is not rebuilt here. It answers
 * from the data of EnterpriseServer and keeps what the app sends: "myCorps" holds the enterprises
 * the user created or applied to besides the data file's own, "applications" the requests to join
 * the user's enterprise, "claimMails" the claim mails sent; admins are the corp's "adminVids".
 */
package com.tencent.wework.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public final class CorpServer {

    /** The request is refused: not an admin, or no such enterprise or application. */
    public static final int ERROR_REFUSED = 1;

    /** The user's state in an enterprise being created or verified. */
    public static final int STATUS_VERIFYING = 2;

    private CorpServer() {
    }

    private static EnterpriseServer server() {
        return EnterpriseServer.get();
    }

    /** The enterprises the user created or applied to, besides the data file's own. */
    public static List<JSONObject> myCorps() {
        synchronized (server()) {
            return EnterpriseServer.objects(server().list("myCorps"));
        }
    }

    /** Creates an enterprise of the name with the user as its owner; answers its id. */
    public static long createCorp(String name, String ownerName, long vid) {
        synchronized (server()) {
            long corpId = server().nextId();
            JSONObject corp = new JSONObject();
            AccountServer.put(corp, "corpId", corpId);
            AccountServer.put(corp, "name", name == null ? "" : name);
            AccountServer.put(corp, "ownerName", ownerName == null ? "" : ownerName);
            AccountServer.put(corp, "vid", vid);
            AccountServer.put(corp, "status", STATUS_VERIFYING);
            server().list("myCorps").put(corp);
            return corpId;
        }
    }

    /** Finds the enterprise of the id among the user's, or null. */
    public static JSONObject myCorp(long corpId) {
        for (JSONObject corp : myCorps()) {
            if (corp.optLong("corpId") == corpId) {
                return corp;
            }
        }
        return null;
    }

    /** Drops the enterprise of the id from the user's (left, dismissed or cancelled); false when it is not one of them. */
    public static boolean removeCorp(long corpId) {
        synchronized (server()) {
            JSONArray corps = server().list("myCorps");
            for (int i = 0; i < corps.length(); i++) {
                if (corps.optJSONObject(i).optLong("corpId") == corpId) {
                    corps.remove(i);
                    return true;
                }
            }
            return false;
        }
    }

    /** Keeps a change of one of the user's enterprises (a field and its value); false when unknown. */
    public static boolean updateCorp(long corpId, String key, Object value) {
        synchronized (server()) {
            JSONObject corp = myCorp(corpId);
            if (corp == null) {
                return false;
            }
            AccountServer.put(corp, key, value);
            return true;
        }
    }

    /** The requests to join the user's enterprise. */
    public static List<JSONObject> applications() {
        synchronized (server()) {
            return EnterpriseServer.objects(server().list("applications"));
        }
    }

    /** The request of the key, or null. */
    public static JSONObject application(long key) {
        for (JSONObject application : applications()) {
            if (application.optLong("key") == key) {
                return application;
            }
        }
        return null;
    }

    /** An admin decides on a request (status 1 asks; 2 accepted, 3 refused, at the time); refused for others. */
    public static JSONObject decide(long key, boolean accept, long vid) {
        synchronized (server()) {
            JSONObject application = application(key);
            if (application == null || !AccountServer.isCorpAdmin(vid)) {
                return null;
            }
            AccountServer.put(application, "status", accept ? 2 : 3);
            AccountServer.put(application, "decisionTime", System.currentTimeMillis() / 1000L);
            return application;
        }
    }

    /** Marks the requests of these keys read. */
    public static void markRead(List<Long> keys) {
        synchronized (server()) {
            for (JSONObject application : applications()) {
                if (keys.contains(application.optLong("key"))) {
                    AccountServer.put(application, "hasRead", true);
                }
            }
        }
    }

    /** Makes the users admins (operation 1) or no longer admins (other); refused unless vid is the creator. */
    public static boolean operateAdmins(int operation, long[] vids, long vid) {
        synchronized (server()) {
            JSONObject corp = AccountServer.corp();
            if (vid == 0L || corp.optLong("creatorVid") != vid) {
                return false;
            }
            JSONArray admins = corp.optJSONArray("adminVids");
            if (admins == null) {
                admins = new JSONArray();
                AccountServer.put(corp, "adminVids", admins);
            }
            for (long target : vids == null ? new long[0] : vids) {
                int at = -1;
                for (int i = 0; i < admins.length(); i++) {
                    if (admins.optLong(i) == target) {
                        at = i;
                    }
                }
                if (operation == 1 && at < 0) {
                    admins.put(target);
                } else if (operation != 1 && at >= 0) {
                    admins.remove(at);
                }
            }
            return true;
        }
    }

    /** Keeps a claim mail sent to the address. */
    public static void sendClaimMail(String address, long vid) {
        synchronized (server()) {
            JSONObject mail = new JSONObject();
            AccountServer.put(mail, "address", address);
            AccountServer.put(mail, "vid", vid);
            AccountServer.put(mail, "time", System.currentTimeMillis());
            server().list("claimMails").put(mail);
        }
    }
}
