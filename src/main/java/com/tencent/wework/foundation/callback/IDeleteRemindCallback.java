package com.tencent.wework.foundation.callback;

/**
 * Result of a request to delete a remind: 0 on success, else the error code.
 */
public interface IDeleteRemindCallback {
    void onResult(int errorCode);
}
