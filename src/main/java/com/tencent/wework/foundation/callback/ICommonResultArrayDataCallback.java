package com.tencent.wework.foundation.callback;

/** The result code of a request and the serialized items it returned. */
public interface ICommonResultArrayDataCallback {

    void onResult(int errorCode, byte[][] data);
}
