package com.tencent.wework.foundation.callback;

/** The enterprises of the account, as serialized list data, with the result code. */
public interface IGetCorpInfoListCallback {

    void onResult(int errorCode, byte[] data);
}
