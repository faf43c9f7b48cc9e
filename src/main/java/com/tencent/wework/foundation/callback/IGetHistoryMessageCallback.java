package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.Message;

public interface IGetHistoryMessageCallback {

    void onResult(int errorCode, Message[] messages);
}
