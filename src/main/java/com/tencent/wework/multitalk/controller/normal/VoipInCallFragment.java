package com.tencent.wework.multitalk.controller.normal;

import unnamed.CallFragment;

/** The page of a call that rings: an incoming invitation. */
public class VoipInCallFragment extends CallFragment {
}
