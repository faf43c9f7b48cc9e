package com.tencent.wework.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The launcher entry: goes on to the main screen and closes itself. */
public class LaunchSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, WwMainActivity.class));
        finish();
    }
}
