package com.tencent.wework.enterprise.apply.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import unnamed.ApprovalGroupParam;

/** The approval groups: the kinds of application one can hand in. */
public class ApprovalGroupActivity extends Activity {

    private static final String EXTRA_PARAM = "extra_param";

    public static Intent obtainIntent(Context context, ApprovalGroupParam param) {
        Intent intent = new Intent(context, ApprovalGroupActivity.class);
        intent.putExtra(EXTRA_PARAM, param);
        return intent;
    }
}
