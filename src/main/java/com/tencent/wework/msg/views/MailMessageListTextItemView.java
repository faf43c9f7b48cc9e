package com.tencent.wework.msg.views;

import android.content.Context;

/** A text row of the mail messages (the mailbox's notices), laid out as an incoming text message. */
public class MailMessageListTextItemView extends MessageListIncomingTextItemView {

    public MailMessageListTextItemView(Context context) {
        super(context);
    }
}
