package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.pb.nano.WwWeapp;

/**
 * Answer of a trial package request: an error code (0 on success) and the answer, null when
 * there is none.
 */
public interface IGetTrialPackCallback {
    void onResult(int errCode, WwWeapp.XCXGetTrialPackResp resp);
}
