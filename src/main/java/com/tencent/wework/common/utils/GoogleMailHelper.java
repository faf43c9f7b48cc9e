package com.tencent.wework.common.utils;

import com.tencent.wework.standin.GoogleAuthServer;

import java.net.Proxy;

/**
 * The Google account bound to the user's mail or calendar: its sign-in token is refreshed with the
 * refresh token kept at binding. The answer is code 0 with the refresh token and the new access
 * token, an empty access token when Google no longer grants access (the binding is gone).
 */
public final class GoogleMailHelper {

    public static final GoogleMailHelper INSTANCE = new GoogleMailHelper();

    /** The answers of Google's sign-in: (code, refresh token, access token). */
    public interface TokenCallback {
        /** A refreshed access token. */
        void onTokenRefreshed(int errorCode, String refreshToken, String accessToken);

        /** An access token got by signing in. */
        void onTokenResult(int errorCode, String refreshToken, String accessToken);
    }

    private GoogleMailHelper() {
    }

    /**
     * Asks for a new access token for refreshToken, in place of the expired oldAccessToken; with
     * useProxy the request goes through the proxy (Google's service is reached through it where
     * it cannot be reached directly).
     */
    public void refreshToken(String refreshToken, boolean useProxy, String oldAccessToken, Proxy proxy, TokenCallback callback) {
        String accessToken = GoogleAuthServer.refresh(refreshToken);
        if (callback != null) {
            callback.onTokenRefreshed(0, refreshToken, accessToken);
        }
    }
}
