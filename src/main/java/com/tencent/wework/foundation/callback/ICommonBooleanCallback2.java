package com.tencent.wework.foundation.callback;

/** A yes or no answer with the error code of the request. */
public interface ICommonBooleanCallback2 {

    void onResult(int errCode, boolean val);
}
