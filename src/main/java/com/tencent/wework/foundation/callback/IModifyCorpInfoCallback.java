package com.tencent.wework.foundation.callback;

/** The enterprise information after a change, serialized, with the result code. */
public interface IModifyCorpInfoCallback {

    void onResult(int errorCode, byte[] data);
}
