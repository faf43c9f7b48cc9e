package com.tencent.wework.msg.views;

import android.content.Context;

/** A message row of a gift of money (lishi), shown as a red envelope row. */
public class MessageListLishiItemView extends MessageListRedEnvelopeIncomingItemView {
    public MessageListLishiItemView(Context context) {
        super(context);
    }
}
