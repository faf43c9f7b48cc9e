package com.tencent.wework.foundation.callback;

/**
 * Answer of a request for a user's analysis content: an error code (0 on success) and one
 * serialized log entry per element.
 */
public interface IGetUserAnalysisContentCallback {
    void onResult(int errCode, byte[][] arrayData);
}
