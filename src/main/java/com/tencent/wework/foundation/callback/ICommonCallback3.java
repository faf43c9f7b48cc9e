package com.tencent.wework.foundation.callback;

/** The result code of a request, two numbers, a string and the serialized items it returned. */
public interface ICommonCallback3 {

    void call(int errorCode, long value1, long value2, String value3, byte[][] data);
}
