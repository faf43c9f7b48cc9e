package com.tencent.wework.foundation.callback;

/** The address to open for an online document, and whether to open it just in time. */
public interface ITcntGetJumpUrlCallback {

    void onResult(int errCode, String jumpUrl, boolean startJIT);
}
