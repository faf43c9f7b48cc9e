package com.tencent.wework.contact.controller;

/** The picker of the user's WeChat friends (contact type 1). */
public class WechatFriendSelectActivity extends PhoneFriendSelectActivity {

    @Override
    protected int contactType() {
        return 1;
    }
}
