package com.tencent.wework.foundation.callback;

/** The result code of setting a reminder on a message: 0 on success. */
public interface IAddMessageAlertCallback {

    void onResult(int errorCode);
}
