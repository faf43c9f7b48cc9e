package com.tencent.wework.setting.api;

import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.model.pb.WwOpenapi;

import java.util.List;

import unnamed.AppData;

/** The enterprise app manager's rows: made from the apps' details, and the last made by app id. */
public interface IEnterpriseAppManagerHelper {

    static IEnterpriseAppManagerHelper get() {
        return MK.service(IEnterpriseAppManagerHelper.class);
    }

    /** One row per app detail; they become the rows kept by app id. */
    List<AppData> transformData(List<WwOpenapi.WSNewCorpAppDetail> list);

    /** The row kept for the app, or an empty row when there is none. */
    AppData getCachedData(long appId);
}
