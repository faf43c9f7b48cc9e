package com.tencent.wework.foundation.logic.search;

import com.tencent.wework.foundation.model.User;

/** A user found by a search: the user, whose mSearchedMatchedStr holds the text the search matched. */
public class SearchedUser {

    private final User user;

    public SearchedUser(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
