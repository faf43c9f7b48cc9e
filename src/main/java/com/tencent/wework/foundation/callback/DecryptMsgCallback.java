package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.Message;

/** A message decrypted with a session key: 0 and the plain message. */
public interface DecryptMsgCallback {

    void onResult(int errorCode, Message message);
}
