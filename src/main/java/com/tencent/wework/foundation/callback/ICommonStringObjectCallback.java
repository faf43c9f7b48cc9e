package com.tencent.wework.foundation.callback;

/** A result code, a message for the user, and any objects the request hands back. */
public interface ICommonStringObjectCallback {

    void onResult(int errorCode, String errMsg, Object[] data);
}
