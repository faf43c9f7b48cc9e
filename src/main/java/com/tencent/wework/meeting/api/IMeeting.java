package com.tencent.wework.meeting.api;

import android.content.Context;
import android.content.Intent;

import com.tencent.wecomponent.MK;

/** The meetings booked in conversations: the screens of a meeting's detail. */
public interface IMeeting {

    static IMeeting get() {
        return MK.service(IMeeting.class);
    }

    /** The detail of a meeting as its creator sees it. */
    Intent obtainIntent_ViewMeetingByCreatorActivity(ViewMeetingByCreatorActivity_Param param, Context context);

    /** The detail of a meeting as one invited to it sees it. */
    Intent obtainIntent_ViewMeetingByUserActivity(ViewMeetingByUserActivity_Param param, Context context);
}
