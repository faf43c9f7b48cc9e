package com.tencent.wework.foundation.callback;

/** The result code of a request, its message, a number and a list of ids. */
public interface ICommonLongArrayCallback {

    void onResult(int errorCode, String msg, long value, long[] ids);
}
