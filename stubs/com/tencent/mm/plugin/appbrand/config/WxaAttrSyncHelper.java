// Stands in for the mini-program runtime's attribute sync (com.tencent.mm.plugin.appbrand.config),
// which is not to be had. A sync request goes out as the runtime's requests do (the host's hook
// first); there is no mini-program server here, so unless the hook answers it, it ends with a
// network error, and the stored copy, if any, is what the caller gets.
package com.tencent.mm.plugin.appbrand.config;

import android.util.Pair;

import com.tencent.mm.api.IWxAppApi;
import com.tencent.mm.modelbase.Cgi;
import com.tencent.mm.modelbase.CommReqResp;
import com.tencent.mm.plugin.appbrand.app.SubCoreAppBrand;
import com.tencent.mm.protocal.protobuf.WxaAttrSyncRequest;
import com.tencent.mm.protocal.protobuf.WxaAttrSyncResponse;

public class WxaAttrSyncHelper {
    /** The command type of the attribute sync. */
    private static final int TYPE = 1151;

    public static Pair<WxaAttributes, Cgi.CgiBack> loadOrSyncByAppId(String appId, boolean forceSync) {
        WxaAttributes stored = SubCoreAppBrand.getWxaContactStorage().queryWithAppId(appId, new String[0]);
        if (stored != null && !forceSync) {
            return Pair.create(stored, null);
        }
        WxaAttrSyncRequest request = new WxaAttrSyncRequest();
        request.WxaAppid = appId;
        Cgi.CgiBack[] back = new Cgi.CgiBack[1];
        IWxAppApi.sendCgi(new CommReqResp(TYPE, "wxaattrsync", request, new WxaAttrSyncResponse()),
                (netId, errType, errCode, errMsg, reqResp, cookie) -> back[0] = new Cgi.CgiBack(errType, errCode, errMsg));
        return Pair.create(stored, back[0]);
    }
}
