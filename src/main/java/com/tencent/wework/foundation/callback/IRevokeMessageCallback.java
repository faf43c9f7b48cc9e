package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.Message;

/** The result of revoking a message: 0 and the message as it stands after the revoke. */
public interface IRevokeMessageCallback {

    void onResult(int errorCode, Message outMsg);
}
