package com.tencent.wework.enterprise.worklog.controller;

import android.content.Intent;

import unnamed.ResourceUtils;

/** The editor of a new work log written in the app (rich text). */
public class LogEditActivity extends android.app.Activity {

    private static final String EXTRA_FROM_NOTIFY = "extra_from_notify";

    public static Intent createIntent(boolean fromNotify) {
        Intent intent = new Intent(ResourceUtils.appContext, LogEditActivity.class);
        intent.putExtra(EXTRA_FROM_NOTIFY, fromNotify);
        return intent;
    }
}
