package com.tencent.wework.login.controller;

import android.os.Bundle;

import com.tencent.wework.common.controller.IntentPage;
import com.tencent.wework.common.controller.SuperActivity;

import unnamed.R;

/** The second step of joining an enterprise: the mobile number or e-mail it asks to verify. */
public class LoginVeryfyStep2Activity extends SuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentPage.show(this, R.string.login_verify_step2_title);
    }
}
