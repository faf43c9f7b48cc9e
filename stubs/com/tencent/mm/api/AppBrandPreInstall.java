// Stands in for com.tencent.mm.api.AppBrandPreInstall (the messaging SDK's list of the mini
// programs that come with the app), which no registry serves: each entry's appid and user name,
// by which the app recognises and opens it.
package com.tencent.mm.api;

public enum AppBrandPreInstall {
    WWBIZ_APPROVAL("wwbiz_approval", "wwbiz_approval@app"),
    WWBIZ_HONGBAO("wwbiz_hongbao", "wwbiz_hongbao@app"),
    WXBIZ_PAYBILL("wxbiz_paybill", "wxbiz_paybill@app"),
    WXBIZ_WEIXIN_HONGBAO_COVER("wxbiz_weixin_hongbao_cover", "wxbiz_weixin_hongbao_cover@app");

    public final String appid;
    public final String username;

    AppBrandPreInstall(String appid, String username) {
        this.appid = appid;
        this.username = username;
    }

    /** Whether a mini program named by its user name or its appid is this one. */
    public boolean equalsId(String username, String appid) {
        return this.username.equals(username) || this.appid.equals(appid);
    }
}
