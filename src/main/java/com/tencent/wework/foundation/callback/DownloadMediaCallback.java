package com.tencent.wework.foundation.callback;

/**
 * Answer of a JS API media download: an error code (0 on success) and the serialized response.
 */
public interface DownloadMediaCallback {
    void onResult(int errCode, byte[] rsp);
}
