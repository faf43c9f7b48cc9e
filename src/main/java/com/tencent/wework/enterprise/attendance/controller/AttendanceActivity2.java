package com.tencent.wework.enterprise.attendance.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
}
