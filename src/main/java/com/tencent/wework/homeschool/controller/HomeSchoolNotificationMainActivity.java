package com.tencent.wework.homeschool.controller;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.homeschool.api.HomeSchoolAppData;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListItem;

import unnamed.HomeSchoolAppAdapter;
import unnamed.HomeSchoolAppAdapterProvider;
import unnamed.HomeSchoolManager;
import unnamed.HomeSchoolWindowApplicationItemAdapter;

/**
 * The home-school page that the notice app opens: the school's enabled apps, at most five in the
 * row (HomeSchoolAppAdapter), and all of them in the window's list under it
 * (HomeSchoolAppAdapterProvider).
 */
public class HomeSchoolNotificationMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.home_school_notification_title);
        HomeSchoolAppAdapter adapter = new HomeSchoolAppAdapter(this);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        HomeSchoolAppAdapterProvider provider = new HomeSchoolAppAdapterProvider();
        HomeSchoolWindowApplicationItemAdapter windowAdapter = provider.initHomeSchoolWindowApplicationItemAdapter(this);
        ListView window = new ListView(this);
        window.setAdapter(windowAdapter);
        TextView windowTitle = new TextView(this);
        windowTitle.setText(R.string.home_school_window_apps);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(windowTitle);
        layout.addView(window, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        HomeSchoolManager.getInstance().getAppDataList((errCode, appDataList) -> {
            adapter.setAppList(appDataList);
            adapter.notifyDataSetChanged();
            List<BaseListItem> items = new ArrayList<>();
            for (HomeSchoolAppData app : appDataList == null ? new ArrayList<HomeSchoolAppData>() : appDataList) {
                BaseListItem item = new BaseListItem();
                item.setTitle(app.getTitle());
                item.setImage(app.getImage(), 0);
                items.add(item);
            }
            provider.updateHomeSchoolAppItems(windowAdapter, items);
        });
    }
}
