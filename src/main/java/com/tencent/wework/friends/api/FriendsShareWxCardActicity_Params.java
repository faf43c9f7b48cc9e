package com.tencent.wework.friends.api;

import java.io.Serializable;

/**
 * The screen that shares the user's card to WeChat: where it was opened from.
 */
public class FriendsShareWxCardActicity_Params implements Serializable {
    public int fromType;
}
