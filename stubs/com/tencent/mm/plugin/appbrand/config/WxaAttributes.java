// Stands in for the mini-program runtime's stored mini-program attributes
// (com.tencent.mm.plugin.appbrand.config), which are not to be had.
package com.tencent.mm.plugin.appbrand.config;

import org.json.JSONObject;

public class WxaAttributes {
    public String field_appId;
    public String field_nickname;
    public String field_brandIconURL;
    /** JSON of the version, {"AppVersion": n, ...}. */
    public String field_versionInfo;

    public static class WxaVersionInfo {
        public int appVersion;
    }

    /**
     * The version parsed from field_versionInfo; appVersion 0 when it is missing or unreadable.
     */
    public WxaVersionInfo getVersionInfo() {
        WxaVersionInfo info = new WxaVersionInfo();
        try {
            info.appVersion = new JSONObject(field_versionInfo).optInt("AppVersion", 0);
        } catch (Exception e) {
            info.appVersion = 0;
        }
        return info;
    }
}
