package com.tencent.wework.foundation.callback;

/** The result code of muting or unmuting a conversation. */
public interface ISetShieldCallback {

    void onResult(int errorCode);
}
