package com.tencent.wework.foundation.callback;

/** The computers the account is signed in on: each one serialized, how many, and the extra data of the answer. */
public interface IQueryMultiPcStateCallback {

    void onResult(int errorCode, byte[][] devices, int count, byte[] data);
}
