package com.tencent.wework.contact.impl;

import com.tencent.wework.foundation.model.User;
import com.tencent.wework.login.api.IUser;

/** A user's account fields; a missing user reads as empty. */
public class UserReader implements IUser {

    @Override
    public long getCorpId(User user) {
        return user == null ? 0L : user.getCorpId();
    }

    @Override
    public String getDisplayName(User user) {
        return user == null ? "" : user.getDisplayName();
    }

    @Override
    public String getMobilePhone(User user) {
        return user == null ? "" : user.getMobilePhone();
    }
}
