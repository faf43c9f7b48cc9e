/*
 * Stand-in for the enterprise server's account side (sign-in, the company's info, the stored
 * settings of a user, the statistics reports), which is not rebuilt here. It answers from the
 * data of EnterpriseServer: sign-in signs in the data file's user "selfVid" (or the same person in
 * another enterprise of "myCorps" the user joined); settings and reports
 * that the app sends are kept in the data ("settings" by user, "reports").
 */
package com.tencent.wework.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public final class AccountServer {

    private AccountServer() {
    }

    private static EnterpriseServer server() {
        return EnterpriseServer.get();
    }

    /** Signs in the data file's user: returns that user, or null when the data has none. */
    public static JSONObject signIn() {
        return signIn("password");
    }

    /** Signs in the data file's user by the method ("password", "wx", ...). */
    public static JSONObject signIn(String method) {
        return signIn(method, server().data().optLong("selfVid", 0L));
    }

    /**
     * Signs in the data file's user as the member of vid: the user of "selfVid" in the data
     * file's enterprise, or the same person in another enterprise of "myCorps" that the user has
     * joined (status 10) under that vid. Null when the user has no enterprise of that vid.
     */
    public static JSONObject signIn(String method, long vid) {
        EnterpriseServer server = server();
        synchronized (server) {
            long self = server.data().optLong("selfVid", 0L);
            JSONObject user = server.find("users", "vid", self);
            if (user == null) {
                return null;
            }
            JSONObject session = put(put(put(new JSONObject(), "vid", vid),
                    "loginTime", System.currentTimeMillis()), "method", method);
            if (vid != self) {
                JSONObject corp = joinedCorp(vid);
                if (corp == null) {
                    return null;
                }
                try {
                    user = put(new JSONObject(user.toString()), "vid", vid);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                put(session, "corpId", corp.optLong("corpId"));
            }
            put(server.data(), "session", session);
            return user;
        }
    }

    /** The enterprise of "myCorps" that the user joined (status 10) under vid, or null. */
    private static JSONObject joinedCorp(long vid) {
        for (JSONObject corp : CorpServer.myCorps()) {
            if (corp.optLong("vid") == vid && corp.optInt("status") == 10) {
                return corp;
            }
        }
        return null;
    }

    /** Ends the session of the signed-in user. */
    public static void signOut() {
        EnterpriseServer server = server();
        synchronized (server) {
            server.data().remove("session");
        }
    }

    /** How the signed-in user signed in, "" when nobody is signed in. */
    public static String sessionMethod() {
        EnterpriseServer server = server();
        synchronized (server) {
            JSONObject session = server.data().optJSONObject("session");
            return session == null ? "" : session.optString("method", "");
        }
    }

    /** The vid of the signed-in user, 0 when nobody is signed in. */
    public static long sessionVid() {
        EnterpriseServer server = server();
        synchronized (server) {
            JSONObject session = server.data().optJSONObject("session");
            return session == null ? 0L : session.optLong("vid", 0L);
        }
    }

    /** The server's system configuration (empty when the data has none). */
    public static JSONObject systemInfo() {
        EnterpriseServer server = server();
        synchronized (server) {
            JSONObject info = server.data().optJSONObject("systemInfo");
            return info == null ? new JSONObject() : info;
        }
    }

    /** The user has confirmed the enterprise's security terms. */
    public static void confirmSoc(long vid) {
        EnterpriseServer server = server();
        synchronized (server) {
            JSONObject user = server.find("users", "vid", vid);
            if (user != null) {
                put(user, "needSoc", false);
            }
        }
    }

    /** The WeChat account bound to the user (empty when none). */
    public static JSONObject wx(long vid) {
        EnterpriseServer server = server();
        synchronized (server) {
            JSONObject user = server.find("users", "vid", vid);
            JSONObject wx = user == null ? null : user.optJSONObject("wx");
            return wx == null ? new JSONObject() : wx;
        }
    }

    /** Binds a WeChat account to the user. */
    public static void bindWx(long vid) {
        setWx(vid, "bound", true);
    }

    /** Sets one field of the WeChat account bound to the user. */
    public static void setWx(long vid, String key, Object value) {
        EnterpriseServer server = server();
        synchronized (server) {
            JSONObject user = server.find("users", "vid", vid);
            if (user == null) {
                return;
            }
            JSONObject wx = user.optJSONObject("wx");
            if (wx == null) {
                wx = new JSONObject();
                put(user, "wx", wx);
            }
            put(wx, key, value);
        }
    }

    /** The enterprise the user is signed in to: another one the user joined, else the data file's. */
    public static JSONObject corp() {
        EnterpriseServer server = server();
        synchronized (server) {
            JSONObject session = server.data().optJSONObject("session");
            JSONObject joined = session == null || !session.has("corpId") ? null : joinedCorp(session.optLong("vid"));
            return joined != null ? joined : homeCorp();
        }
    }

    /** The enterprise of the data file. */
    public static JSONObject homeCorp() {
        EnterpriseServer server = server();
        synchronized (server) {
            JSONObject corp = server.data().optJSONObject("corp");
            return corp == null ? new JSONObject() : corp;
        }
    }

    /**
     * Keeps the enterprise's info and configuration that the signed-in user sends: its
     * description and name, and each option of "config". Refused (false) unless the user is the
     * enterprise's creator or one of its admins.
     */
    public static boolean modifyCorp(JSONObject changes) {
        EnterpriseServer server = server();
        synchronized (server) {
            long vid = sessionVid();
            JSONObject corp = corp();
            if (vid == 0L || !isAdmin(corp, vid)) {
                return false;
            }
            for (String key : new String[] {"name", "description", "logo"}) {
                if (changes.has(key)) {
                    put(corp, key, changes.opt(key));
                }
            }
            JSONObject options = changes.optJSONObject("config");
            if (options != null) {
                JSONObject config = corp.optJSONObject("config");
                if (config == null) {
                    config = new JSONObject();
                    put(corp, "config", config);
                }
                for (Iterator<String> it = options.keys(); it.hasNext(); ) {
                    String key = it.next();
                    put(config, key, options.opt(key));
                }
            }
            return true;
        }
    }

    /** Whether vid is the enterprise's creator or one of its admins. */
    public static boolean isCorpAdmin(long vid) {
        return vid != 0L && isAdmin(corp(), vid);
    }

    private static boolean isAdmin(JSONObject corp, long vid) {
        if (corp.optLong("creatorVid", 0L) == vid) {
            return true;
        }
        JSONArray admins = corp.optJSONArray("adminVids");
        for (int i = 0; admins != null && i < admins.length(); i++) {
            if (admins.optLong(i) == vid) {
                return true;
            }
        }
        return false;
    }

    /** The stored settings of the user (created empty), keyed by setting name. */
    public static JSONObject settings(long vid) {
        EnterpriseServer server = server();
        synchronized (server) {
            JSONObject all = server.data().optJSONObject("settings");
            if (all == null) {
                all = new JSONObject();
                put(server.data(), "settings", all);
            }
            String key = String.valueOf(vid);
            JSONObject mine = all.optJSONObject(key);
            if (mine == null) {
                mine = new JSONObject();
                put(all, key, mine);
            }
            return mine;
        }
    }

    /** The settings the user keeps across enterprises, as text; "" when none. */
    public static String grandSetting(long gid) {
        EnterpriseServer server = server();
        synchronized (server) {
            JSONObject all = server.data().optJSONObject("grandSettings");
            return all == null ? "" : all.optString(String.valueOf(gid), "");
        }
    }

    /** Keeps the settings the user keeps across enterprises. */
    public static void setGrandSetting(long gid, String text) {
        EnterpriseServer server = server();
        synchronized (server) {
            JSONObject all = server.data().optJSONObject("grandSettings");
            if (all == null) {
                all = new JSONObject();
                put(server.data(), "grandSettings", all);
            }
            put(all, String.valueOf(gid), text);
        }
    }

    /** Stores the settings that the app uploads over the user's stored ones. */
    public static void uploadSettings(long vid, JSONObject values) {
        EnterpriseServer server = server();
        synchronized (server) {
            JSONObject mine = settings(vid);
            for (Iterator<String> it = values.keys(); it.hasNext(); ) {
                String key = it.next();
                put(mine, key, values.opt(key));
            }
        }
    }

    /** Keeps one statistics report that the app sends. */
    public static void report(JSONObject report) {
        EnterpriseServer server = server();
        synchronized (server) {
            JSONArray reports = server.list("reports");
            reports.put(report);
        }
    }

    /**
     * The red points that the server shows on items of the app ("redPoints": item and the
     * campaign case that set it) and that the user has not cleared.
     */
    public static JSONArray redPoints() {
        EnterpriseServer server = server();
        synchronized (server) {
            return server.list("redPoints");
        }
    }

    /** The user has clicked the item: its red points are cleared. */
    public static void clearRedPoints(String item) {
        EnterpriseServer server = server();
        synchronized (server) {
            removeWhere(server.list("redPoints"), "item", item);
        }
    }

    /** The promotion that the server keeps for the key ("promotions"), or null. */
    public static JSONObject promotion(String kfid) {
        EnterpriseServer server = server();
        synchronized (server) {
            JSONArray promotions = server.list("promotions");
            for (int i = 0; i < promotions.length(); i++) {
                JSONObject promotion = promotions.optJSONObject(i);
                if (promotion != null && kfid.equals(promotion.optString("kfid"))) {
                    return promotion;
                }
            }
            return null;
        }
    }

    /** Drops the promotions of the keys. */
    public static void clearPromotions(String[] kfids) {
        EnterpriseServer server = server();
        synchronized (server) {
            for (String kfid : kfids) {
                removeWhere(server.list("promotions"), "kfid", kfid);
            }
        }
    }

    private static void removeWhere(JSONArray array, String key, String value) {
        for (int i = array.length() - 1; i >= 0; i--) {
            JSONObject entry = array.optJSONObject(i);
            if (entry != null && value.equals(entry.optString(key))) {
                array.remove(i);
            }
        }
    }

    static JSONObject put(JSONObject object, String key, Object value) {
        try {
            return object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
