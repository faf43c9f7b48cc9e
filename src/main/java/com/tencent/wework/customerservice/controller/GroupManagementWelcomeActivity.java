package com.tencent.wework.customerservice.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The welcome page of customer group management: what it is, and the button that starts it. */
public class GroupManagementWelcomeActivity extends Activity {

    public static Intent obtainIntent(Context context) {
        return new Intent(context, GroupManagementWelcomeActivity.class);
    }
}
