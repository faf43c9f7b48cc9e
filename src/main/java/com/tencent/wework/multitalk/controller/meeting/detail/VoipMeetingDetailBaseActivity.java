package com.tencent.wework.multitalk.controller.meeting.detail;

import com.tencent.wework.common.controller.SuperActivity;

/**
 * The base of the meeting detail screens: the appointment they are opened with (its bytes in
 * EXTRA_APPOINT) and the states of a meeting that they show.
 */
public class VoipMeetingDetailBaseActivity extends SuperActivity {

    static final String EXTRA_APPOINT = "extra_appoint";

    /** The state a meeting's detail is shown in: going on, or about to begin. */
    public enum StateStyle {
        MS_IS_PROGRESS,
        MS_IS_READY_TO_PROGRESS
    }
}
