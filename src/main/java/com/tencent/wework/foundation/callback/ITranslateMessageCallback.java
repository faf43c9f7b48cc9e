package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.Message;

/** The result of translating a text message, with the message holding its translation. */
public interface ITranslateMessageCallback {

    void onResult(int errorCode, String errorMessage, Message message);
}
