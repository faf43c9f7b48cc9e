package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.pb.nano.WwWeapp;

/**
 * Answer of a trial package upload: an error code (0 on success) and the answer, null on
 * failure.
 */
public interface IUploadTrialPackCallback {
    void onResult(int errCode, WwWeapp.XCXUploadTrialPackResp resp);
}
