package com.tencent.wework.enterprise.worklog.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The work log tabs (logs received, sent, to write); started at a message's log or plainly. */
public class LogTabActivity extends Activity {

    private static final String EXTRA_MSG_CREATE_TIME = "extra_msg_create_time";
    private static final String EXTRA_MSG_ID = "extra_msg_id";
    private static final String EXTRA_STATE = "extra_state";

    public static Intent obtainIntent(Context context, Param param) {
        Intent intent = new Intent(context, LogTabActivity.class);
        intent.putExtra(EXTRA_MSG_CREATE_TIME, param.msgCreateTime);
        intent.putExtra(EXTRA_MSG_ID, param.msgId);
        intent.putExtra(EXTRA_STATE, param.state);
        return intent;
    }

    /** Where the tabs open: the message (its time and id) that led there, and the tab (state). */
    public static class Param {
        public int msgCreateTime;
        public long msgId;
        public int state;
    }
}
