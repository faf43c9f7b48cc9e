package com.tencent.wework.customerservice.controller;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.customerservice.api.ICustomerService;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The welcome page of customer group management: what it is, and the button that starts it. */
public class GroupManagementWelcomeActivity extends Activity {

    public static Intent obtainIntent(Context context) {
        return new Intent(context, GroupManagementWelcomeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText(R.string.group_management_welcome);
        root.addView(text);
        Button start = new Button(this);
        start.setId(R.id.group_management_start);
        start.setText(R.string.group_management_start);
        start.setOnClickListener(v -> {
            ICustomerService.get().setButtonClicked_GroupManagementWelcomeActivity();
            startActivity(ICustomerService.get().obtainIntent_GroupManagementMainActivity(this));
            finish();
        });
        root.addView(start);
        setContentView(root);
    }
}
