/*
 * Stands in for the server's sign-in by scanned code, which is not rebuilt here: a computer that
 * waits to be signed in shows a code, kept in the data of EnterpriseServer (section
 * "pcLoginCodes": code, type); scanning it records who scanned it. Sign-in by a code sent to a
 * phone: the code sent is kept (section "captchas": internationalCode, phone, captcha), and a
 * phone that gives back the code it was sent is the phone of the user with that mobile number.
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

    /** The code sent to a phone was not sent, or not to that phone. */
    public static final int ERROR_WRONG_CAPTCHA = 2;

    /** Sends a new sign-in code to the phone: the code is kept for it, replacing an earlier one. */
    public static String sendCaptcha(String internationalCode, String phone) {
        EnterpriseServer server = EnterpriseServer.get();
        synchronized (server) {
            String captcha = String.format(java.util.Locale.ROOT, "%06d", server.nextId() % 1000000L);
            JSONArray captchas = server.list("captchas");
            for (int i = captchas.length() - 1; i >= 0; i--) {
                JSONObject item = captchas.optJSONObject(i);
                if (item != null && phone.equals(item.optString("phone")) && internationalCode.equals(item.optString("internationalCode"))) {
                    captchas.remove(i);
                }
            }
            try {
                captchas.put(new JSONObject().put("internationalCode", internationalCode).put("phone", phone).put("captcha", captcha));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return captcha;
        }
    }

    /**
     * Checks the code that the phone gives back: 0 and the code is used up, or
     * ERROR_WRONG_CAPTCHA. The user of the phone is the one whose "mobile" is the number.
     */
    public static int checkCaptcha(String internationalCode, String phone, String captcha) {
        EnterpriseServer server = EnterpriseServer.get();
        synchronized (server) {
            JSONArray captchas = server.list("captchas");
            for (int i = 0; i < captchas.length(); i++) {
                JSONObject item = captchas.optJSONObject(i);
                if (item != null && phone.equals(item.optString("phone")) && internationalCode.equals(item.optString("internationalCode"))
                        && item.optString("captcha").equals(captcha)) {
                    captchas.remove(i);
                    return 0;
                }
            }
            return ERROR_WRONG_CAPTCHA;
        }
    }

    /** The user whose mobile number is the phone, or null. */
    public static JSONObject userOfPhone(String phone) {
        EnterpriseServer server = EnterpriseServer.get();
        synchronized (server) {
            JSONArray users = server.list("users");
            for (int i = 0; i < users.length(); i++) {
                JSONObject user = users.optJSONObject(i);
                if (user != null && phone.equals(user.optString("mobile"))) {
                    return user;
                }
            }
            return null;
        }
    }
}
