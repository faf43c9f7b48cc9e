package com.tencent.wework.homeschool.controller;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.tencent.wework.R;

import unnamed.HomeSchoolAppAdapter;
import unnamed.HomeSchoolManager;

/** The home-school page that the notice app opens: the school's enabled apps (HomeSchoolAppAdapter). */
public class HomeSchoolNotificationMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.home_school_notification_title);
        HomeSchoolAppAdapter adapter = new HomeSchoolAppAdapter(this);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        setContentView(list);
        HomeSchoolManager.getInstance().getAppDataList((errCode, appDataList) -> {
            adapter.setAppList(appDataList);
            adapter.notifyDataSetChanged();
        });
    }
}
