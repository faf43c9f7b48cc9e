package com.tencent.wework.foundation.callback;

/**
 * Result of a call-SDK request: success, the error code and the answer as text.
 */
public interface IPVMergeSdkNativeCallBack {
    void onResult(boolean success, int errCode, String result);
}
