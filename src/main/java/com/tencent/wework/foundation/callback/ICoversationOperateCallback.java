package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.Conversation;

/** Told how a change to a conversation's settings went: the error (0 done) and the conversation as it is now. */
public interface ICoversationOperateCallback {
    void onResult(int errorCode, Conversation conversation);
}
