package com.tencent.wework.multitalk.controller.meeting.cloudmeeting.view;

/** A cloud meeting's row in the meeting lists: here the states of style it shows. */
public class CommonCloudMeetingItemView {

    /** The style a meeting row takes from its state. */
    public enum StateStyle {
        MMS_NONE
    }
}
