package com.tencent.wework.clouddisk.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/** The cloud disk as the feed of its files' changes, opened at a feed (null: the newest). */
public class CloudDiskFeedListActivity extends Activity {

    private static final String EXTRA_FEED_ID = "extra_feed_id";

    public static Intent obtainIntent(Context context, String feedId) {
        Intent intent = new Intent(context, CloudDiskFeedListActivity.class);
        intent.putExtra(EXTRA_FEED_ID, feedId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(com.tencent.wework.R.string.cloud_disk_app_name);
        setContentView(title);
    }
}
