package com.tencent.wework.login.controller;

import android.os.Bundle;

import com.tencent.wework.common.controller.IntentPage;
import com.tencent.wework.common.controller.SuperActivity;

import unnamed.R;

/** The second step of confirming a third-party app's sign-in. */
public class LoginThirdPartAuthStep2Activity extends SuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentPage.show(this, R.string.login_third_part_auth_title);
    }
}
