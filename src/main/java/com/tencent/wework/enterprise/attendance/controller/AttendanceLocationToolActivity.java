package com.tencent.wework.enterprise.attendance.controller;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.wework.R;

/** The check-in location tool, opened by the scanned code of a location warning. */
public class AttendanceLocationToolActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.attendance_location_tool_title);
        TextView text = new TextView(this);
        text.setId(R.id.workbench_info);
        text.setText(R.string.attendance_location_tool_info);
        setContentView(text);
    }
}
