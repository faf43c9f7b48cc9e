package com.tencent.wework.admin.controller;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;

/** The exclusive on-site consulting service for administrators: a plain page that names it. */
public class OnsiteServiceActivity extends SuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setGravity(Gravity.CENTER);
        title.setText("On-site consulting service");
        setContentView(title);
    }
}
