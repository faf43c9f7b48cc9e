package com.tencent.wework.meeting.controller;

import android.os.Bundle;

import com.tencent.wework.meeting.api.ViewMeetingByCreatorActivity_Param;
import com.tencent.wework.multitalk.controller.meeting.detail.VoipMeetingDetailBaseActivity;

/**
 * The detail of a meeting booked in a conversation, as its creator sees it: the meeting of the
 * param's id (extra "data") and its members.
 */
public class ViewMeetingByCreatorActivity extends VoipMeetingDetailBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ViewMeetingByCreatorActivity_Param param = (ViewMeetingByCreatorActivity_Param) getIntent().getSerializableExtra("data");
        if (param != null) {
            useAppointOfMeeting(param.meetingId);
        }
        super.onCreate(savedInstanceState);
    }
}
