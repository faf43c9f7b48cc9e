package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.Conversation;

/** Told how removing members from a group went: the error (0 done), the conversation and the server's message. */
public interface IRemoveMembersCallback {
    void onResult(int errorCode, Conversation conversation, String errorMessage);
}
