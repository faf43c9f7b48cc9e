package com.tencent.wework.multitalk.controller.meeting;

import unnamed.CallFragment;

/** The page of a meeting whose member shares a document. */
public class MeetingShareDocFragment extends CallFragment {
}
