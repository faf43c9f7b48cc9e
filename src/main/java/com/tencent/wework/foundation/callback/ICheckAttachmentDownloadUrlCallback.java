package com.tencent.wework.foundation.callback;

/** The usable download url of an attachment. */
public interface ICheckAttachmentDownloadUrlCallback {

    void onResult(String downloadUrl);
}
