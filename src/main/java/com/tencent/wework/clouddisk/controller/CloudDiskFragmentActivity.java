package com.tencent.wework.clouddisk.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The cloud disk's main page: its spaces and files. */
public class CloudDiskFragmentActivity extends Activity {

    public static Intent obtainIntent(Context context) {
        return new Intent(context, CloudDiskFragmentActivity.class);
    }
}
