package com.tencent.wework.foundation.callback;

/** The result code of a request that returns nothing more: 0 on success. */
public interface ISuccessCallback {

    void onResult(int errorCode);
}
