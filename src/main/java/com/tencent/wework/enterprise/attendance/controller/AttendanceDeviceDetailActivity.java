package com.tencent.wework.enterprise.attendance.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import unnamed.AttendanceDeviceParam;

/** The page of one attendance device (a check-in machine), opened with the device's id. */
public class AttendanceDeviceDetailActivity extends Activity {

    private static final String EXTRA_PARAM = "extra_param";

    public static Intent obtainIntent(Context context, AttendanceDeviceParam param) {
        return new Intent(context, AttendanceDeviceDetailActivity.class).putExtra(EXTRA_PARAM, param);
    }
}
