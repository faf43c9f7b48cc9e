package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.AppMessage;

/** The messages an app sent the user: those to add to the list and those deleted meanwhile. */
public interface IGetAppMessagesCallback {
    void onResult(int errorCode, AppMessage[] messages, AppMessage[] deletedMessages);
}
