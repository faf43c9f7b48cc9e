package com.tencent.wework.foundation.callback;

/** The result of uploading a file to the file relay: its file id and md5 on success. */
public interface IFtnUploadCallback {

    void onResult(int errorCode, String fileId, String md5);
}
