package com.tencent.wework.moments.controller;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;

import unnamed.MomentsAuthHelper;

/** The welcome to moments, shown until the user goes on to the moments once. */
public class MomentsWelcomeActivity extends SuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.moments_app_name);
        title.setTextSize(20);
        root.addView(title);
        TextView text = new TextView(this);
        text.setText(R.string.moments_welcome);
        root.addView(text);
        Button start = new Button(this);
        start.setId(R.id.moments_welcome_start);
        start.setText(R.string.moments_welcome_start);
        start.setOnClickListener(v -> {
            MomentsAuthHelper.setWelcomeShown(true);
            startActivity(new Intent(this, MomentsMainActivity.class));
            finish();
        });
        root.addView(start);
        setContentView(root);
    }
}
