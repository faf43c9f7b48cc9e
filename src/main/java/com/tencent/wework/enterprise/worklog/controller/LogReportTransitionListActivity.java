package com.tencent.wework.enterprise.worklog.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwJournal;

/** The logs one reporter handed in (or the user handed to them), opened from the reporter list. */
public class LogReportTransitionListActivity extends Activity {

    private static final String EXTRA_MODE = "extra_mode";
    private static final String EXTRA_MINE = "extra_mine";
    private static final String EXTRA_REPORTER_ITEM = "extra_reporter_item";
    private static final String EXTRA_USER_NAME = "extra_user_name";

    public static Intent obtainIntent(Context context, LaunchParams params) {
        Intent intent = new Intent(context, LogReportTransitionListActivity.class);
        intent.putExtra(EXTRA_MODE, params.mode);
        intent.putExtra(EXTRA_MINE, params.mine);
        intent.putExtra(EXTRA_REPORTER_ITEM, params.reporterItem == null ? null : MessageNano.toByteArray(params.reporterItem));
        intent.putExtra(EXTRA_USER_NAME, params.userName);
        return intent;
    }

    /** The list's mode, whether the logs are the user's own, the reporter and their name. */
    public static class LaunchParams {
        public int mode;
        public boolean mine;
        public WwJournal.WorkLogReporterItem reporterItem;
        public String userName;
    }
}
