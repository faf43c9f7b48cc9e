package com.tencent.wework.foundation.callback;

/** The result of a sign-in step: the result code, two values of the step and its message. */
public interface ICommonLoginCallback {

    void onLogin(int errorCode, int value1, int value2, String msg);
}
