package com.tencent.wework.homeschool.controller;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.wework.R;

/** Its intent carries nothing, so this screen shows its title. */
public class HomeSchoolNotificationSendGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.home_school_notification_send_guide_title);
        // The theme has no action bar, so the screen shows its title itself.
        TextView title = new TextView(this);
        title.setText(getTitle());
        title.setTextSize(20);
        setContentView(title);
    }
}
