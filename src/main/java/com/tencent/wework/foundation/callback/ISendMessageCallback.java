package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.Conversation;

public interface ISendMessageCallback {

    void onProgress(Message message, long current, long total);

    void onResult(int errorCode, Conversation conversation, Message message);
}
