package com.tencent.wework.foundation.callback;

/** The result code of setting whether the user's web password check has passed. */
public interface ICheckUserPassCallback {

    void onResult(int errorCode);
}
