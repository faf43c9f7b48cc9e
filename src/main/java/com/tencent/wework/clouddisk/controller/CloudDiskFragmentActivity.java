package com.tencent.wework.clouddisk.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/** The cloud disk's main page: its spaces and files. */
public class CloudDiskFragmentActivity extends Activity {

    public static Intent obtainIntent(Context context) {
        return new Intent(context, CloudDiskFragmentActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(com.tencent.wework.R.string.cloud_disk_app_name);
        setContentView(title);
    }
}
