package com.tencent.wework.foundation.callback;

/** The result code of an identity-verification request, and its reply as serialized data. */
public interface IIDVerifyCommonCallback {

    void onResult(int errorCode, byte[] data);
}
