package com.tencent.wework.qypay;

import android.content.Context;

/** A row of the payment message list for a bill receipt naming the staff. */
public class PayBillReceiptStaffInfoMessageItemView extends QYPayMessageCommonCardView {
    public PayBillReceiptStaffInfoMessageItemView(Context context) {
        super(context);
    }
}
