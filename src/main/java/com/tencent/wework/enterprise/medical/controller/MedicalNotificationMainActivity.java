package com.tencent.wework.enterprise.medical.controller;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.wework.R;

/** The medical notification app's main page, opened from its workbench app. */
public class MedicalNotificationMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.medical_notification_title);
        TextView text = new TextView(this);
        text.setId(R.id.workbench_info);
        text.setText(R.string.medical_notification_title);
        setContentView(text);
    }
}
