package com.tencent.wework.foundation.observer;

/**
 * Told when the red-envelope service receives a control message from the server (a serialized
 * HongBaoSysMsgContent), or a red envelope (its id) paid for.
 */
public interface IRedEnvelopesServiceObserver {
    void onRecvHongBaoControlMsg(byte[] msg_buf);

    void onRecvHongBaoMsg(String hongbaoid);
}
