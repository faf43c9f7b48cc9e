package com.tencent.wework.foundation.callback;

/** The enterprises of the account, serialized, with the result code and the server's message. */
public interface IGetCorpInfoListCommonCallback {

    void onResult(int errorCode, String msg, byte[] data);
}
