package com.tencent.wework.msg.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.BaseMessageItem2;

/** A mail that came to the user's mailbox, as a row of the mail messages: when it came and what it says. */
public class MailMessageListItemView extends LinearLayout {

    private final TextView timeView;
    private final TextView contentView;

    public MailMessageListItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        timeView = new TextView(context);
        contentView = new TextView(context);
        addView(timeView);
        addView(contentView);
    }

    public void setItemData(BaseMessageItem2 messageItem) {
        timeView.setText(messageItem.getTimeDesc());
        contentView.setText(messageItem.getContentText());
    }
}
