package com.tencent.wework.foundation.callback;

/** The administrators of the enterprise, serialized, with the result code. */
public interface IGetCorpAdminInfoCallback {

    void onResult(int errorCode, byte[] data);
}
