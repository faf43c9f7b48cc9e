package com.tencent.wework.multitalk.controller.remotectrl;

import unnamed.CallFragment;

/** The page of a remote-control call that waits for the other side. */
public class RemoteCtrlWaitFragment extends CallFragment {
}
