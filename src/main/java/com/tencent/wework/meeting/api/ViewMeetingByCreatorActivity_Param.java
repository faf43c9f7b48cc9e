package com.tencent.wework.meeting.api;

import java.io.Serializable;

/** The meeting whose detail opens for its creator, and the conversation it was booked in. */
public class ViewMeetingByCreatorActivity_Param implements Serializable {
    public long conversationId;
    public long conversationRemoteId;
    public long meetingId;
}
