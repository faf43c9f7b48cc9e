package com.tencent.wework.enterprise.attendance.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.foundation.logic.AttendanceService;
import com.tencent.wework.foundation.model.pb.WwAdminAttendance;

import unnamed.StringUtil;
import com.tencent.wework.enterprise.attendance.api.AttendanceActivity2_Param;

/** The attendance page (check in, the rules), opened with what AttendanceActivity2_Param says. */
public class AttendanceActivity2 extends Activity {

    private static final String EXTRA_PARAM = "extra_param";

    /** The page's tabs: check in, statistics and settings. */
    public static final int INDEX_SETTING = 2;

    public static Intent obtainIntent(Context context, AttendanceActivity2_Param param) {
        Intent intent = new Intent(context, AttendanceActivity2.class);
        intent.putExtra(EXTRA_PARAM, param);
        return intent;
    }

    /** The tab it opens at and where it came from, and the enterprise's check-in rules. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AttendanceActivity2_Param param = (AttendanceActivity2_Param) getIntent().getSerializableExtra(EXTRA_PARAM);
        setTitle(R.string.attendance_title);
        final TextView text = new TextView(this);
        text.setId(R.id.workbench_info);
        final StringBuilder rows = new StringBuilder(getString(R.string.attendance_param,
                param == null ? 0 : param.tabIndex, param == null ? 0 : param.from,
                getString(param != null && param.isBeingReporter ? R.string.attendance_reporter : R.string.attendance_member)));
        AttendanceService.getService().GetAttendOption(new WwAdminAttendance.GetAttendOptionReq(), (errorCode, entrance, rules) -> {
            for (WwAdminAttendance.CheckinRule rule : rules) {
                rows.append('\n').append(StringUtil.bytesToString(rule.name));
            }
        });
        text.setText(rows);
        setContentView(text);
    }
}
