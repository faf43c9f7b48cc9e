package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.Message;

/** A message of a conversation decrypted with the conversation's key: 0 and the plain message. */
public interface DecryptConvMessageCallback {

    void onResult(int errorCode, Message message);
}
