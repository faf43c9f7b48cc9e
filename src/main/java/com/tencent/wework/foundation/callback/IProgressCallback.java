package com.tencent.wework.foundation.callback;

/** How far a transfer has come: its size and the bytes done. */
public interface IProgressCallback {

    void onProgress(long total, long loaded);
}
