package com.tencent.wework.launch;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.wework.R;

/** The main screen that the splash leads to. */
public class WwMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
    }
}
