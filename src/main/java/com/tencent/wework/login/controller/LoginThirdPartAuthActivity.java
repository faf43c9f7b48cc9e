package com.tencent.wework.login.controller;

import android.os.Bundle;

import com.tencent.wework.common.controller.IntentPage;
import com.tencent.wework.common.controller.SuperActivity;

import unnamed.R;

/** The confirmation of a third-party app's sign-in (the enterprise's encryption). */
public class LoginThirdPartAuthActivity extends SuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentPage.show(this, R.string.login_third_part_auth_title);
    }
}
