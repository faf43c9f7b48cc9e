package com.tencent.wework.multitalk.controller.meeting.detail;

/** The base of the meeting detail screens: here the states of a meeting that they show. */
public class VoipMeetingDetailBaseActivity {

    /** The state a meeting's detail is shown in: going on, or about to begin. */
    public enum StateStyle {
        MS_IS_PROGRESS,
        MS_IS_READY_TO_PROGRESS
    }
}
