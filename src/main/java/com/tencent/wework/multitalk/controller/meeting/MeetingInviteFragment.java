package com.tencent.wework.multitalk.controller.meeting;

import unnamed.CallFragment;

/** The page of a meeting that invites the user. */
public class MeetingInviteFragment extends CallFragment {
}
