package com.tencent.wework.foundation.callback;

/** The result code of a request and the string it returned. */
public interface ICommonStringCallback {

    void onResult(int errorCode, String value);
}
