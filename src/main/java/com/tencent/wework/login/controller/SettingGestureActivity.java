package com.tencent.wework.login.controller;

import android.app.Activity;

/**
 * The screen that sets and asks for the gesture password of the app lock; signing out from it
 * tells the caller through LogoutCallback.
 */
public class SettingGestureActivity extends Activity {

    /** Told when the account has been signed out. */
    public interface LogoutCallback {
        void onLogout();
    }
}
