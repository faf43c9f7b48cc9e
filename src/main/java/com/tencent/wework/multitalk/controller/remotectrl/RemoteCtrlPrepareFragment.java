package com.tencent.wework.multitalk.controller.remotectrl;

import unnamed.CallFragment;

/** The page of a remote-control call being prepared. */
public class RemoteCtrlPrepareFragment extends CallFragment {
}
