package com.tencent.wework.multitalk.controller.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.wework.common.controller.SuperActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceCapability;
import unnamed.MemberData;

/** The members of the meeting going on, a row each by name; the call screen's member button opens it. */
public class MeetingCtrlActivity extends SuperActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MeetingCtrlActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        for (MemberData member : DeviceCapability.getActiveSession().getMemberList()) {
            names.add(member.getDisplayName());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        setContentView(list);
    }
}
