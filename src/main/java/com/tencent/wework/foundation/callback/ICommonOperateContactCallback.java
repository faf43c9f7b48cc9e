package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.User;

/** The result of an operation on a contact, with the contact as it stands afterwards. */
public interface ICommonOperateContactCallback {

    void onResult(int errCode, String errMsg, User user);
}
