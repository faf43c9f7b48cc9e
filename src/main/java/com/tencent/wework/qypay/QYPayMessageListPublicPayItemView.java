package com.tencent.wework.qypay;

import android.content.Context;

import unnamed.BaseMessageItem2;
import unnamed.ConversationItem2;

/** A row of the payment message list for a payment to the corp's public account. */
public class QYPayMessageListPublicPayItemView extends QYPayMessageCommonCardView {
    public QYPayMessageListPublicPayItemView(Context context) {
        super(context);
    }

    public void setData(ConversationItem2 conversation, BaseMessageItem2 item) {
        setItemData(item);
    }
}
