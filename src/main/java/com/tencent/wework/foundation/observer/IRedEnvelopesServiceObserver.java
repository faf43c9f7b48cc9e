package com.tencent.wework.foundation.observer;

/**
 * Told when the red-envelope service receives a control message from the server (a serialized
 * HongBaoSysMsgContent).
 */
public interface IRedEnvelopesServiceObserver {
    void onRecvHongBaoControlMsg(byte[] msg_buf);
}
