package com.tencent.wework.qypay;

import android.content.Context;

/** A row of the payment message list for a payment's acknowledgement. */
public class QYPayMessageListPayAckItemView extends QYPayMessageCommonCardView {
    public QYPayMessageListPayAckItemView(Context context) {
        super(context);
    }
}
