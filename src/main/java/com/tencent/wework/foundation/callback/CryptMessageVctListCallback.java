package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.Message;

/** The messages re-encrypted for another conversation's key, or an error code and null. */
public interface CryptMessageVctListCallback {

    void onResult(int errorCode, Message[] msgList);
}
