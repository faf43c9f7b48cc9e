package com.tencent.wework.foundation.callback;

/** The result code of a request, the server's message and the serialized data it returned. */
public interface ICommonPbDataCallback {

    void onResult(int errorCode, String errorMsg, byte[] data);
}
