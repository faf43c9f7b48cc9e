package com.tencent.wework.multitalk.controller;

import android.content.Intent;

import unnamed.ResourceUtils;

/** The call screen of a remote-control call. */
public class VoipRemoteCtrlActivity extends VoipCallActivity {

    /** The remote control's pages: the resolver picks the one the call's state shows. */
    private final unnamed.RemoteCtrlFragmentResolver fragmentResolver = new unnamed.RemoteCtrlFragmentResolver();

    /** The remote side's touches are played on the screen in front from now on, this one first. */
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (unnamed.DeviceCapability.getActiveSession() instanceof unnamed.WwVoipSdkStub) {
            ((unnamed.WwVoipSdkStub) unnamed.DeviceCapability.getActiveSession()).getRemoteCtrlTouchHandler();
        }
    }

    @Override
    public Class<? extends unnamed.VoipFragmentListener> getFragmentClass() {
        return fragmentResolver.getFragmentClass();
    }

    /** The intent that brings this screen up to do action (answer or end the call). */
    public static Intent buildActionIntent(String action) {
        Intent intent = new Intent(ResourceUtils.appContext, VoipRemoteCtrlActivity.class);
        intent.setAction(action);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
