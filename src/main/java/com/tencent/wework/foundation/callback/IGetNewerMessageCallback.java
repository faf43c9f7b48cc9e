package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.Message;

public interface IGetNewerMessageCallback {

    void onResult(int errorCode, Message[] messages);
}
