package com.tencent.wework.foundation.callback;

/** Which users each department holds, serialized, with the result code. */
public interface IGetDepartmentUserIDMapCallback {

    void onResult(int errorCode, byte[] data);
}
