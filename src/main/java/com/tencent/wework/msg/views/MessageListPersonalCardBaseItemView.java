package com.tencent.wework.msg.views;

import com.tencent.wework.foundation.model.User;

/** The personal card's view in the message list: here the name it shows for an outside user. */
public class MessageListPersonalCardBaseItemView {

    /** An outside user's name on a card: the external display name, with the user's corp. */
    public static String getExternalUserName(User user) {
        return user == null ? "" : user.getExternalDisplayName("", false, true);
    }
}
