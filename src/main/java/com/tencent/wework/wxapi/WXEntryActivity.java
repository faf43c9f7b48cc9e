package com.tencent.wework.wxapi;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen through which WeChat answers the app (sign-in, sharing). WeChat sign-in here is a
 * stand-in that answers in-process, so nothing comes through this screen and it closes at once.
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
