package com.tencent.wework.setting.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.wework.common.controller.IntentPage;

import unnamed.R;

/** The screen that confirms changing the user's mobile number, before the new one is entered. */
public class PhoneNumberModifyConfirmActivity extends Activity {

    public static Intent createIntent(Context context) {
        return new Intent(context, PhoneNumberModifyConfirmActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentPage.show(this, R.string.phone_modify_title);
    }
}
