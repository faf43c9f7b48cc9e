package com.tencent.wework.contact.controller;

import com.tencent.wework.foundation.logic.ContactService;
import com.tencent.wework.foundation.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The picker of the user's contacts found through the phone's contacts (contact type 2). */
public class PhoneFriendSelectActivity extends CommonSelectActivity {

    /** The contact type this picker offers. */
    protected int contactType() {
        return 2;
    }

    @Override
    protected List<User> loadUsers() {
        List<User> found = new ArrayList<>();
        ContactService.getService().GetMatchedContactList(contactType(), (errorCode, users) -> {
            if (users != null) {
                Collections.addAll(found, users);
            }
        });
        return found;
    }
}
