package com.tencent.wework.customerservice.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The main page of customer group management: the customer groups the user manages. */
public class GroupManagementMainActivity extends Activity {

    public static Intent obtainIntent(Context context) {
        return new Intent(context, GroupManagementMainActivity.class);
    }
}
