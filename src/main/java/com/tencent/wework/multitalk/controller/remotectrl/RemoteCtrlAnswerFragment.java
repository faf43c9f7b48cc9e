package com.tencent.wework.multitalk.controller.remotectrl;

import unnamed.CallFragment;

/** The page of a remote-control call that asks the user to answer. */
public class RemoteCtrlAnswerFragment extends CallFragment {
}
