package com.tencent.wework.friends.api;

import java.io.Serializable;

/** What the page of users found by a search is opened with: the key searched for. */
public class FriendSearchResultActivity_Param implements Serializable {
    private String searchKey;

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getSearchKey() {
        return searchKey;
    }
}
