package com.tencent.wework.foundation.callback;

/** The result code of turning the trial enterprise into a real one. */
public interface ICreateRealCorpCallback {

    void onResult(int errorCode);
}
