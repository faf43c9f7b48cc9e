package com.tencent.wework.multitalk.controller.normal;

import unnamed.CallFragment;

/** The page of a call that talks. */
public class VoipOnCallFragment extends CallFragment {
}
