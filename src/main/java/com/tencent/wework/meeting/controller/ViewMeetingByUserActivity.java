package com.tencent.wework.meeting.controller;

import android.os.Bundle;

import com.tencent.wework.meeting.api.ViewMeetingByUserActivity_Param;
import com.tencent.wework.multitalk.controller.meeting.detail.VoipMeetingDetailBaseActivity;

/**
 * The detail of a meeting booked in a conversation, as one invited to it sees it: the meeting of the
 * param's id (extra "data") and its members.
 */
public class ViewMeetingByUserActivity extends VoipMeetingDetailBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ViewMeetingByUserActivity_Param param = (ViewMeetingByUserActivity_Param) getIntent().getSerializableExtra("data");
        if (param != null) {
            useAppointOfMeeting(param.meetingId);
        }
        super.onCreate(savedInstanceState);
    }
}
