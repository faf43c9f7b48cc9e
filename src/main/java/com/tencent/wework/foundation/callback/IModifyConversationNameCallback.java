package com.tencent.wework.foundation.callback;

/** The result code of renaming a conversation. */
public interface IModifyConversationNameCallback {

    void onResult(int errorCode);
}
