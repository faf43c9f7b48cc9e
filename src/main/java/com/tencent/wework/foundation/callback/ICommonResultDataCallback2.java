package com.tencent.wework.foundation.callback;

/**
 * Answer with two error codes (the call's and the server's, 0 on success) and the serialized
 * result.
 */
public interface ICommonResultDataCallback2 {
    void onResult(int err1, int err2, byte[] data);
}
