package com.tencent.wework.setting.controller;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.foundation.logic.Application;

import unnamed.DebugModeUnlocker;
import unnamed.R;

/** The about screen: the app's name and version; taps on its title unlock debug mode. */
public class AboutRTXActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TopBarView topBar = new TopBarView(this);
        topBar.setTitle(getString(R.string.about_title));
        topBar.setOnTitleClickListener(new DebugModeUnlocker());
        content.addView(topBar);
        TextView version = new TextView(this);
        String versionName = Application.getAppVersion();
        version.setText(versionName.isEmpty() ? getString(R.string.app_name) : getString(R.string.app_name) + " " + versionName);
        content.addView(version);
        setContentView(content);
    }
}
