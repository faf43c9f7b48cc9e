package com.tencent.wework.foundation.callback;

/** A list of user ids, with the result code and the server's message. */
public interface IGetUserIdsCallback {

    void onResult(int errorCode, long[] userIds, String msg);
}
