package com.tencent.wework.qydisk.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The settings of one space of the enterprise disk: which space it is.
 */
public class QyDiskSettingActivity extends Activity {
    private static final String EXTRA_SPACE_ID = "extra_space_id";

    public static Intent createIntent(Context context, String spaceId) {
        Intent intent = new Intent(context, QyDiskSettingActivity.class);
        intent.putExtra(EXTRA_SPACE_ID, spaceId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView spaceView = new TextView(this);
        spaceView.setText(getIntent().getStringExtra(EXTRA_SPACE_ID));
        setContentView(spaceView);
    }
}
