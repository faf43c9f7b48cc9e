package com.tencent.wework.foundation.callback;

/** The result code of a request, a string and the serialized data it returned. */
public interface ICommonResultDataISBsCallback {

    void onResult(int errorCode, String value, byte[] data);
}
