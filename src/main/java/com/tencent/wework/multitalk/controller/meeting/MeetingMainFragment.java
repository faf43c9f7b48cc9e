package com.tencent.wework.multitalk.controller.meeting;

import unnamed.CallFragment;

/** The main page of a meeting. */
public class MeetingMainFragment extends CallFragment {
}
