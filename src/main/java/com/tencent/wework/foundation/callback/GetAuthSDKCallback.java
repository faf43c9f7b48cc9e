package com.tencent.wework.foundation.callback;

/**
 * Answer of an SDK authorisation request: an error code (0 on success) and the serialized
 * response.
 */
public interface GetAuthSDKCallback {
    void onResult(int errCode, byte[] rsp);
}
