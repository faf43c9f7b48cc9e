package com.tencent.wework.foundation.callback;

/**
 * Result of a request to create a remind: 0 on success, else the error code.
 */
public interface ICreateRemindCallback {
    void onResult(int errorCode);
}
