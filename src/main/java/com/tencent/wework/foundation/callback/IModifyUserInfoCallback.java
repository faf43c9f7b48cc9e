package com.tencent.wework.foundation.callback;

public interface IModifyUserInfoCallback {
    void onResult(int errorCode);
}
