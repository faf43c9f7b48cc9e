package com.tencent.wework.foundation.callback;

/** A list of strings (such as local paths) with an error code and message. */
public interface ICommonStringArrayCallback {

    void onResult(int errorCode, String errMsg, String[] result);
}
