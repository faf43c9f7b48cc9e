package com.tencent.wework.msg.views;

import android.content.Context;

/** A message row saying a red envelope was opened. */
public class MessageListRedEnvelopeAckItemView extends MessageListRedEnvelopeIncomingItemView {
    public MessageListRedEnvelopeAckItemView(Context context) {
        super(context);
    }
}
