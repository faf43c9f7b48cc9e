package com.tencent.wework.enterprise.attendance.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.foundation.logic.AttendanceService;
import com.tencent.wework.foundation.model.pb.WwAdminAttendance;

/** The attendance statistics as a demo, for an admin whose enterprise has no check-in rule yet. */
public class AttendanceDemoStatisticsActivity extends Activity {

    public static Intent obtainIntent(Context context) {
        return new Intent(context, AttendanceDemoStatisticsActivity.class);
    }

    /** How many check-in rules the enterprise has set up. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.attendance_statistics_title);
        final TextView text = new TextView(this);
        text.setId(R.id.workbench_info);
        AttendanceService.getService().GetAttendOption(new WwAdminAttendance.GetAttendOptionReq(),
                (errorCode, entrance, rules) -> text.setText(getString(R.string.attendance_statistics, rules.length)));
        setContentView(text);
    }
}
