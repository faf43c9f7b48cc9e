package com.tencent.wework.msg.controller;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;

/** The conversation with the app's own customer service (feedback), opened from a link: its title and where it was opened from ("source"). */
public class WeixinCustomerServiceConversationActivity extends SuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(com.tencent.wework.R.string.weixin_customer_service_title);
        TextView source = new TextView(this);
        source.setText(getString(com.tencent.wework.R.string.weixin_customer_service_source, getIntent().getIntExtra("source", 0)));
        page.addView(title);
        page.addView(source);
        setContentView(page);
    }
}
