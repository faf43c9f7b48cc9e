package com.tencent.wework.clouddisk.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The cloud disk as the feed of its files' changes, opened at a feed (null: the newest). */
public class CloudDiskFeedListActivity extends Activity {

    private static final String EXTRA_FEED_ID = "extra_feed_id";

    public static Intent obtainIntent(Context context, String feedId) {
        Intent intent = new Intent(context, CloudDiskFeedListActivity.class);
        intent.putExtra(EXTRA_FEED_ID, feedId);
        return intent;
    }
}
