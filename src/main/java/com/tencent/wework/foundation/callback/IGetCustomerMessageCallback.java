package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.Message;

/** Hears a page of the history messages of a customer conversation. */
public interface IGetCustomerMessageCallback {

    void onResult(int errorCode, Message[] messages);
}
