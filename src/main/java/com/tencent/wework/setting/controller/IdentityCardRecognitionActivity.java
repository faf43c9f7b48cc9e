package com.tencent.wework.setting.controller;

import android.os.Bundle;

import com.tencent.wework.common.controller.SuperActivity;

import unnamed.AgAndPoseRecognitionFragment;

/**
 * The identity check of a scanned code (extra_key_url): the face check
 * (AgAndPoseRecognitionFragment), which closes the screen with its result.
 */
public class IdentityCardRecognitionActivity extends SuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new AgAndPoseRecognitionFragment()).commit();
        }
    }
}
