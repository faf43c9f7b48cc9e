package com.tencent.wework.foundation.callback;

/**
 * Answer of the server's check of a red envelope's payment.
 */
public interface IRedEnvelopesCheckPayCallback {
    void onResult(boolean success, int errcode);
}
