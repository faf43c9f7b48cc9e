package com.tencent.wework.customerservice.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The main page of the enterprise's customer service (its app), for the members who serve. */
public class CustomerServiceMainActivity extends Activity {

    private static final String EXTRA_APP_ID = "extra_app_id";

    public static Intent obtainIntent(Context context, long appId) {
        Intent intent = new Intent(context, CustomerServiceMainActivity.class);
        intent.putExtra(EXTRA_APP_ID, appId);
        return intent;
    }
}
