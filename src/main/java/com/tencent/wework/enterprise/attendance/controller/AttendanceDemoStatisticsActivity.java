package com.tencent.wework.enterprise.attendance.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The attendance statistics as a demo, for an admin whose enterprise has no check-in rule yet. */
public class AttendanceDemoStatisticsActivity extends Activity {

    public static Intent obtainIntent(Context context) {
        return new Intent(context, AttendanceDemoStatisticsActivity.class);
    }
}
