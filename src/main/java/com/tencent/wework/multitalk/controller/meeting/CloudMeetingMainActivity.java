package com.tencent.wework.multitalk.controller.meeting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tencent.wework.foundation.model.pb.VoipConference;

import java.util.ArrayList;
import java.util.List;

import unnamed.ByteStringUtil;
import unnamed.CloudMeetingMainPageRepository;
import unnamed.CloudMeetingRepository;
import unnamed.ListItem3;
import unnamed.MeetingInfoAdapter;
import unnamed.MeetingInfoData;

/**
 * The cloud meeting screen of the workbench: the user's appointed meetings that are not over yet,
 * a row each (MeetingInfoAdapter) with the meeting's theme and its time, as the main page's
 * repository answers them.
 */
public class CloudMeetingMainActivity extends Activity {

    public static Intent obtainIntent(Context context) {
        return new Intent(context, CloudMeetingMainActivity.class);
    }

    private final MeetingInfoAdapter adapter = new MeetingInfoAdapter();
    private final List<VoipConference.MeetingAppoint> appoints = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        setContentView(list);
        // A meeting's row opens its detail: the creator's, a member's, or the page of one that is over.
        adapter.setListener2(new unnamed.ListAdapter2.ItemListener() {
            @Override
            public void onItemClick(int position, int type, android.view.View view, android.view.View itemView, unnamed.ItemHolder holder) {
                if (position >= 0 && position < appoints.size()) {
                    unnamed.MeetingHelper.jumpToDetailActivity(CloudMeetingMainActivity.this, appoints.get(position).meetingId, appoints.get(position).providerType);
                }
            }

            @Override
            public void onItemLongClick(int position, int type, android.view.View view, android.view.View itemView, unnamed.ItemHolder holder) {
            }
        });
        CloudMeetingMainPageRepository.INSTANCE.fetchMainPageList(true, rsp -> {
            showMeetings(rsp);
            return null;
        }, (code, detail) -> null);
    }

    /** A null answer (the request failed) leaves the list empty. */
    private void showMeetings(VoipConference.GetMeetingAppointListRsp rsp) {
        List<ListItem3<?>> rows = new ArrayList<>();
        appoints.clear();
        if (rsp != null && rsp.appointList != null) {
            for (VoipConference.MeetingAppoint appoint : rsp.appointList) {
                appoints.add(appoint);
                String time = CloudMeetingRepository.INSTANCE.formatDateRange(appoint.beginTime, appoint.endTime);
                rows.add(new MeetingInfoData(ByteStringUtil.toUtf8String(appoint.theme), time, null, null, null, null, null));
            }
        }
        adapter.setList(rows);
    }
}
