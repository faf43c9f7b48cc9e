package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.Remind;

/**
 * Result of a remind list request: 0 and the reminds of the range, or the error code.
 */
public interface IGetRemindListCallback {
    void onResult(int errorCode, Remind[] reminds);
}
