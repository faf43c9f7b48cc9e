package com.tencent.wework.foundation.callback;

/** The result code of a request, two numbers and the serialized data it returned. */
public interface ICommonCallback {

    void call(int errorCode, long value1, long value2, byte[] data);
}
