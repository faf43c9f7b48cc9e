package com.tencent.wework.foundation.callback;

/** The result code of a request and the three strings it returned. */
public interface ICommonThreeStringCallback {

    void onResult(int errorCode, String value1, String value2, String value3);
}
