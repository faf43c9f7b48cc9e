package com.tencent.wework.homeschool.controller;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.wework.R;

/** Its intent carries nothing, so this screen shows its title. */
public class HomeSchoolNotificationSendNoAuthorityActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.home_school_notification_no_authority_title);
    }
}
