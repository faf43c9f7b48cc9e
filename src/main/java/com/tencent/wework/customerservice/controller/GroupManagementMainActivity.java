package com.tencent.wework.customerservice.controller;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.foundation.logic.WxTimelineService;
import com.tencent.wework.foundation.model.pb.WwCustomer;

import java.util.ArrayList;
import java.util.List;

import unnamed.ServiceGroupItem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The main page of customer group management: the customer groups the user manages. */
public class GroupManagementMainActivity extends Activity {

    public static Intent obtainIntent(Context context) {
        return new Intent(context, GroupManagementMainActivity.class);
    }

    /** The groups at the top, each with who manages it. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.group_management_join_title);
        title.setTextSize(20);
        root.addView(title);
        ListView list = new ListView(this);
        root.addView(list);
        setContentView(root);
        WxTimelineService.getWxTimelineService().GetServiceGroupListByParentId(0L, (retCode, groups) -> {
            List<String> rows = new ArrayList<>();
            for (WwCustomer.ServiceGroupData group : groups) {
                ServiceGroupItem item = new ServiceGroupItem(group);
                item.setViewType(1);
                rows.add(item.getTitle() + "\n" + item.getSecondaryText());
            }
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        });
    }
}
