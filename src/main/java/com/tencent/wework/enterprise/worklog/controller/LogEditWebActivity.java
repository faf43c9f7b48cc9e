package com.tencent.wework.enterprise.worklog.controller;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import unnamed.ResourceUtils;

/** The web editor of a new work log of a template (event type) at the server's create address. */
public class LogEditWebActivity extends android.app.Activity {

    private static final String EXTRA_EVENT_TYPE = "extra_event_type";
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_CREATE = "extra_create";
    private static final String EXTRA_FROM_NOTIFY = "extra_from_notify";

    public static Intent obtainIntent(int eventType, String title, String url, boolean create, boolean fromNotify) {
        Intent intent = new Intent(ResourceUtils.appContext, LogEditWebActivity.class);
        intent.putExtra(EXTRA_EVENT_TYPE, eventType);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_CREATE, create);
        intent.putExtra(EXTRA_FROM_NOTIFY, fromNotify);
        return intent;
    }

    /** The template's name and the address of its web editor. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        TextView text = new TextView(this);
        text.setId(com.tencent.wework.R.id.workbench_info);
        text.setText(getIntent().getStringExtra(EXTRA_TITLE) + "\n" + getIntent().getStringExtra(EXTRA_URL));
        setContentView(text);
    }
}
