package com.tencent.wework.msg.api;

import android.content.Context;
import android.content.Intent;

import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.callback.ISendMessageCallback;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

/** The messages component: sends messages and marks them read. */
public interface IMsg {

    static IMsg get() {
        return MK.service(IMsg.class);
    }

    /** Sends rich text in the conversation of this local id; false when it cannot be sent. */
    boolean sendTextualMessage(Context context, long conversationId, WwRichmessage.RichMessage richMessage,
                               SendExtraInfo extraInfo, ISendMessageCallback callback);

    /** False (with a word to the user) when the conversation cannot take messages now. */
    boolean checkMessageSendValidity(Context context, long conversationId);

    /** The rich text the picker put into the intent, or null. */
    WwRichmessage.RichMessage parseRichMessage(Intent intent);

    void markMsgRead(long conversationId, long messageId, int messageSubId);

    void markVoiceMsgRead(long conversationId, long messageId, int messageSubId);
}
