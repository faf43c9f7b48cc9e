package com.tencent.wework.multitalk.controller.normal;

import unnamed.CallFragment;

/** The page of a call placed and not answered yet. */
public class VoipOutCallFragment extends CallFragment {
}
