/*
 * Stands in for Google's sign-in token service (OAuth), which is outside the app and not rebuilt
 * here: the grants that users gave the app are kept in the data of EnterpriseServer (section
 * "googleGrants": refreshToken, accessToken); refreshing a granted refresh token hands out a new
 * access token and keeps it, a refresh token that was never granted (or was revoked) gets none.
 */
package com.tencent.wework.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GoogleAuthServer {

    private GoogleAuthServer() {
    }

    /** A new access token for the refresh token, "" when the grant is not (or no longer) there. */
    public static String refresh(String refreshToken) {
        EnterpriseServer server = EnterpriseServer.get();
        synchronized (server) {
            JSONArray grants = server.list("googleGrants");
            for (int i = 0; i < grants.length(); i++) {
                JSONObject grant = grants.optJSONObject(i);
                if (grant != null && refreshToken != null && refreshToken.equals(grant.optString("refreshToken"))) {
                    String accessToken = "ya29." + server.nextId();
                    try {
                        grant.put("accessToken", accessToken);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    return accessToken;
                }
            }
            return "";
        }
    }
}
