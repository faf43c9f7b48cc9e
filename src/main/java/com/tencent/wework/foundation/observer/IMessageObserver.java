package com.tencent.wework.foundation.observer;

import com.tencent.wework.foundation.model.Message;

/**
 * Told about one message while it is sent and when its content or state changes; a message item
 * registers itself on the message it shows.
 */
public interface IMessageObserver {
    void onSendProgress(Message message, long progress, long total);

    void onMessageStateChange(Message message, int state);

    void onMsgUpdate(Message message);
}
