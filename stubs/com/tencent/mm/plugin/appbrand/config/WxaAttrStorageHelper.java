// Stands in for the mini-program runtime's attribute storage helper
// (com.tencent.mm.plugin.appbrand.config), which is not to be had.
package com.tencent.mm.plugin.appbrand.config;

import com.tencent.mm.plugin.appbrand.app.SubCoreAppBrand;

public class WxaAttrStorageHelper {

    /** Forgets the stored mini-program with this appid. */
    public static boolean deleteContact(String appId) {
        return SubCoreAppBrand.getWxaContactStorage().delete(appId);
    }
}
