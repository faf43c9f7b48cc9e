package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.Conversation;

/** Hears the customer conversations of an inner customer-service conversation. */
public interface IGetCustomerConversationCallback {

    void onResult(int errorCode, Conversation[] conversations);
}
