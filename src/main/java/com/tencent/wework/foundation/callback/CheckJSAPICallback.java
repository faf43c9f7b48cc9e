package com.tencent.wework.foundation.callback;

/**
 * Answer of a check of the JS APIs a web page may call: an error code (0 on success), the
 * serialized check response, and the two counts the response carries.
 */
public interface CheckJSAPICallback {
    void onResult(int errCode, byte[] rsp, int allowCount, int denyCount);
}
