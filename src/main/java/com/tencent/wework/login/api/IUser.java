package com.tencent.wework.login.api;

import com.tencent.wework.foundation.model.User;

/** Reads a user's account fields. */
public interface IUser {

    long getCorpId(User user);

    String getDisplayName(User user);

    String getMobilePhone(User user);
}
