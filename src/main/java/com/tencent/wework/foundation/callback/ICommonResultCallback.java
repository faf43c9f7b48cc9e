package com.tencent.wework.foundation.callback;

/** The result code of a request: 0 on success. */
public interface ICommonResultCallback {

    void onResult(int errorCode);
}
