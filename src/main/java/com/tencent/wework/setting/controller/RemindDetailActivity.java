package com.tencent.wework.setting.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.foundation.model.Remind;

import unnamed.RemindItem;
import unnamed.ResourceUtils;

/** One remind: when it rings (date and time) and what it says. */
public class RemindDetailActivity extends Activity {
    private static final String EXTRA_REMIND = "extra_remind";

    public static Intent makeIntent(Remind remind) {
        Intent intent = new Intent(ResourceUtils.appContext, RemindDetailActivity.class);
        intent.putExtra(EXTRA_REMIND, remind);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView timeView = new TextView(this);
        TextView contentView = new TextView(this);
        content.addView(timeView);
        content.addView(contentView);
        setContentView(content);
        Remind remind = getIntent().getParcelableExtra(EXTRA_REMIND);
        if (remind != null) {
            RemindItem item = new RemindItem(remind);
            timeView.setText(item.getDate() + " " + item.getTime());
            contentView.setText(item.getContent());
        }
    }
}
