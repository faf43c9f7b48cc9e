package com.tencent.wework.contact.impl;

import com.tencent.wework.foundation.model.User;
import com.tencent.wework.friends.api.IFriends;

/** Outside friends, read from their user records. */
public class Friends implements IFriends {

    @Override
    public String getCacheCorpName(User user) {
        return user == null ? "" : user.getCorpName();
    }

    /** Friends are read from their user records each time; nothing is kept here to forget. */
    @Override
    public void clearDataCache() {
    }
}
