package com.tencent.wework.contact.controller;

import com.tencent.wework.contact.api.IWechatFriendItem;
import com.tencent.wework.foundation.model.User;

import java.util.ArrayList;
import java.util.List;

import unnamed.FriendAddEngine;

/** The picker of the user's contacts found through the phone's contacts (contact type 2). */
public class PhoneFriendSelectActivity extends CommonSelectActivity {

    /** The contact type this picker offers. */
    protected int contactType() {
        return 2;
    }

    /** The contacts of the type as the friend-add engine matches them. */
    @Override
    protected List<User> loadUsers() {
        List<User> found = new ArrayList<>();
        FriendAddEngine.getInstance().getMatchedContactList2(contactType(), (errCode, result, type, key, hasMoreResult) -> {
            for (IWechatFriendItem item : result) {
                found.add(item.getUser());
            }
        });
        return found;
    }
}
