package com.tencent.wework.setting.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.foundation.logic.Application;

import unnamed.AppConfig;
import unnamed.DebugModeUnlocker;
import unnamed.R;

/**
 * The about screen: the app's name and version; taps on its title unlock debug mode, which shows
 * the row of the debug items.
 */
public class AboutRTXActivity extends Activity {

    private TextView mDebugRow;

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
        mDebugRow = new TextView(this);
        mDebugRow.setId(R.id.about_debug);
        mDebugRow.setText(R.string.debug_title);
        mDebugRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AboutRTXActivity.this, SettingDebugActivity.class));
            }
        });
        content.addView(mDebugRow);
        setContentView(content);
        updateDebugRow();
    }

    /** The unlock's dialog gives the focus back once it closes. */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        updateDebugRow();
    }

    private void updateDebugRow() {
        mDebugRow.setVisibility(AppConfig.isDebugUnlocked ? View.VISIBLE : View.GONE);
    }
}
