package com.tencent.wework.msg.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.text.TextUtils;

import com.tencent.wework.foundation.model.pb.WwMail;

import unnamed.BaseMessageItem2;
import unnamed.MailUtil;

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
        // a mail's tip says who sent it and its subject
        WwMail.NewMailTips tips = messageItem.getNewMailTips();
        contentView.setText(tips == null ? messageItem.getContentText()
                : TextUtils.concat(MailUtil.getSenderName(tips), ": ", MailUtil.getSubject(tips)));
    }
}
