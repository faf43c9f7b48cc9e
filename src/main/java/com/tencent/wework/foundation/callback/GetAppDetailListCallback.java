package com.tencent.wework.foundation.callback;

/**
 * Answer of a request for a list of app details: an error code (0 on success) and one serialized
 * app detail per entry.
 */
public interface GetAppDetailListCallback {
    void onResult(int errCode, byte[][] appDetailArray);
}
