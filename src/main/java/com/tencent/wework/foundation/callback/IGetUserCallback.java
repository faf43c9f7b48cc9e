package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.User;

public interface IGetUserCallback {
    void onResult(int errorCode, User user);
}
