package com.tencent.wework.foundation.callback;

/**
 * Answer with a result code, its message and two flags.
 */
public interface ICommonBooleanCallback3 {
    void onResult(int errCode, String errMsg, boolean result, boolean result2);
}
