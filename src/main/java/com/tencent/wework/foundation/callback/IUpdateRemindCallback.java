package com.tencent.wework.foundation.callback;

/**
 * Result of a request to update a remind: 0 on success, else the error code.
 */
public interface IUpdateRemindCallback {
    void onResult(int errorCode);
}
