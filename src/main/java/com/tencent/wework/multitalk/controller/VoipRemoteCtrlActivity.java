package com.tencent.wework.multitalk.controller;

import android.content.Intent;

import unnamed.ResourceUtils;

/** The call screen of a remote-control call. */
public class VoipRemoteCtrlActivity extends VoipCallActivity {

    /** The intent that brings this screen up to do action (answer or end the call). */
    public static Intent buildActionIntent(String action) {
        Intent intent = new Intent(ResourceUtils.appContext, VoipRemoteCtrlActivity.class);
        intent.setAction(action);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
