package com.tencent.wework.friends.api;

import java.io.Serializable;

/**
 * The add-friend menu: where it was opened from (2: a link from another app) and its title.
 */
public class FriendAddMenu3rdActivity_Params implements Serializable {
    public int fromType;
    public String pageTitle;
}
