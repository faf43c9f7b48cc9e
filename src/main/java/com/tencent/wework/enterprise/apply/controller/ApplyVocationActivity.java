package com.tencent.wework.enterprise.apply.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The application for leave (an approval form). */
public class ApplyVocationActivity extends Activity {

    public static Intent obtainIntent(Context context) {
        return new Intent(context, ApplyVocationActivity.class);
    }
}
