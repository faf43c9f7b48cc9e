package com.tencent.wework.foundation.callback;

/** The result code of setting up the enterprise an invitation leads to. */
public interface IInitVirtualCorpCallback {

    void onResult(int errorCode);
}
