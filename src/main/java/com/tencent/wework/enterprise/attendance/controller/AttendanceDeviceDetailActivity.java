package com.tencent.wework.enterprise.attendance.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.foundation.logic.AttendanceService;

import unnamed.AttendanceDeviceParam;

/** The page of one attendance device (a check-in machine), opened with the device's id. */
public class AttendanceDeviceDetailActivity extends Activity {

    private static final String EXTRA_PARAM = "extra_param";

    public static Intent obtainIntent(Context context, AttendanceDeviceParam param) {
        return new Intent(context, AttendanceDeviceDetailActivity.class).putExtra(EXTRA_PARAM, param);
    }

    /** The device's id and name. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AttendanceDeviceParam param = (AttendanceDeviceParam) getIntent().getSerializableExtra(EXTRA_PARAM);
        long deviceId = param == null ? 0L : param.deviceId;
        String name = AttendanceService.getService().GetDeviceName(deviceId);
        setTitle(R.string.attendance_device_title);
        TextView text = new TextView(this);
        text.setId(R.id.workbench_info);
        text.setText(getString(R.string.attendance_device, name == null ? getString(R.string.attendance_device_unknown) : name, deviceId));
        setContentView(text);
    }
}
