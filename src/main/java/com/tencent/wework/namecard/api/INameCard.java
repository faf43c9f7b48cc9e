package com.tencent.wework.namecard.api;

import com.tencent.wecomponent.MK;

public interface INameCard {

    static INameCard get() {
        return MK.service(INameCard.class);
    }

    /** How many business cards on the card wall the user has not seen yet. */
    int getWallNameCardUnreadCount();
}
