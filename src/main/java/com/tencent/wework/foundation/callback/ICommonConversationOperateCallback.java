package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.Conversation;

public interface ICommonConversationOperateCallback {

    void onResult(int errorCode, Conversation conversation, String errorMessage);
}
