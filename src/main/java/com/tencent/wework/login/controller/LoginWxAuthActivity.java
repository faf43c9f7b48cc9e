package com.tencent.wework.login.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import com.tencent.wework.R;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.launch.WwMainActivity;

/**
 * The sign-in screen: the user signs in with the WeChat account (third-party sign-in is a
 * stand-in that signs in the data file's user) and goes on to the main screen.
 */
public class LoginWxAuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button signIn = new Button(this);
        signIn.setId(R.id.login_wx_auth_button);
        signIn.setText(R.string.login_wx_auth_sign_in);
        signIn.setOnClickListener(v -> Application.getInstance().GetProfileManager().GetGrandProfileService()
                .LoginByWxCode("", "wx-auth", (errorCode, value1, value2, msg) -> {
                    if (errorCode == 0) {
                        startActivity(new Intent(this, WwMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    }
                }));
        // A button the width of the screen in its middle, not a button the size of the screen.
        setContentView(signIn, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }
}
