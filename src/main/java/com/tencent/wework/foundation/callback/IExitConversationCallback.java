package com.tencent.wework.foundation.callback;

/** The result code of leaving a conversation. */
public interface IExitConversationCallback {

    void onResult(int errorCode);
}
