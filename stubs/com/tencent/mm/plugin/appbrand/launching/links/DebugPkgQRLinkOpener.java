// Stands in for the mini-program runtime's opener of debug QR links
// (com.tencent.mm.plugin.appbrand.launching.links), which is not to be had. It checks the link
// and tells the result; there is no runtime here to download the package into.
package com.tencent.mm.plugin.appbrand.launching.links;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public abstract class DebugPkgQRLinkOpener {

    public enum DebugPkgHandleResult {
        OK,
        INVALID_LINK
    }

    /** Told how the link was handled. */
    public abstract void handleQRResult(String link, Uri uri, int scene, Bundle extras,
                                        DebugPkgHandleResult result);

    /**
     * A debug link (debug=1) must name the mini-program (appid or username) and the package
     * (codeurl).
     */
    public void handleQRLink(Context context, String link, int scene, Bundle extras) {
        Uri uri = Uri.parse(link);
        boolean valid = "1".equals(uri.getQueryParameter("debug"))
                && !TextUtils.isEmpty(uri.getQueryParameter("codeurl"))
                && (!TextUtils.isEmpty(uri.getQueryParameter("appid"))
                || !TextUtils.isEmpty(uri.getQueryParameter("username")));
        handleQRResult(link, uri, scene, extras, valid ? DebugPkgHandleResult.OK : DebugPkgHandleResult.INVALID_LINK);
    }
}
