package com.tencent.wework.qypay;

import android.content.Context;

/** A row of the payment message list for a plain payment message. */
public class QYPayMessageListPayPureItemView extends QYPayMessageCommonCardView {
    public QYPayMessageListPayPureItemView(Context context) {
        super(context);
    }
}
