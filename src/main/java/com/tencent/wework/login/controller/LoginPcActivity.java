package com.tencent.wework.login.controller;

import android.os.Bundle;

import com.tencent.wework.common.controller.IntentPage;
import com.tencent.wework.common.controller.SuperActivity;

import unnamed.R;

/** The sign-in of a computer by the code it shows, scanned by the user. */
public class LoginPcActivity extends SuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentPage.show(this, R.string.login_pc_title);
    }
}
