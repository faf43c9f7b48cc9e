package com.tencent.wework.foundation.callback;

/** Bytes done so far of a file-transfer download. */
public interface IFtnProgressCallback {

    void onProgress(String fileId, int curSize, int totalSize);
}
