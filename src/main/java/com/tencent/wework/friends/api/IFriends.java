package com.tencent.wework.friends.api;

import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.model.User;

/** The outside friends of the signed-in user. */
public interface IFriends {

    static IFriends get() {
        return MK.service(IFriends.class);
    }

    /** The name of the friend's corp, as the directory has it. */
    String getCacheCorpName(User user);

    /** Forgets the friends' data loaded so far (the user signs out). */
    void clearDataCache();

    /** Shows or hides the item that leads to accepting friend applications from outside. */
    void setWechatFriendApplicationAcceptItemViewVisible(boolean visible);

    /** Tells the user that the enterprise does not allow messages to outside friends. */
    void showNotAllowSendMessageToOutFriendDialog(com.tencent.wework.common.controller.SuperActivity activity);
}
