package com.tencent.wework.meeting.impl;

import android.content.Context;
import android.content.Intent;

import com.tencent.wework.meeting.api.IMeeting;
import com.tencent.wework.meeting.api.ViewMeetingByCreatorActivity_Param;
import com.tencent.wework.meeting.api.ViewMeetingByUserActivity_Param;

/** The meetings booked in conversations: the intents of a meeting's detail screens, carrying their param. */
public class MeetingImpl implements IMeeting {
    private static final String BY_CREATOR_ACTIVITY = "com.tencent.wework.meeting.controller.ViewMeetingByCreatorActivity";
    private static final String BY_USER_ACTIVITY = "com.tencent.wework.meeting.controller.ViewMeetingByUserActivity";

    @Override
    public Intent obtainIntent_ViewMeetingByCreatorActivity(ViewMeetingByCreatorActivity_Param param, Context context) {
        return new Intent().setClassName(context, BY_CREATOR_ACTIVITY).putExtra("data", param);
    }

    @Override
    public Intent obtainIntent_ViewMeetingByUserActivity(ViewMeetingByUserActivity_Param param, Context context) {
        return new Intent().setClassName(context, BY_USER_ACTIVITY).putExtra("data", param);
    }
}
