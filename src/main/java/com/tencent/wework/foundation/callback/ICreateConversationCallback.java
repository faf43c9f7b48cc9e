package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.Conversation;

public interface ICreateConversationCallback {

    void onResult(int errorCode, Conversation conversation);
}
