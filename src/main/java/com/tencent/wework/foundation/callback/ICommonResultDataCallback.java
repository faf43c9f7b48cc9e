package com.tencent.wework.foundation.callback;

/** The result code of a request and the serialized data it returned. */
public interface ICommonResultDataCallback {

    void onResult(int errorCode, byte[] data);
}
