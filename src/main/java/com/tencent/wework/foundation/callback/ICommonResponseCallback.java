package com.tencent.wework.foundation.callback;

/** The local and the server's result codes of a request and the serialized response. */
public interface ICommonResponseCallback {

    void onResult(int localErrorCode, int serverErrorCode, byte[] data);
}
