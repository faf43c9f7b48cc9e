package com.tencent.wework.foundation.callback;

/** The result of a sign-in step: the result code and two values of the step. */
public interface ILoginCallback {

    void onLogin(int errorCode, int value1, int value2);
}
