package com.tencent.wework.customerservice.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The introduction (welcome) page of the enterprise's customer service. */
public class CustomerServiceIntroActivity extends Activity {

    public static Intent obtainIntent(Context context) {
        return new Intent(context, CustomerServiceIntroActivity.class);
    }
}
