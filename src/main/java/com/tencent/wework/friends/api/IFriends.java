package com.tencent.wework.friends.api;

import com.tencent.wecomponent.MK;

public interface IFriends {

    static IFriends get() {
        return MK.service(IFriends.class);
    }
}
