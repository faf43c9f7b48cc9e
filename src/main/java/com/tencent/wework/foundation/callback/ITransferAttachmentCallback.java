package com.tencent.wework.foundation.callback;

/** The result of moving a mail attachment: 0 and the local path on success, else an error text. */
public interface ITransferAttachmentCallback {

    void onResult(int errorCode, String path, String errMsg);
}
