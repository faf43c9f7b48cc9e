package com.tencent.wework.foundation.callback;

/** The result of accepting a join application: the code, the updated application and the server's message. */
public interface IAcceptApplicationCallback {

    void onResult(int errorCode, byte[] data, String msg);
}
