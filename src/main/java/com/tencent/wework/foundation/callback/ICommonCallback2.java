package com.tencent.wework.foundation.callback;

/** The result code of a request and one more value that it returned. */
public interface ICommonCallback2 {

    void onResult(int errorCode, int extra);
}
