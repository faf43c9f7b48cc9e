package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.User;

public interface IGetUserByIdCallback {
    void onResult(int errorCode, User[] users);
}
