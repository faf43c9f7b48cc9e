package com.tencent.wework.foundation.callback;

/** The end of a file-transfer download: its result code and the file's id. */
public interface IFtnDownloadCallback {

    void onResult(int result, String fileId);
}
