package com.tencent.wework.setting.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The screen that confirms changing the user's mobile number, before the new one is entered. */
public class PhoneNumberModifyConfirmActivity extends Activity {

    public static Intent createIntent(Context context) {
        return new Intent(context, PhoneNumberModifyConfirmActivity.class);
    }
}
