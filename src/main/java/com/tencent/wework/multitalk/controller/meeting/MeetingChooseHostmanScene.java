package com.tencent.wework.multitalk.controller.meeting;

/**
 * Why the host of a meeting is being chosen: to hand the role over, or to hand it over on leaving.
 */
public enum MeetingChooseHostmanScene {
    CHANGE_HOST,
    CHANGE_HOST_EXIT
}
