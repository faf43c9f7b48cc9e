package com.tencent.wework.homeschool.controller;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.wework.R;

/** Its intent carries nothing, so this screen shows its title. */
public class HomeSchoolNotificationSendGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.home_school_notification_send_guide_title);
    }
}
