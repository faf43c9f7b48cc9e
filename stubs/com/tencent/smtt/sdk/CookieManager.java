/*
 * Stands in for the cookie manager of the X5 web view SDK (com.tencent.smtt.sdk.CookieManager):
 * the app's web pages run in the platform WebView here, so this works on the platform's cookies.
 */
package com.tencent.smtt.sdk;

public class CookieManager {

    private static final CookieManager instance = new CookieManager();

    public static CookieManager getInstance() {
        return instance;
    }

    @SuppressWarnings("deprecation")
    public void removeAllCookie() {
        android.webkit.CookieManager.getInstance().removeAllCookie();
    }

    public void flush() {
        android.webkit.CookieManager.getInstance().flush();
    }
}
