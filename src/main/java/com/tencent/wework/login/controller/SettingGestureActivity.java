package com.tencent.wework.login.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.views.TopBarView;

import unnamed.AccountHelper;
import unnamed.FingerprintSettings;
import unnamed.R;

/**
 * The screen that sets and asks for the gesture password of the app lock; signing out from it
 * tells the caller through LogoutCallback. The gesture is the dots drawn, in order, typed as their
 * numbers (1 to 9).
 */
public class SettingGestureActivity extends Activity {

    /** The fewest dots a gesture joins. */
    private static final int MIN_DOTS = 4;

    /** Told when the account has been signed out. */
    public interface LogoutCallback {
        void onLogout();
    }

    private EditText mGesture;
    private TextView mHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final boolean asking = FingerprintSettings.isGesturePasswordEnabled();
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TopBarView topBar = new TopBarView(this);
        topBar.setTitle(getString(R.string.setting_gesture_lock));
        page.addView(topBar);
        mHint = new TextView(this);
        mHint.setId(R.id.gesture_hint);
        mHint.setText(asking ? R.string.gesture_draw : R.string.gesture_set);
        page.addView(mHint);
        mGesture = new EditText(this);
        mGesture.setId(R.id.gesture_input);
        page.addView(mGesture);
        Button confirm = new Button(this);
        confirm.setId(R.id.gesture_confirm);
        confirm.setText(R.string.gesture_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGesture(asking, mGesture.getText().toString().trim());
            }
        });
        page.addView(confirm);
        if (asking) {
            Button logout = new Button(this);
            logout.setId(R.id.gesture_logout);
            logout.setText(R.string.gesture_logout);
            logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AccountHelper.logout(SettingGestureActivity.this, 0, null);
                }
            });
            page.addView(logout);
        }
        setContentView(page);
    }

    private void onGesture(boolean asking, String gesture) {
        if (asking) {
            if (gesture.equals(FingerprintSettings.getGesturePassword())) {
                finish();
            } else {
                mHint.setText(R.string.gesture_wrong);
            }
        } else if (gesture.length() < MIN_DOTS || !gesture.matches("[1-9]+")) {
            mHint.setText(R.string.gesture_too_short);
        } else {
            FingerprintSettings.setGesturePassword(gesture);
            finish();
        }
    }
}
