package com.tencent.wework.foundation.callback;

/** The join-application records of the enterprise, serialized, with the result code. */
public interface IApplicationRecordCallback {

    void onResult(int errorCode, byte[] data);
}
