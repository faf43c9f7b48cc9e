package com.tencent.wework.enterprise.attendance.controller;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.wework.R;

import unnamed.AttendanceWifiParams;

/** The check-in Wi-Fi's information, opened by the scanned code of a Wi-Fi warning (its scene). */
public class AttendanceWifiInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AttendanceWifiParams params = (AttendanceWifiParams) getIntent().getSerializableExtra("extra_param");
        setTitle(R.string.attendance_wifi_info_title);
        TextView text = new TextView(this);
        text.setId(R.id.workbench_info);
        text.setText(getString(R.string.attendance_wifi_info, params == null ? 0 : params.scene));
        setContentView(text);
    }
}
