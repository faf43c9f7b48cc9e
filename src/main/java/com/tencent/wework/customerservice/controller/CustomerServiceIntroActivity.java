package com.tencent.wework.customerservice.controller;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The introduction (welcome) page of the enterprise's customer service. */
public class CustomerServiceIntroActivity extends Activity {

    public static Intent obtainIntent(Context context) {
        return new Intent(context, CustomerServiceIntroActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.customer_service_main_title);
        title.setTextSize(20);
        root.addView(title);
        TextView intro = new TextView(this);
        intro.setText(R.string.customer_service_intro);
        root.addView(intro);
        setContentView(root);
    }
}
