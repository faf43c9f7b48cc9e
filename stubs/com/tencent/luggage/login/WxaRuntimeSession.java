// Stands in for the mini-program runtime's WeChat session (com.tencent.luggage.login), which is
// not to be had. WeChat sign-in is third-party: here a session is what an authorize with a
// runtime code leaves, kept in memory for two hours.
package com.tencent.luggage.login;

import com.tencent.mm.vending.pipeline.PipeableTerminal;

import unnamed.WxaLoginCallback;

public class WxaRuntimeSession {
    private static final int SESSION_SECONDS = 7200;

    public enum Err {
        NULL,
        SYS,
        INVALID_ARGS,
        SESSIONID_EXPIRED,
        SESSIONID_NEED_LOGIN
    }

    public enum LoginType {
        FROM_INTEGREATION_SDK
    }

    private static String key = "";
    private static int uin = -1;
    private static long expiresAtSeconds;

    public static synchronized String getKey() {
        return key;
    }

    /** The signed-in WeChat user, -1 without a session. */
    public static synchronized int getUin() {
        return uin;
    }

    /** Seconds past the session's expiry: negative while it is still valid. */
    public static synchronized int WV() {
        return (int) (System.currentTimeMillis() / 1000 - expiresAtSeconds);
    }

    public static synchronized void clearSession() {
        key = "";
        uin = -1;
        expiresAtSeconds = 0;
    }

    /**
     * Refreshes the session: ends with the key, valid for two more hours, or is interrupted when
     * there is no session.
     */
    public static PipeableTerminal<String> WX() {
        PipeableTerminal<String> result = new PipeableTerminal<>();
        String current;
        synchronized (WxaRuntimeSession.class) {
            current = key;
            if (!current.isEmpty()) {
                expiresAtSeconds = System.currentTimeMillis() / 1000 + SESSION_SECONDS;
            }
        }
        if (current.isEmpty()) {
            result.interrupt(Err.SESSIONID_EXPIRED);
        } else {
            result.terminate(current);
        }
        return result;
    }

    /**
     * Authorizes the mini-program with a runtime code: without a code it fails with INVALID_ARGS,
     * otherwise the session opens and the callback gets its key.
     */
    public static void a(String userName, String appId, String runtimeCode, LoginType type, WxaLoginCallback callback) {
        if (runtimeCode == null || runtimeCode.isEmpty() || appId == null || appId.isEmpty()) {
            callback.onFailure(Err.INVALID_ARGS);
            return;
        }
        String opened;
        synchronized (WxaRuntimeSession.class) {
            key = appId + ":" + runtimeCode;
            uin = runtimeCode.hashCode() & 0x7fffffff;
            expiresAtSeconds = System.currentTimeMillis() / 1000 + SESSION_SECONDS;
            opened = key;
        }
        callback.onSuccess(opened);
    }
}
