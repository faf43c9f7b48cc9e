package com.tencent.wework.foundation.callback;

/** Called once the account has been logged out. */
public interface ILogoutCallback {

    void onLogout();
}
