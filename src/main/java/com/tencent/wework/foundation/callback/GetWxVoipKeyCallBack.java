package com.tencent.wework.foundation.callback;

/**
 * Answer to a request for the voice-call key: the error code and the answer's bytes.
 */
public interface GetWxVoipKeyCallBack {
    void onResult(int errCode, byte[] data);
}
