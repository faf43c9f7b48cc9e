package com.tencent.wework.foundation.callback;

/**
 * Answer of a request that yields one serialized message, or null when there is none.
 */
public interface ICommonDataCallback {
    void onResult(byte[] data);
}
