package com.tencent.wework.foundation.callback;

/**
 * Answer to a request for a user's open id: the error code and the answer's bytes.
 */
public interface GetWxOpenIdCallBack {
    void onResult(int errCode, byte[] data);
}
