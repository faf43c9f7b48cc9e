package com.tencent.wework.multitalk.controller.remotectrl;

import unnamed.CallFragment;

/** The page of a remote-control call that invites the other side. */
public class RemoteCtrlInviteFragment extends CallFragment {
}
