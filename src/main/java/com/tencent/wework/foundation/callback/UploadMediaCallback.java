package com.tencent.wework.foundation.callback;

/**
 * Answer of a JS API media upload: an error code (0 on success) and the id of the uploaded
 * media, empty on failure.
 */
public interface UploadMediaCallback {
    void onResult(int errCode, String mediaId);
}
