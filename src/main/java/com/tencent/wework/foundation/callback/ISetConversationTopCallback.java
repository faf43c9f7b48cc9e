package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.Conversation;

/** Told how pinning a conversation to the top (or unpinning it) went: the error (0 done) and the conversation. */
public interface ISetConversationTopCallback {
    void onResult(int errorCode, Conversation conversation);
}
