package com.tencent.wework.multitalk.controller.remotectrl;

import unnamed.CallFragment;

/** The page of a remote-control call that controls the other side's screen. */
public class RemoteCtrlPadFragment extends CallFragment {
}
