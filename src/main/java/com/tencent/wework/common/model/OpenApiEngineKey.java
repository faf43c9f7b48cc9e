package com.tencent.wework.common.model;

import com.tencent.wework.foundation.model.pb.WwOpenapi;

import java.util.List;

/** The callbacks of the enterprise apps component. */
public interface OpenApiEngineKey {

    /** The enterprise's apps (of the workbench groups), with the result code. */
    interface AppListCallbackKey {
        void onResult(int errorCode, List<WwOpenapi.WSNewCorpAppDetail> list);
    }
}
