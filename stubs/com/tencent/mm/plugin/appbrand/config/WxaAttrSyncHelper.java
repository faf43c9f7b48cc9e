// Stands in for the mini-program runtime's attribute sync (com.tencent.mm.plugin.appbrand.config),
// which is not to be had. There is no mini-program server here, so a sync request always ends
// with a network error and the stored copy, if any, is what the caller gets.
package com.tencent.mm.plugin.appbrand.config;

import android.util.Pair;

import com.tencent.mm.modelbase.Cgi;
import com.tencent.mm.plugin.appbrand.app.SubCoreAppBrand;

public class WxaAttrSyncHelper {
    /** Error type of a request that could not reach a server. */
    private static final int ERR_TYPE_NET = 2;

    public static Pair<WxaAttributes, Cgi.CgiBack> loadOrSyncByAppId(String appId, boolean forceSync) {
        WxaAttributes stored = SubCoreAppBrand.getWxaContactStorage().queryWithAppId(appId, new String[0]);
        if (stored != null && !forceSync) {
            return Pair.create(stored, null);
        }
        return Pair.create(stored, new Cgi.CgiBack(ERR_TYPE_NET, -1, "no mini-program server"));
    }
}
