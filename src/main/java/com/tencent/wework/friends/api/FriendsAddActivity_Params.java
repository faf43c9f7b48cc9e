package com.tencent.wework.friends.api;

import java.io.Serializable;

/** What the add-friend page is opened with: the page it is opened from, and the request code to answer. */
public class FriendsAddActivity_Params implements Serializable {
    public int fromType;
    public int requestCode;
}
