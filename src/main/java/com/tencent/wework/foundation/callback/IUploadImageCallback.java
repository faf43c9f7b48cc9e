package com.tencent.wework.foundation.callback;

/** The address of the uploaded image, with the result code. */
public interface IUploadImageCallback {

    void onResult(int errorCode, String url);
}
