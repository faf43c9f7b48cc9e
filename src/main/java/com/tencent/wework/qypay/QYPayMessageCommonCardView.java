package com.tencent.wework.qypay;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.BaseMessageItem2;

/** A row of the payment message list: the payment message's summary over its time. */
public class QYPayMessageCommonCardView extends LinearLayout {
    protected final TextView summaryView;
    protected final TextView timeView;

    public QYPayMessageCommonCardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        summaryView = new TextView(context);
        timeView = new TextView(context);
        addView(summaryView);
        addView(timeView);
    }

    public void setItemData(BaseMessageItem2 item) {
        summaryView.setText(item.getSummary());
        timeView.setText(item.getTimeDesc());
    }
}
