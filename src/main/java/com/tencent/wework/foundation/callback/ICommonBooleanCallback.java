package com.tencent.wework.foundation.callback;

/** A yes or no answer. */
public interface ICommonBooleanCallback {

    void onResult(boolean result);
}
