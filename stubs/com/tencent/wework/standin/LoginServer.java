/*
 * Stands in for the server's sign-in by scanned code, which is not rebuilt here: a computer that
 * waits to be signed in shows a code, kept in the data of EnterpriseServer (section
 * "pcLoginCodes": code, type); scanning it records who scanned it.
 */
package com.tencent.wework.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoginServer {

    /** The code is not one that a computer waits on. */
    public static final int ERROR_UNKNOWN_CODE = 1;

    private LoginServer() {
    }

    /**
     * The user scanned the code: returns the waiting sign-in (code, type), now marked with the
     * user's vid, or null when no computer waits on that code.
     */
    public static JSONObject scan(String code, long vid) {
        EnterpriseServer server = EnterpriseServer.get();
        synchronized (server) {
            JSONArray codes = server.list("pcLoginCodes");
            for (int i = 0; i < codes.length(); i++) {
                JSONObject item = codes.optJSONObject(i);
                if (item != null && code.equals(item.optString("code"))) {
                    try {
                        item.put("scannedBy", vid);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    return item;
                }
            }
            return null;
        }
    }
}
