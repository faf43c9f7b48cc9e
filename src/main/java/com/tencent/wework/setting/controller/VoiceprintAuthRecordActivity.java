package com.tencent.wework.setting.controller;

import android.os.Bundle;

import com.tencent.wework.common.controller.IntentPage;
import com.tencent.wework.common.controller.SuperActivity;

import unnamed.R;

/** The recording of the user's voiceprint for the sign-in of its key. */
public class VoiceprintAuthRecordActivity extends SuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentPage.show(this, R.string.voiceprint_title);
    }
}
