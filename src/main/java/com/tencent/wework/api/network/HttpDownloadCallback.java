package com.tencent.wework.api.network;

/**
 * End of an HTTP download to a file: success with the URL and file, or an error code (the HTTP
 * status, or 1 for a failure before one).
 */
public interface HttpDownloadCallback {
    void onDownloadSuccess(String url, String filePath);

    void onError(int errcode);
}
