package com.tencent.wework.foundation.callback;

/** The result code of cancelling a message reminder: 0 on success. */
public interface ICancelMessageAlertCallback {

    void onResult(int errorCode);
}
