package com.tencent.wework.multitalk.controller.normal;

import unnamed.CallFragment;

/** The page of a call whose member shares a document. */
public class VoipShareDocFragment extends CallFragment {
}
